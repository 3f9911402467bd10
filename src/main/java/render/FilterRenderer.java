package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Decodes one light or gradient picture for a mask thumbnail and sets how the paint blends it.
 */
public final class FilterRenderer {

    /**
     * Decodes ids[index] as ARGB_8888 (at half size when less than 10 MB of heap is left), turned a
     * quarter when its orientation differs from the width x height it is drawn into. The paint
     * blends with OVERLAY for gradients and SCREEN for lights.
     */
    public static Bitmap render(int index, Context context, int[] ids, long availableMemory, boolean gradient, Paint paint, int height, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = availableMemory > 1.024E07 ? 1 : 2;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), ids[index], options);
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        if ((width > height && bitmap.getHeight() > bitmap.getWidth()) || (width < height && bitmap.getHeight() < bitmap.getWidth())) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        paint.setXfermode(new PorterDuffXfermode(gradient ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN));
        return bitmap;
    }
}
