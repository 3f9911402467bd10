/*
 * Decodes an image behind a content URI in two passes over the same file descriptor: first only
 * its bounds, then the pixels with a power-of-scale sample size chosen from a requested size. A
 * non-zero angle then rotates the result into a new bitmap. Null is returned on an I/O failure or
 * when decoding yields nothing.
 */
package app.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Decodes and scales bitmaps from a content URI with optional rotation.
 * Uses inSampleSize to downscale and a Matrix to rotate the result.
 */
public class UriBitmapDecoder {
    public static Bitmap decodeSampled(Context context, Uri uri, float angle, int reqSize) {
        Bitmap bitmap = null;
        ParcelFileDescriptor image = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            image = resolver.openFileDescriptor(uri, "r");
            FileDescriptor imageSource = image.getFileDescriptor();

            // decode bounds only
            BitmapFactory.Options o = new BitmapFactory.Options();
            // With inJustDecodeBounds no pixels are allocated; only outWidth and outHeight are
            // filled in for the sample size.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(imageSource, null, o);

            //decode bitmap with inSampleSize set
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            int width = o.outWidth, height = o.outHeight;
            // The larger ratio wins, e.g. 4000x3000 with reqSize 1000 gives max(4, 3) = 4, so the
            // decode is about 1000x750.
            int sample = Math.max(Math.round((float) width / (float) reqSize),
                    Math.round((float) height / (float) reqSize));
            // Images smaller than reqSize round to 0, e.g. 300/1000 rounds to 0, so the sample
            // falls back to 1 (full size).
            o2.inSampleSize = sample > 0 ? sample : 1;

            bitmap = BitmapFactory.decodeFileDescriptor(imageSource, null, o2);
            image.close();

            if (angle != 0 && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(angle);
                // Filtering smooths the rotated pixels; the rotated bitmap's size grows for angles
                // that are not multiples of 90.
                Bitmap rotateImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can return the same instance, so the source is only recycled when a
                // new bitmap was made.
                if (bitmap != rotateImage) bitmap.recycle();
                bitmap = rotateImage;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error, including failing to open the URI, yields null rather than a partial
            // bitmap.
            return null;
        }
        return bitmap;
    }

}
