/*
 * Lists font file names and shows each one as a sample word drawn in that font, building every row
 * in code rather than from a layout. A tap only passes the row's position to
 * listener.onFontSelected. The highlight moves only when setSelectedPosition is called, and that
 * call redraws the old row and the new one. Each bind loads the typeface through FontLoader.
 */
package app.ui.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.font.FontLoader;

import sweet.snap.face.camera.art.R;

/**
 * Shows a sample in each font of the "font_text" assets. A tap goes to listener.onFontSelected;
 * the listener moves the highlight (selectedPosition) and reports it through onSelectionChanged.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontItemHolder> {
    public static final String SAMPLE = "Abc";

    public String[] fontNames;
    public Context context;
    /** Row height in pixels; 0 leaves it to the text. */
    public int itemSize;
    /**
     * -1 means no row is highlighted, since adapter positions start at 0.
     */
    public int selectedPosition = -1;
    public FontSelectListener listener;

    public interface FontSelectListener {
        void onFontSelected(int position);

        void onSelectionChanged(int oldPosition, int newPosition);
    }

    public FontAdapter(String[] fontNames, Context context, int itemSize) {
        // A null array becomes an empty one, so getItemCount and binding never read a null array.
        this.fontNames = fontNames != null ? fontNames : new String[0];
        this.context = context;
        this.itemSize = itemSize;
    }

    public Typeface getTypeface(String fontName) {
        // Names are relative to the font_text asset folder: a name such as a.ttf is loaded from
        // font_text/a.ttf.
        return FontLoader.loadTypeface(context, "font_text/" + fontName);
    }

    public void setSelectedPosition(int position) {
        // Both rows are refreshed so that the old row loses its background and the new row gains
        // it.
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public FontItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        // The width wraps the sample, and the height is itemSize when that is positive, otherwise
        // it wraps the content.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                itemSize > 0 ? itemSize : ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        // Horizontal padding scales with screen density, so at 320 dpi it is 20 pixels.
        int padding = parent.getResources().getDisplayMetrics().densityDpi / 16;
        text.setPadding(padding, 0, padding, 0);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return new FontItemHolder(layout, text);
    }

    @Override
    public void onBindViewHolder(@NonNull FontItemHolder holder, int position) {
        holder.textView.setText(SAMPLE);
        holder.textView.setTypeface(getTypeface(fontNames[position]));
        if (position == selectedPosition) {
            holder.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        } else {
            // Recycled holders are reset explicitly; otherwise a view that was highlighted before
            // would keep its background at its new position.
            holder.itemLayout.setBackgroundColor(0);
        }
    }

    @Override
    public int getItemCount() {
        return fontNames.length;
    }

    public class FontItemHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemLayout;
        public TextView textView;

        public FontItemHolder(FrameLayout itemLayout, TextView textView) {
            super(itemLayout);
            this.itemLayout = itemLayout;
            this.textView = textView;
            itemLayout.setOnClickListener(v -> {
                // The position is read at click time because a row's position can change after the
                // holder is created. During layout changes it is NO_POSITION, and then, or when no
                // listener is set, the tap does nothing.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onFontSelected(position);
                }
            });
        }
    }
}
