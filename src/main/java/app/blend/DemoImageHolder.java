package app.blend;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A before/after preview: the image view and the two pictures that a hold-to-compare touch
 * (CanvasTouchListener) switches between.
 */
public class DemoImageHolder {
    public final ImageView imageView;
    public final Bitmap normalBitmap;
    public final Bitmap pressedBitmap;

    public DemoImageHolder(ImageView imageView, Bitmap normalBitmap, Bitmap pressedBitmap) {
        this.imageView = imageView;
        this.normalBitmap = normalBitmap;
        this.pressedBitmap = pressedBitmap;
    }
}
