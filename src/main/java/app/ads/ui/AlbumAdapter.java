/*
 * Shows a list of GridViewItem entries as photo_item cells. onCreateViewHolder inflates a cell and
 * wraps it in a ShareHolder, which attaches the image's click listener once. onBindViewHolder
 * parses the entry's title as a URI and loads it into that image with Glide. The list is kept by
 * reference, so changes to it appear only after the adapter is notified.
 */
package app.ads.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.MenuClickListener;

import com.bumptech.glide.Glide;
import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.util.List;

import sweet.snap.face.camera.art.R;

/**
 * Grid of saved images. Each item's title holds the image's content URI; a tap goes through
 * MenuClickListener to the share screen.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<GridViewItem> items;
    /**
     * Not set by the constructor; it stays null until assigned.
     */
    public AlbumAdapterCallback callback;

    public AlbumAdapter(Context context, List<GridViewItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new ShareHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareHolder shareHolder = (ShareHolder) holder;
        // Glide cancels any earlier load on a recycled ImageView, so a fast scroll cannot show an
        // old picture in a reused cell.
        Glide.with(context).load(Uri.parse(items.get(position).title)).into(shareHolder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with nothing to read.
        return items == null ? 0 : items.size();
    }

    public interface AlbumAdapterCallback {
    }

    public class ShareHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the click listener, which is handed only the holder, a way back to the adapter and
         * its list.
         */
        public final AlbumAdapter adapter = AlbumAdapter.this;
        public ImageView imageView;

        public ShareHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imvPhoto);
            // The listener is attached once per holder, not on each bind; holders are recycled, so
            // it gets the holder itself rather than a fixed position.
            imageView.setOnClickListener(new MenuClickListener(this));
        }
    }
}
