/*
 * Two decode passes run on the thread pool executor, and both go through decode. The first reads
 * only the size and picks a sample size. The second decodes the pixels. doInBackground returns
 * either the rotated bitmap or the exception it caught, as one Object, and onPostExecute picks
 * callback.onBitmapLoaded or callback.onFailure by its type on the main thread.
 */
package bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import transform.LoadCallback;

/**
 * Decodes an image off the main thread for the crop screen: sampled down by powers of two until
 * both sides fit the maximum, then turned upright by its EXIF orientation.
 */
public final class BitmapLoader {

    public static void decodeInBackground(final Context context, final Uri inputUri, final Uri outputUri,
                                          final int maxWidth, final int maxHeight, final LoadCallback callback) {
        new AsyncTask<Void, Void, Object>() {
            // Stays 1 unless the URI has the file scheme, since only then is there a path to read
            // EXIF from; onPostExecute reads the value doInBackground left here.
            public int exifOrientation = 1;

            @Override
            public Object doInBackground(Void... params) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    decode(context, inputUri, options);
                    // The bounds-only pass returns no bitmap and just fills outWidth and
                    // outHeight; a size of zero or less means the stream could not be read as an
                    // image.
                    if (options.outWidth <= 0 || options.outHeight <= 0) {
                        throw new IOException("not an image: " + inputUri);
                    }
                    options.inSampleSize = 1;
                    // Integer division; for a 4000x3000 image with a 2160 limit on both sides, 1
                    // gives 4000 (too wide), so it doubles to 2, which gives 2000x1500 and stops.
                    while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = decode(context, inputUri, options);
                    if ("file".equals(inputUri.getScheme())) {
                        exifOrientation = AppUtils.readExifOrientation(inputUri.getPath());
                    }
                    return AppUtils.applyExifRotation(bitmap, exifOrientation);
                } catch (Exception e) {
                    // The exception is returned rather than thrown so that it reaches onFailure on
                    // the main thread.
                    return e;
                }
            }

            @Override
            public void onPostExecute(Object result) {
                if (result instanceof Bitmap) {
                    // A null outputUri reaches the callback as a null output path.
                    callback.onBitmapLoaded((Bitmap) result, exifOrientation, inputUri.getPath(), outputUri == null ? null : outputUri.getPath());
                } else {
                    callback.onFailure((Exception) result);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // A fresh stream is opened on each call because the bounds pass has already read the first
        // one; try-with-resources closes it either way.
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }
}
