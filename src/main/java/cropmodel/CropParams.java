package cropmodel;

import android.graphics.RectF;

/**
 * The geometry of a crop: the crop window and the rotated image's bounds, both in view
 * coordinates, and the image's scale and angle (degrees) on screen.
 */
public class CropParams {
    public final RectF cropRect;
    public final RectF imageRect;
    public final float scale;
    public final float angle;

    public CropParams(RectF cropRect, RectF imageRect, float scale, float angle) {
        this.cropRect = new RectF(cropRect);
        this.imageRect = imageRect;
        this.scale = scale;
        this.angle = angle;
    }
}
