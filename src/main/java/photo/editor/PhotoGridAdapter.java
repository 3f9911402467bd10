/*
 * Shows a grid of photos from file paths. Each cell is inflated from photo_item, and Glide loads
 * the file at that position into the cell's rounded image view. Taps on a photo go to a
 * ClickListener built on the view holder, which also holds a reference to this adapter.
 */
package photo.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ClickListener;
import app.gallery.AlbumGroupAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class PhotoGridAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> paths;
    public AlbumGroupAdapter.OnPathSelectedListener listener;

    public PhotoGridAdapter(List<String> paths) {
        this.paths = paths;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent here, so binding only loads images after at least
        // one view holder has been created.
        context = parent.getContext();
        View photoView = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            // Each path is read as a file, and Glide loads it as a drawable into the cell.
            File imageFile = new File(paths.get(position));
            RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
            requestBuilder = requestBuilder.load(imageFile);
            requestBuilder.into(photoHolder.photoView);
        }
    }

    @Override
    public int getItemCount() {
        // paths must not be null; the item count is its size.
        return paths.size();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoView;
        public PhotoGridAdapter adapter = PhotoGridAdapter.this;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.imvPhoto);
            photoView.setOnClickListener(new ClickListener(this));
        }
    }
}
