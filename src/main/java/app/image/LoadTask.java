/*
 * Decodes a named file from the activity's internal files directory into a mutable bitmap on
 * whatever thread runs this task, then hands the result to the callback on the UI thread. The
 * width and height are only echoed back to the callback and play no part in decoding. The callback
 * gets null when the file is missing or its bytes cannot be decoded, through FailureNotifier or
 * EmptyResultNotifier respectively.
 */
package app.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class LoadTask implements Runnable {

    /**
     * Invoked only through activity.runOnUiThread, so implementations can touch views directly.
     */
    public final BitmapLoader.BitmapCallback callback;
    public final int width;
    public final int height;
    public final Activity activity;
    /**
     * Resolved relative to activity.getFilesDir(), so it is a name inside internal storage, not a
     * full path.
     */
    public final String fileName;

    public LoadTask(BitmapLoader.BitmapCallback callback, int width, int height, Activity activity, String fileName) {
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void run() {

        try {

            File file = new File(activity.getFilesDir(), fileName);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // Only a request: some formats still decode immutable, which the isMutable check below
            // handles.
            options.inMutable = true;

            FileInputStream inputStream  = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            // The stream is no longer needed once decoded, so a failing close is ignored and does
            // not affect the result.
            try { inputStream.close(); } catch (IOException ignored) { }

            // decodeStream returns null for unreadable image data; the caller still receives its
            // width and height.
            if(bitmap == null) {
                activity.runOnUiThread(new EmptyResultNotifier());
                return;
            }

            if(!bitmap.isMutable()) {
                // The mutable ARGB_8888 copy replaces the original, which is recycled so only one
                // pixel buffer stays alive.
                Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                bitmap.recycle();
                bitmap = newBitmap;
            }

            // The lambda needs an effectively final reference, and bitmap may have been reassigned
            // above.
            final Bitmap finalBitmap = bitmap;

            activity.runOnUiThread(()-> callback.onBitmapLoaded(finalBitmap, width, height));

        } catch (FileNotFoundException fileNotFoundException) {
            // A missing file reaches the callback as null, the same as undecodable data.
            activity.runOnUiThread(new FailureNotifier());
            fileNotFoundException.printStackTrace();
        }

    }

    public class FailureNotifier implements Runnable {
        @Override
        public void run() {
            callback.onBitmapLoaded(null, width, height);
        }
    }

    public class EmptyResultNotifier implements Runnable {
        @Override
        public void run() {
            callback.onBitmapLoaded(null, width, height);
        }
    }
}
