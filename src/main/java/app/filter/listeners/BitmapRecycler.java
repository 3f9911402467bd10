/*
 * Recycles one bitmap when run, so freeing its pixels can be queued until its last use has passed.
 */
package app.filter.listeners;

import android.graphics.Bitmap;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.VelneViaPresenter;

public class BitmapRecycler implements Runnable {
    public final Bitmap bitmap;

    public BitmapRecycler(VelneViaPresenter presenter, Bitmap bitmap) {

        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // After this the bitmap can no longer be drawn, so any view still showing it must already
        // show another.
        bitmap.recycle();
    }
}
