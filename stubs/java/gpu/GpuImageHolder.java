// Stand-in for the GL image-filter engine: no GL; its bitmap is the image it was given.
package gpu;

import android.content.Context;
import android.graphics.Bitmap;

public class GpuImageHolder {
    public final ImageEngine renderer = new ImageEngine();
    public Bitmap currentBitmap;

    public GpuImageHolder(Context context) {
    }

    public Bitmap getBitmap() {
        return renderer.image;
    }
}
