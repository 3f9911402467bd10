/*
 * RecyclerView adapter for a strip of colour swatches taken from an int array, where position 0 is
 * a picker button instead of a swatch. selectedIndex marks the swatch that shows its selection
 * stroke, and onBindViewHolder draws from it. A swatch tap changes the strokes directly on the
 * visible holders, tells the listener the new and previous positions, and only then stores the new
 * index. The picker button's click goes to a MenuClickListener built with the holder.
 */
package app.filter3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.MenuClickListener;

import com.makeramen.roundedimageview.RoundedImageView;

import sweet.snap.face.camera.art.R;


public class ColorPickerAdapter extends RecyclerView.Adapter {

    public Context context;
    public RecyclerView recyclerView;
    public int[] colors;
    /**
     * Starts at 1, the first real swatch, because position 0 is the picker button.
     */
    public int selectedIndex = 1;
    public ColorSelectListener listener;

    public ColorPickerAdapter(Context context, RecyclerView recyclerView, int[] colors) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.colors = colors;
    }

    public interface ColorSelectListener {
        void onColorSelected(int i, int old);

        void onPickerClick(int index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_color_horizontal, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ColorViewHolder h = (ColorViewHolder) holder;
        h.colorPlace.setBackgroundColor(colors[position]);

        h.selectedStroke.setVisibility(
                (position == selectedIndex) ? View.VISIBLE : View.INVISIBLE
        );

        // Position 0 shows only the picker button and hides the swatch container; every other
        // position does the reverse.
        if (position == 0) {
            h.pickerButton.setVisibility(View.VISIBLE);
            h.container.setVisibility(View.GONE);
        } else {
            h.pickerButton.setVisibility(View.GONE);
            h.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        /**
         * Adapter position that holds the picker button rather than a colour swatch.
         */
        public static final int PICKER_POSITION = 0;
        public final ColorPickerAdapter adapter = ColorPickerAdapter.this;
        public FrameLayout container;
        public ImageButton pickerButton;
        public RoundedImageView colorPlace;
        public RoundedImageView selectedStroke;

        @SuppressLint("CutPasteId")
        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.containerColor);
            pickerButton = itemView.findViewById(R.id.btnPickerColor);
            colorPlace = itemView.findViewById(R.id.colorPlace);
            selectedStroke = itemView.findViewById(R.id.selectedColorStroke);


            // Chọn màu
            container.setOnClickListener(v -> {

                // Tắt viền màu đang chọn trước đó
                ColorViewHolder vh = (ColorViewHolder) recyclerView
                        .findViewHolderForAdapterPosition(selectedIndex);
                // The old holder is null when that row is off screen or not laid out, and its
                // stroke is then only reset by its next bind.
                if (vh != null) vh.selectedStroke.setVisibility(View.GONE);

                ColorViewHolder newVH = (ColorViewHolder) recyclerView
                        .findViewHolderForAdapterPosition(getAdapterPosition());
                if (newVH != null) newVH.selectedStroke.setVisibility(View.VISIBLE);

                // The old index is passed before selectedIndex is overwritten. For example, with
                // swatch 1 selected, tapping position 4 calls onColorSelected(4, 1) and then sets
                // selectedIndex to 4.
                if (listener != null)
                    listener.onColorSelected(getAdapterPosition(), selectedIndex);

                selectedIndex = getAdapterPosition();
            });

            pickerButton.setOnClickListener(new MenuClickListener(this));
        }
    }
}
