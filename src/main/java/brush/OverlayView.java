package brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

/**
 * The overlay screen's preview: the photo, drawn through the fit matrix, with an overlay picture
 * screened over it at the chosen alpha. The overlay is scaled to cover the photo and centred.
 */
public class OverlayView extends View {
    public final Matrix matrix;
    public final Bitmap sourceBitmap;
    public Bitmap overlayBitmap;
    public final Matrix overlayMatrix = new Matrix();
    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public OverlayView(Context context, Matrix matrix, Bitmap sourceBitmap) {
        super(context);
        this.matrix = matrix;
        this.sourceBitmap = sourceBitmap;
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
        fitOverlay();
    }

    /** Alpha 0..255. */
    public void setAlphaBitmap(float alpha) {
        overlayPaint.setAlpha(Math.round(alpha));
    }

    /** Scales the overlay to cover the photo, keeping its aspect ratio, and centres it. */
    public void fitOverlay() {
        overlayMatrix.reset();
        if (overlayBitmap == null) {
            return;
        }
        float scale = Math.max((float) sourceBitmap.getWidth() / overlayBitmap.getWidth(), (float) sourceBitmap.getHeight() / overlayBitmap.getHeight());
        overlayMatrix.postScale(scale, scale);
        overlayMatrix.postTranslate((sourceBitmap.getWidth() - overlayBitmap.getWidth() * scale) / 2f, (sourceBitmap.getHeight() - overlayBitmap.getHeight() * scale) / 2f);
    }

    /** The photo with the overlay, at the photo's size. */
    public Bitmap getBgBitmap() {
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (overlayBitmap != null) {
            Canvas canvas = new Canvas(result);
            canvas.clipRect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            canvas.drawBitmap(overlayBitmap, overlayMatrix, overlayPaint);
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        canvas.clipRect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, overlayMatrix, overlayPaint);
        }
        canvas.restore();
    }
}
