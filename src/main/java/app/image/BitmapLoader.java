package app.image;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Loads a bitmap from the app's internal files on a background thread and delivers
 * a mutable bitmap (or null on failure) to the callback on the UI thread.
 */
public class BitmapLoader {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap, int width, int height);
    }

    /**
     * Each call starts its own thread. The callback runs on the activity's UI thread and gets
     * width and height back unchanged.
     */
    public static void loadBitmap(int width, int height, String imageUri, BitmapCallback bitmapCallback, Activity activity) {
        new Thread(new LoadTask(bitmapCallback, width, height, activity, imageUri)).start();
    }

}
