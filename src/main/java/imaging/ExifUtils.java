package imaging;

import android.media.ExifInterface;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.IOException;

/**
 * Reads how far a photo file must be turned to stand upright.
 */
public final class ExifUtils {

    /** Clockwise degrees (0, 90, 180 or 270) from the file's EXIF orientation; 0 when unreadable. */
    public static int readOrientation(String path) {
        try {
            switch (AppUtils.readExifOrientation(path)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
