/*
 * Handles font picks from TextDrawFragment's font grid: onFontSelected stores the new position in
 * the FontAdapter, forwards the old and new positions to the adapter's listener (the fragment sets
 * it to a FontChangeListener), then loads the picked asset typeface into whichever text field the
 * API level uses; onSelectionChanged moves the row highlight.
 */
package app.ui.editor;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;

import app.ui.font.FontAdapter;

import sweet.snap.face.camera.art.R;

public class FontChangeListener  implements FontAdapter.FontSelectListener {

    public final TextDrawFragment fragment;

    public FontChangeListener(TextDrawFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int oldPosition, int newPosition) {
        // Null for rows not currently laid out, so only visible rows are repainted here.
        FontAdapter.FontItemHolder holder
                = (FontAdapter.FontItemHolder) fragment.reFont.findViewHolderForAdapterPosition(oldPosition);
        if (holder != null) {
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        holder = (FontAdapter.FontItemHolder) fragment.reFont.findViewHolderForAdapterPosition(newPosition);
        if (holder != null) {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }

    @Override
    public void onFontSelected(int position) {
        FontAdapter adapter = fragment.fontAdapter;
        // Saved first so the listener gets the previous position, e.g. moving from 2 to 5 yields
        // onSelectionChanged(2, 5).
        int oldPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        FontAdapter.FontSelectListener listener = adapter.listener;
        if (listener != null) {
            listener.onSelectionChanged(oldPosition, position);
        }
        Typeface typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(),"font_text/" + fragment.listTypeFName[position]);

        // Matches onCreateView, which assigns only one of the two fields by this same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.inputEditor.setTypeface(typeface);
            fragment.inputEditor.requestLayout();
        } else {
            fragment.legacyInput.setTypeface(typeface);
            fragment.legacyInput.requestLayout();
        }
    }
}
