package app.editor2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import geometry.ImageOrientation;

/**
 * Thumbnail decoding for the filter previews and the camera's gallery button.
 */
public final class BitmapUtils {

    /**
     * Decodes the file with its shorter side near reqSize (a power-of-two sample that never goes
     * below it). upright turns it by the file's EXIF orientation; exact scales it down so the
     * shorter side is reqSize. Null when the file cannot be decoded.
     */
    public static Bitmap decodeSampled(String path, int reqSize, boolean upright, boolean exact) {
        reqSize = Math.max(reqSize, 1);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int shorter = Math.min(bounds.outWidth, bounds.outHeight);
        if (shorter <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (shorter / (options.inSampleSize * 2) >= reqSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (exact) {
            float scale = (float) reqSize / Math.min(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
        }
        return upright ? AppUtils.rotateBitmap(bitmap, ImageOrientation.checkPath(path)) : bitmap;
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }
}
