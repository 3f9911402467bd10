/*
 * Edits a copy of a sticker's picture by touch. Each stroke is one path in bitmap coordinates, and
 * every move redraws the whole path onto a fresh copy of the newest saved state. On release the
 * result is saved to both history lists and the listener hears the new undo and redo state.
 * pipMatrix places the bitmap on screen: touches are mapped back through its inverse, or in zoom
 * mode change pipMatrix instead of drawing.
 */
package app.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.util.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Erases a sticker's shown bitmap (mode 2) or draws the erased parts back from it (mode 3), with a
 * brush of sizeEraser bitmap pixels whose edge softens as hardness drops. In zoom mode one finger
 * moves the picture and two fingers scale it. bitmapHistory holds every state up to the current
 * one; redoHistory holds every state made, so the state after the current one is
 * redoHistory.get(bitmapHistory.size()).
 */
public class EraserBrush extends View {
    /**
     * The untouched starting picture: the first history state and, in mode 3, the source the brush
     * paints back from.
     */
    public Bitmap originalBitmap;
    public Bitmap currentBitmap;
    public final List<Bitmap> bitmapHistory = new ArrayList<>();
    public final List<Bitmap> redoHistory = new ArrayList<>();
    public final Matrix pipMatrix = new Matrix();
    public final Matrix inverse = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    /**
     * Brush width in bitmap pixels, not screen pixels.
     */
    public int sizeEraser = 50;
    /**
     * At 100 or above the brush edge is sharp; lower values blur it, as worked out in brushPaint.
     */
    public int hardness = 50;
    public int mode = 2;
    public boolean zoomMode;
    public EraserListener eraserListener;
    public Callback callback;
    public float lastX;
    public float lastY;
    public float lastSpan;
    /**
     * -1 hides the cursor circle; otherwise this is the last touch in view coordinates.
     */
    public float touchX = -1;
    public float touchY = -1;

    /** Told whether undo and redo have anything to step to. */
    public interface EraserListener {
        void onUndoRedoChanged(boolean canUndo, boolean canRedo);
    }

    /** Told when a stroke starts and ends. */
    public interface Callback {
        void onEraseStateChanged(boolean erasing);
    }

    public EraserBrush(Context context, StickerView sticker) {
        super(context);
        // Both are copies, so erasing never writes into the sticker's bitmap;
        // getSavedStickerBitmap returns the sticker's shown bitmap itself.
        originalBitmap = sticker.getSavedStickerBitmap().copy(Bitmap.Config.ARGB_8888, true);
        currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Both lists start with the same original state, which is why canUndo needs more than one
        // entry.
        bitmapHistory.add(originalBitmap);
        redoHistory.add(originalBitmap);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(3f);
    }

    public void setSizeEraser(int size) {
        sizeEraser = Math.max(size, 1);
    }

    public int getSizeEraser() {
        return sizeEraser;
    }

    public void setHardnessEraser(int hardness) {
        this.hardness = hardness;
    }

    public int getHardness() {
        return hardness;
    }

    public void setBitmapAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapPaint.getAlpha();
    }

    public void setPipMatrix(Matrix matrix) {
        pipMatrix.set(matrix);
        invalidate();
    }

    public void setCallbackListener(Callback callback) {
        this.callback = callback;
    }

    public void setUndoRedoStageChangeListener(EraserListener listener) {
        this.eraserListener = listener;
    }

    /** 2 erases, 3 draws back. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setZoomMode(boolean zoomMode) {
        this.zoomMode = zoomMode;
    }

    /** Shows the newest state of bitmapHistory. */
    public void refreshBitmap() {
        // A fresh mutable copy, so drawing the stroke never writes into the saved state.
        currentBitmap = bitmapHistory.get(bitmapHistory.size() - 1).copy(Bitmap.Config.ARGB_8888, true);
    }

    public void updateButtons() {
        if (eraserListener != null) {
            // With bitmapHistory [original, s1] and redoHistory [original, s1, s2], both flags are
            // true and the state to redo is s2, at index 2.
            eraserListener.onUndoRedoChanged(bitmapHistory.size() > 1, redoHistory.size() > bitmapHistory.size());
        }
    }

    public Bitmap getSourceBitmap() {
        return currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public Paint brushPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(sizeEraser);
        // The blur radius grows as hardness drops. Size 50 at hardness 50 gives 50 × 50 / 200 =
        // 12.5. At hardness 100 it is 0 and no mask filter is set; above 100 it is negative and
        // also skipped.
        float soft = sizeEraser * (100 - hardness) / 200f;
        if (soft > 0) {
            paint.setMaskFilter(new BlurMaskFilter(soft, BlurMaskFilter.Blur.NORMAL));
        }
        // Mode 3 paints originalBitmap's own pixels through a clamped shader. The path is in
        // bitmap coordinates on a canvas of the same size, so each pixel the brush covers gets
        // back its original value.
        if (mode == 3) {
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            // Any mode other than 3 uses DST_OUT, which removes currentBitmap's pixels under the
            // brush in proportion to the brush's alpha, so soft edges erase partly.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        return paint;
    }

    /** The stroke so far is drawn onto the newest history state. */
    public void drawStroke() {
        refreshBitmap();
        new Canvas(currentBitmap).drawPath(path, brushPaint());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(pipMatrix);
        canvas.drawBitmap(currentBitmap, 0, 0, bitmapPaint);
        canvas.restore();
        if (touchX >= 0 && !zoomMode) {
            // Converts the brush width from bitmap to screen pixels: size 50 at a scale of 2 draws
            // a circle of radius 50.
            canvas.drawCircle(touchX, touchY, sizeEraser * MatrixUtils.getScale(pipMatrix) / 2f, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (zoomMode) {
            if (event.getPointerCount() >= 2) {
                float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                // The first two-finger event only records the span; the lastSpan > 0 check keeps
                // the ratio from dividing by zero on that event.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpan > 0) {
                    // Scales by the span ratio around the fingers' midpoint: fingers moving from
                    // 100 to 120 px apart scale the picture by 1.2.
                    pipMatrix.postScale(span / lastSpan, span / lastSpan, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                lastSpan = span;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                pipMatrix.postTranslate(x - lastX, y - lastY);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                lastSpan = 0;
            }
            lastX = x;
            lastY = y;
            invalidate();
            return true;
        }
        // Maps the touch from view to bitmap coordinates, the space that the path and both bitmaps
        // use.
        pipMatrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(p[0], p[1]);
                if (callback != null) {
                    callback.onEraseStateChanged(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(p[0], p[1]);
                drawStroke();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like release, so an interrupted stroke is still saved as a
                // state.
                path.lineTo(p[0], p[1]);
                drawStroke();
                path.reset();
                // A new state drops the states that were undone.
                while (redoHistory.size() > bitmapHistory.size()) {
                    redoHistory.remove(redoHistory.size() - 1);
                }
                // An immutable copy; the same object goes into both lists, so redo can hand it
                // back unchanged.
                Bitmap state = currentBitmap.copy(Bitmap.Config.ARGB_8888, false);
                bitmapHistory.add(state);
                redoHistory.add(state);
                updateButtons();
                // Returns before the cursor update below, so the circle is hidden once the finger
                // lifts.
                touchX = -1;
                if (callback != null) {
                    callback.onEraseStateChanged(false);
                }
                invalidate();
                return true;
        }
        touchX = x;
        touchY = y;
        invalidate();
        return true;
    }
}
