/*
 * RecyclerView adapter for sticker and frame thumbnails, loaded with Picasso and with at most one
 * item highlighted. Tapping a row passes its adapter position to the FrameProvider. The caller
 * decides what to highlight by calling selectItem, which rebinds the old and new rows. Every item
 * view gets the same fixed size, worked out once from the bottom bar height.
 */
package app.editor.ui2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor2.ColorItem;
import app.filter3.FrameProvider;
import app.gallery.ScreenUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class StickerAdapter extends RecyclerView.Adapter{

    public List<ColorItem> items;
    public Context context;
    public FrameProvider listener;
    /**
     * Shared by every item view: 1.3 times the bottom bar height wide and the bar height tall, so
     * a 100 px bar gives 130 x 100 items.
     */
    public LinearLayout.LayoutParams itemParams;
    /**
     * -1 means nothing is selected.
     */
    public int selectedPosition = -1;
    /**
     * The width in pixels that each image is resized to.
     */
    public int imageSize;
    /**
     * In grid mode the whole item layout is highlighted; otherwise only the image background is.
     */
    public boolean gridMode = false;

    public class StickerViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public LinearLayout layout;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being changed, and that value is passed on as-is.
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }
    }

    public StickerAdapter(List<ColorItem> items, Context context, FrameProvider listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        double t = ScreenUtils.getBottomBarHeight();
        itemParams = new LinearLayout.LayoutParams((int)(1.3*t), ScreenUtils.getBottomBarHeight()
        );

        // Used with a height of 0, which makes Picasso keep the aspect ratio: images are 100 px
        // wide with proportional height.
        this.imageSize = 100;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);

        v.setLayoutParams(itemParams);

        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder sHolder = (StickerViewHolder) holder;

        ColorItem item = items.get(position);

        // Only mode 2 loads from a file path, taken from key; mode 0 and every other mode load the
        // asset named by label.
        if (item.mode == 0){
            RequestCreator request = Picasso.get()
                    .load("file:///android_asset/" + items.get(position).label);
            // Tagging by context lets all of this adapter's requests be paused or cancelled
            // together through Picasso's tag calls.
            request.tag(context);
            request.resize(imageSize, 0);
            request.placeholder(R.color.place_holder_even);
            request.into(sHolder.image, null);
        } else if (item.mode == 2){
            File file = new File(item.key);
            if (file.exists()) {
                RequestCreator request = Picasso.get()
                        .load(Uri.fromFile(file));
                request.tag(context);
                request.placeholder(R.color.place_holder_even);
                request.resize(imageSize, 0);
                request.into(sHolder.image, null);
            } else {
                // Cancelling stops an earlier request from filling a reused view after it has been
                // cleared for a missing file.
                Picasso.get().cancelRequest(sHolder.image);
                sHolder.image.setImageDrawable(null);
            }
        }else{
            RequestCreator request = Picasso.get()
                    .load("file:///android_asset/" + item.label);
            request.tag(context);
            request.resize(imageSize, 0);
            request.placeholder(R.color.place_holder_even);
            request.into(sHolder.image, null);
        }

        if (gridMode){
            if (position == selectedPosition){
                sHolder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.selected_main));
            }else{
                // 0 is the fully transparent colour, which clears the grid highlight.
                sHolder.layout.setBackgroundColor(0);
            }
        }else{
            if (position == selectedPosition){
                sHolder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.selected_main));
            }else{
                sHolder.image.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The old row is rebound so it can lose its highlight and the new row so it can gain it; for
     * example, with 2 selected, selectItem(5) rebinds rows 2 and 5. An out-of-range position, such
     * as -1, still rebinds the old row but leaves the selection unchanged, so it stays
     * highlighted.
     */
    public void selectItem(int position){
        if (selectedPosition >= 0 && selectedPosition < items.size()){
            notifyItemChanged(selectedPosition);
        }

        if (position >= 0 && position < items.size()){
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }
}
