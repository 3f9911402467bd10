/*
 * Ties the font list to the selected text. onFontSelected stores the new position in the adapter
 * and reports the old and new positions to the adapter's listener. It then loads the font file
 * named by fontNames and, if that loads, applies it to the selected text. onSelectionChanged moves
 * the blue highlight from the old row to the new one. Both methods read their state from fields of
 * the shared TextFragment.
 */
package editor.overlay;

import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.editor.sticker.TextData;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import app.font.FontLoader;
import app.ui.font.FontAdapter;
import math.scale.TextEditor;

import sweet.snap.face.camera.art.R;

public class FontPickerListener implements FontAdapter.FontSelectListener {
    public final TextFragment fragment;

    public FontPickerListener(TextFragment textFragment) {
        this.fragment = textFragment;
    }

    @Override
    public void onSelectionChanged(int oldPosition, int newPosition) {
        // A null holder means no row is bound at that position, so that row is skipped.
        FontAdapter.FontItemHolder holder = (FontAdapter.FontItemHolder) fragment.fontList.findViewHolderForAdapterPosition(oldPosition);
        if (holder != null) {
            // Color 0 is fully transparent, so this clears the old highlight.
            holder.itemLayout.setBackgroundColor(0);
        }
        FontAdapter.FontItemHolder holder2 = (FontAdapter.FontItemHolder) fragment.fontList.findViewHolderForAdapterPosition(newPosition);
        if (holder2 != null) {
            holder2.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }

    @Override
    public void onFontSelected(int i) {
        FontAdapter adapter = fragment.fontAdapter;
        // The old position is read before it is overwritten so the listener can clear it: moving
        // from row 2 to row 5 calls onSelectionChanged(2, 5).
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = i;
        FontAdapter.FontSelectListener fontSelectListener = adapter.listener;
        if (fontSelectListener != null) {
            fontSelectListener.onSelectionChanged(previous, i);
        }
        TextFragment textFragment = fragment;
        FragmentActivity fragmentActivity = textFragment.activity;
        TextEditor selectedText = textFragment.selectedText;
        // i must be a valid index into fontNames, and a text must be selected.
        String[] fontPath = textFragment.fontNames;
        // This first load only checks that the font exists, so a font that fails to load leaves
        // the name and paint unchanged.
        if (FontLoader.loadTypeface(fragmentActivity, android.support.v4.media.StringBuilderStart.of("font_text", "/").append(fontPath[i]).toString()) != null) {
            TextData textData = selectedText.getTextData();
            String str = android.support.v4.media.StringBuilderStart.of("font_text", "/").append(fontPath[i]).toString();
            textData.fontName = str;
            if (str != null) {
                Typeface typeface = FontLoader.loadTypeface(fragmentActivity, str);
                if (typeface != null) {
                    textData.paint.setTypeface(typeface);
                }
            }
            // Redraws the text with the new typeface.
            selectedText.invalidate();
        }
    }
}
