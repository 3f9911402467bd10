package geometry;

import android.graphics.RectF;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.IOException;

/**
 * Orientation helpers for images: the axis-aligned bounds of a rotated image, and the rotation
 * an image file asks for in its EXIF data.
 */
public final class ImageOrientation {

    /** Bounds of points given as x, y pairs, e.g. the four corners of a rotated image. */
    public static RectF fromCorners(float[] corners) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 0; i + 1 < corners.length; i += 2) {
            rect.left = Math.min(rect.left, corners[i]);
            rect.right = Math.max(rect.right, corners[i]);
            rect.top = Math.min(rect.top, corners[i + 1]);
            rect.bottom = Math.max(rect.bottom, corners[i + 1]);
        }
        return rect;
    }

    /** Degrees (0, 90, 180 or 270) that the file's EXIF orientation turns the image by; 0 if unreadable. */
    public static int checkPath(String path) {
        try {
            switch (AppUtils.readExifOrientation(path)) {
                case 3:
                    return 180;
                case 6:
                    return 90;
                case 8:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
