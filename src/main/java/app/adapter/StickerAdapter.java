/*
 * Binds a list of ColorItem to grid cells. Each cell inflates item_sticker and loads its picture
 * with Picasso, either from a file on disk or from the app's assets; a tap goes to
 * ResultCallback.onItemChanged. The list is kept by reference, so edits to it appear only after
 * the adapter is notified. layoutParams and height are read on each create and bind, so they must
 * be set before the cells are built.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor2.ColorItem;
import app.ui.editor.ResultCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import sweet.snap.face.camera.art.R;

/**
 * The grid of one pack's pictures (stickers or frames). A tap hands the item and its position to
 * callback.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ItemHolder> {
    public List<ColorItem> items;
    public Context context;
    public ResultCallback callback;
    /** Size of each cell, when set. */
    public LinearLayout.LayoutParams layoutParams;
    /** Height the pictures are loaded at, when above 0. */
    public int height;

    public StickerAdapter(List<ColorItem> items, Context context, ResultCallback callback) {
        this.items = items;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        // Without layoutParams the cell keeps the size given in item_sticker.
        if (layoutParams != null) {
            view.setLayoutParams(layoutParams);
        }
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ColorItem item = items.get(position);
        RequestCreator request = item.mode == 2
                ? Picasso.get().load(Uri.fromFile(new File(item.key)))
                : Picasso.get().load("file:///android_asset/" + item.label);
        if (height > 0) {
            // A width of 0 lets Picasso keep the picture's aspect ratio while scaling it to the
            // given height.
            request.resize(0, height);
        }
        request.placeholder(R.color.place_holder_even).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            itemView.setOnClickListener(v -> {
                // The position is NO_POSITION while the item is being removed or a layout is
                // pending; such a tap is ignored so the list is never indexed with -1.
                int position = getAdapterPosition();
                if (callback != null && position != RecyclerView.NO_POSITION) {
                    callback.onItemChanged(items.get(position), position);
                }
            });
        }
    }
}
