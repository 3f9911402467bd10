package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import app.perspective.StickerView;

/**
 * Base of the sticker eraser canvas. baseBitmap is the current picture (a copy of the sticker's),
 * cropBitmap the result shown, which drawCanvas draws into: each frame starts from baseBitmap
 * (drawBaseLayer) and erase strokes are cut out of it with erasePaint. strokeWidth is the brush
 * size and blurRadius its hardness (100 is a hard edge).
 */
public abstract class BaseCanvasView extends View {
    public Bitmap baseBitmap;
    public Bitmap cropBitmap;
    public Canvas drawCanvas;
    public Paint erasePaint;
    public Paint bitmapPaint;
    public float strokeWidth = 25;
    public float blurRadius = 100;

    public BaseCanvasView(Context context, StickerView stickerView) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        baseBitmap = stickerView.getSavedStickerBitmap().copy(Bitmap.Config.ARGB_8888, true);
        cropBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(cropBitmap);
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        updateFrame();
    }

    /** Rebuilds the erase paint from the current size and hardness. */
    public void updateFrame() {
        erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        erasePaint.setColor(Color.BLACK);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(strokeWidth);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Below full hardness the stroke edge is softened in proportion to the missing hardness.
        if (blurRadius < 100 && strokeWidth > 0) {
            erasePaint.setMaskFilter(new BlurMaskFilter(Math.max(1.0f, strokeWidth * (100 - blurRadius) / 200.0f), BlurMaskFilter.Blur.NORMAL));
        }
    }

    /** Starts the result over from the current picture. */
    public void drawBaseLayer() {
        drawCanvas.setMatrix(null);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
    }

    public float getBlurRadius() {
        return blurRadius;
    }
}
