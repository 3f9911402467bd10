// Stand-in for the GL image-filter engine: no GL; its result is the image it was given. Kept apart
// from gpu.ImageHolder because here the field "filter" is the engine.
package image;

import android.content.Context;
import android.graphics.Bitmap;

import gpu.ImageEngine;
import imagefilters.ImageFilter;

public class ImageHolder {
    public final ImageEngine filter = new ImageEngine();
    public Bitmap inputBitmap;

    public ImageHolder(Context context) {
    }

    public void applyParameter(ImageFilter parameter) {
        filter.filter = parameter;
    }

    public Bitmap getResult() {
        return filter.image;
    }
}
