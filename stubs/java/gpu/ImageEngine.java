// Stand-in for the GL image-filter engine: no GL; it keeps the image and the filter it is given and
// renders nothing (also named l6.ImageEngine).
package gpu;

import android.graphics.Bitmap;

import imagefilters.ImageFilter;

public class ImageEngine {
    public Bitmap image;
    public ImageFilter filter;

    public void setImageBitmap(Bitmap bitmap, boolean flag) {
        image = bitmap;
    }

    public void setImage(Bitmap bitmap, boolean flag) {
        image = bitmap;
    }

    /** Runs the task at once (there is no draw pass to wait for). */
    public void runOnDraw(Runnable task) {
        task.run();
    }

    public void apply(Runnable task) {
        task.run();
    }
}
