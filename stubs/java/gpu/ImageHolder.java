// Stand-in for the GL image-filter engine: no GL; a filtered image is the image it was given
// (also named l6.ImageHolder and imaging.ImageHolder; callers set the input under their own field names).
package gpu;

import android.content.Context;
import android.graphics.Bitmap;

import imagefilters.ImageFilter;

public class ImageHolder {
    public final ImageEngine engine = new ImageEngine();
    public ImageFilter filter;
    public Bitmap bitmap;
    public Bitmap currentBitmap;
    public Bitmap sourceBitmap;

    public ImageHolder(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        engine.setImage(bitmap, false);
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
        engine.runOnDraw(new FilterApplier(engine, filter));
    }

    public Bitmap getFilteredBitmap() {
        return engine.image;
    }

    public Bitmap renderBitmap() {
        return getFilteredBitmap();
    }

    public Bitmap render() {
        return getFilteredBitmap();
    }
}
