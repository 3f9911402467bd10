/*
 * Loads a bitmap for a grid item off the UI thread and shows it in an image view only if that view
 * still belongs to this task. A view is tied to its task through a TaskDrawable placed in it,
 * which getLoadingTask reads back. This lets a recycled view drop late results from an older task.
 * The bitmap comes either from the item's title read as a URI, rotated and sampled, or from the
 * item's thumbnail.
 */
package app.editor.ui2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import app.task.AsyncLoader;

import app.filter.ImageUtils;

import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.lang.ref.WeakReference;

import sweet.snap.face.camera.art.R;

/**
 * An asynchronous task to load images
 */
public class ImageLoadTask extends AsyncLoader {
    /**
     * Returns null for a null view, for a drawable that is not a TaskDrawable, or when the task
     * has already been garbage-collected.
     */
    public static ImageLoadTask getLoadingTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof TaskDrawable) {
                TaskDrawable loadedDrawable = (TaskDrawable) drawable;
                return loadedDrawable.taskRef.get();
            }
        }
        return null;
    }

    public static class TaskDrawable extends BitmapDrawable {
        /**
         * Weak, so a drawable left in a view does not keep a finished task alive.
         */
        public final WeakReference<ImageLoadTask> taskRef;

        public TaskDrawable(Resources res, Bitmap bitmap, ImageLoadTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<>(task);
        }
    }

    public final WeakReference<ImageView> imageRef;
    public GridViewItem item;
    public boolean useUri;
    public long taskId = 0;
    public Context context;
    public int sampleSize;

    @Override
    public Object doInBackground(Object[] params) {
        // params must really be a Long[] (not just hold Longs), or the cast throws; element 0
        // becomes the task id.
        taskId = (long) ((Long[])params)[0];
        try {
            // The URI route needs both useUri and a non-null title; otherwise the thumbnail is
            // used.
            return useUri && item.title != null ? ImageUtils.loadRotatedBitmap(item.activity, Uri.parse(item.title), item.rotation, sampleSize) : item.getThumbnail();
        } catch (OutOfMemoryError ex) {
            //Ignore
        } catch (Exception ex) {
            //Ignore
        }
        // Out-of-memory and any other exception both end here, so a failed load reaches
        // onPostExecute as null.
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A null result always shows the toast, even for a cancelled task, because this check runs
        // before the cancellation check; context must be non-null.
        if (bitmap == null) {
            Toast.makeText(context, context.getString(R.string.exception_load_bitmap), Toast.LENGTH_SHORT).show();
        }
        if (isCancelled()) {
            bitmap = null;
        }

        // Recycled bitmaps are skipped, because drawing them would fail.
        if (imageRef != null && bitmap != null && !bitmap.isRecycled()) {
            ImageView imageView = imageRef.get();
            ImageLoadTask bitmapDownloaderTask = getLoadingTask(imageView);

            // Change bitmap only if this process is still associated with it
            if ((this == bitmapDownloaderTask) && imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Constructor
     *
     * @param imageView image view
     */
    public ImageLoadTask(Context context, ImageView imageView, GridViewItem item, boolean useUri, int sampleSize) {
        // Held weakly, so a pending load does not keep a discarded view in memory.
        imageRef = new WeakReference<>(imageView);
        this.item = item;
        this.useUri = useUri;
        this.context = context;
        this.sampleSize = sampleSize;
    }
}
