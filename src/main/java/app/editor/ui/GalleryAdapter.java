/*
 * Feeds a list of gallery items into list rows that show a thumbnail, a title and a formatted
 * count. getView reuses rows through ViewHolder tags and starts a ThumbnailTask for each row that
 * needs one. The task is attached to the ImageView through an AsyncDrawable placeholder, which
 * lets a recycled row find the load already bound to it and either keep or cancel it. When a load
 * finishes, the bitmap is applied only if the ImageView still points to that same task.
 */
package app.editor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.AsyncLoader;

import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.lang.ref.WeakReference;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class GalleryAdapter extends BaseAdapter {
    /**
     * Placeholder under every AsyncDrawable until its thumbnail arrives; decoded once per adapter.
     */
    public Bitmap emptyPhoto;
    public List<GridViewItem> items;
    public LayoutInflater inflater;
    public String photoCountFormat = null;
    public Context context;

    public static class ViewHolder {
        public TextView title;
        public TextView count;
        public ImageView image;
    }

    public class ThumbnailTask extends AsyncLoader {
        /**
         * Row key the task was started for; it stays 0 until doInBackground runs.
         */
        public long loadedId = 0;
        public GridViewItem item;
        /**
         * Weak, so a pending load does not keep a discarded row view alive.
         */
        public final WeakReference<ImageView> imageViewRef;

        public ThumbnailTask(ImageView imageViewReference, GridViewItem gridItem) {
            imageViewRef = new WeakReference<>(imageViewReference);
            item = gridItem;
        }

        @Override
        public Object doInBackground(Object[] gridItem) {
            // Records the row key passed to execute, then fetches the item's thumbnail.
            loadedId = ((Long[]) gridItem)[0];
            return item.getThumbnail();
        }

        @Override
        public void onPostExecute(Object bitmap) {
            // A cancelled task drops its result.
            if (isCancelled()) {
                bitmap = null;
            }
            if (imageViewRef != null && bitmap != null && !((Bitmap)bitmap).isRecycled()) {
                ImageView imageView = imageViewRef.get();
                // A recycled ImageView may already hold a newer task's drawable; the comparison
                // applies the bitmap only if this task still owns the view.
                if (this == GalleryAdapter.getTaskFromView(imageView) && imageView != null) {
                    imageView.setImageBitmap((Bitmap)bitmap);
                }
            }
        }
    }

    /**
     * Placeholder drawable that remembers, weakly, which task is filling its ImageView.
     */
    public static class AsyncDrawable extends BitmapDrawable {
        public final WeakReference<ThumbnailTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<>(task);
        }
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable (e.g. once
     * setImageBitmap has replaced it), or when the task has been garbage-collected.
     */
    public static ThumbnailTask getTaskFromView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).taskRef.get();
            }
        }
        return null;
    }

    public GalleryAdapter(Context context, List<GridViewItem> galleryItems, GridView gridView) {
        this.items = galleryItems;
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        emptyPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        // Format string for the count label, filled in getView with each item's position field.
        photoCountFormat = context.getString(R.string.gallery_photos);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids are simply row positions.
        return (long) position;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.layout_spinner_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = view.findViewById(R.id.txtTitleGallery);
            viewHolder.count = view.findViewById(R.id.txtCountImage);
            viewHolder.image = view.findViewById(R.id.imgGallery);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row position is the task key.
        long bitmapKey = (long) position;
        ImageView imageView = viewHolder.image;
        GridViewItem gridViewItem = items.get(position);
        boolean runNewTask = true;
        ThumbnailTask task = getTaskFromView(imageView);
        if (task != null) {
            long loadedId = task.loadedId;
            // A task whose key matches this position keeps running; a key of 0 never matches, so
            // tasks for row 0, or tasks that have not yet recorded a key, are cancelled and
            // restarted. E.g. a view reused from row 7 for row 3 cancels the row-7 task.
            if (loadedId != 0 && loadedId == bitmapKey) {
                runNewTask = false;
            } else {
                task.cancel(true);
            }
        }
        if (runNewTask) {
            ThumbnailTask newTask = new ThumbnailTask(imageView, gridViewItem);
            AsyncDrawable asyncDrawable = new AsyncDrawable(context.getResources(), emptyPhoto, newTask);
            // The placeholder is set before execute, so getTaskFromView already sees the new task.
            imageView.setImageDrawable(asyncDrawable);
            newTask.execute(new Long[]{bitmapKey});
        }
        viewHolder.count.setText(String.format(photoCountFormat, items.get(position).position));
        viewHolder.title.setText(items.get(position).path);
        return view;
    }
}
