/*
 * Lets the user erase or restore pixels of a decoration's bitmap with a soft round brush, and pan
 * or pinch-zoom it. Touches are mapped into bitmap coordinates through the inverse of the item's
 * transform matrix. Each stroke is collected into one path, and onDraw composites that path onto
 * an offscreen layer over the latest saved state. When a stroke ends, the next onDraw saves the
 * layer as a new state in a capped history and refreshes the host's undo button. Pan and zoom
 * gestures change the shared transform matrix, and the pip matrix if one is set, in place.
 */
package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.blend.EditorHost;
import app.decor.DecorateItem;
import math.scale.ScaleMath;
import app.util.MatrixUtils;

public class EraserView extends View {

    public CallbackListener callbackListener;
    public int alpha = 255;
    /**
     * A value of 2 erases under the brush and 3 restores original pixels under it; onDraw draws no
     * stroke for any other value.
     */
    public int paintMode = 2;
    public UndoRedoListener undoRedoListener;
    /**
     * midX and midY hold the midpoint of the latest two-finger touch, which ScaleListener uses as
     * the zoom pivot.
     */
    public float midX = 0,midY = 0, scaleFactor;
    public boolean drawing = false;
    public float strokeCursor = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    public Paint erasePaint,maskPanit,cursorStrokePaint;
    public Bitmap bitmapLayer;
    public Canvas newLayer;
    public GestureDetector gestureDetector;
    public Path viewPath = new Path();
    public ScaleGestureDetector mScaleDetector;
    /**
     * Set on ACTION_UP when the stroke drew something; the next onDraw commits the layer as a
     * history state and then clears it.
     */
    public boolean flagUndoRedo = false;
    /**
     * Committed states, oldest first; index 0 is a copy of the original bitmap, and the last entry
     * is what is shown and edited.
     */
    public List<Bitmap> listBitmap = new ArrayList<>();
    public List<Bitmap> undoRedoListBitmap = new ArrayList<>();
    /**
     * Same object as the decorate item's transform matrix, so panning and zooming here move the
     * item itself.
     */
    public Matrix matrix;
    /**
     * Inverse of matrix, refreshed on every onDraw and used to map screen touches into bitmap
     * pixels.
     */
    public Matrix imageMatrix = new Matrix();
    public float hardness = 50f,size = 50f;
    public Matrix pip;
    /**
     * Last touch point, already mapped into bitmap coordinates; drawCursor draws the brush ring
     * there.
     */
    public float[] pointTouch;
    public Bitmap bitmap;

    public EraserView(Context context,DecorateItem decorateItem) {
        super(context);
        this.matrix = decorateItem.transform.matrix;
        bitmap = decorateItem.getSavedStickerBitmap();
        listBitmap.add(Bitmap.createBitmap(bitmap));
        undoRedoListBitmap.add(Bitmap.createBitmap(bitmap));
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        new Matrix().set(matrix);
        // Offscreen layer with the bitmap's size and config; strokes are composited here in bitmap
        // coordinates before the view draws it through matrix.
        bitmapLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        newLayer = new Canvas(bitmapLayer);
    }

    public void setSizeEraser(int sizeEraser) {
        this.size = (float) sizeEraser;
        rebuildPaints();
    }

    public int getSizeEraser() {
        return (int) size;
    }

    public void setHardnessEraser(int hardness) {
        this.hardness = (float) hardness;
        rebuildPaints();
    }

    public int getHardness() {
        return (int) hardness;
    }

    public void setBitmapAlpha(int bitmapAlpha) {
        this.alpha = bitmapAlpha;
        rebuildPaints();
    }

    public int getBitmapAlpha() {
        return alpha;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener undoRedoStageChangeListener) {
        this.undoRedoListener = undoRedoStageChangeListener;
        // The listener must be an EditorHost or this cast throws; both buttons start disabled
        // because the history holds only the original.
        EditorHost editorHost = (EditorHost) this.undoRedoListener;

        editorHost.owner.eraserUndoButton.setEnabled(false);
        editorHost.owner.eraserRedoButton.setEnabled(false);
    }

    public final void updateUndoState() {
        if (undoRedoListener != null) {
            // Undo is possible only when a state exists beyond the original at index 0.
            if (listBitmap.size() > 1) {
                ((EditorHost) undoRedoListener).owner.eraserUndoButton.setEnabled(true);
            } else {
                ((EditorHost) undoRedoListener).owner.eraserUndoButton.setEnabled(false);
            }
        }
    }

    public final void updateRedoState() {
        if (listBitmap.size() < undoRedoListBitmap.size()) {
            ((EditorHost) undoRedoListener).owner.eraserRedoButton.setEnabled(true);
        } else {
            ((EditorHost) undoRedoListener).owner.eraserRedoButton.setEnabled(false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The inverse is recomputed every frame because gestures change matrix between draws.
        matrix.invert(imageMatrix);
        canvas.setMatrix(matrix);
        if (paintMode == 2) {
            if (erasePaint == null) {
                rebuildPaints();
            }
            // Restore mode clears the xfermode on this same paint, so erase mode has to set
            // DST_OUT again.
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            newLayer.drawColor(0, PorterDuff.Mode.CLEAR);
            // Erase mode starts from the latest state and punches the path out with DST_OUT,
            // leaving soft edges where the blur mask fades.
            newLayer.drawBitmap(listBitmap.get(listBitmap.size() - 1), 0.0f, 0.0f, null);
            newLayer.drawPath(viewPath, erasePaint);
            drawCursor();
        } else if (paintMode == 3) {
            erasePaint.setXfermode(null);
            newLayer.drawColor(0, PorterDuff.Mode.CLEAR);
            // Restore mode draws the path as coverage; SRC_IN then keeps the original bitmap only
            // inside that coverage, and the current state drawn on top fills everything else.
            newLayer.drawPath(viewPath, erasePaint);
            newLayer.drawBitmap(bitmap, 0.0f, 0.0f, maskPanit);
            newLayer.drawBitmap(listBitmap.get(listBitmap.size() - 1), 0.0f, 0.0f, null);
            drawCursor();
        }
        if (flagUndoRedo) {
            listBitmap.add(Bitmap.createBitmap(bitmapLayer));
            undoRedoListBitmap.add(Bitmap.createBitmap(bitmapLayer));
            // keep at most 12 states; index 0 holds the original bitmap
            if (listBitmap.size() > 12) {
                // Removing index 1 drops the oldest edit rather than the original; for example, a
                // 13th entry brings both lists back to 12.
                listBitmap.remove(1);
                undoRedoListBitmap.remove(1);
            }
            viewPath.reset();
            // The layer is cleared after the snapshot, so this frame shows the saved state instead
            // of the layer.
            newLayer.drawColor(0, PorterDuff.Mode.CLEAR);
            updateUndoState();
        }
        Paint paint = new Paint();
        // alpha fades the whole displayed bitmap without changing any saved pixels.
        paint.setAlpha(alpha);
        Bitmap bmp = bitmapLayer;
        if (flagUndoRedo) {
            flagUndoRedo = false;
            bmp = listBitmap.get(listBitmap.size() - 1);
        }
        canvas.drawBitmap(bmp, 0.0f, 0.0f, paint);
    }
    public boolean multiTouch = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // A second finger turns this into a zoom: the midpoint is recorded as the scale pivot and
        // no drawing happens.
        if (event.getPointerCount() == 2) {
            multiTouch = true;
            float point_fx = event.getX(0);
            float point_lx = event.getX(1);

            float point_fy = event.getY(0);
            float point_ly = event.getY(1);

            float midpoint_x = (point_fx + point_lx) / 2;
            float midpoint_y = (point_fy + point_ly) / 2;

            midX = midpoint_x;
            midY = midpoint_y;
            return true;
        }
        // In gesture mode, one-finger drags pan through GestureListener instead of drawing.
        if (gestureMode) {
            gestureDetector.onTouchEvent(event);
            return true;
        }

        float[] pointTouch = new float[2];
        pointTouch[0] = event.getX();
        pointTouch[1] = event.getY();
        // The field shares this array, so after mapping it also holds bitmap coordinates.
        this.pointTouch = pointTouch;
        // Maps the screen point into bitmap pixels using the inverse computed in the last onDraw.
        imageMatrix.mapPoints(pointTouch);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flagUndoRedo = false;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a second finger has touched during this gesture, moves are ignored until
                // the next ACTION_DOWN.
                if (multiTouch) {
                    break;
                }
                drawing = true;
                // The first move point starts the path.
                if (viewPath.isEmpty()) {
                    viewPath.moveTo(pointTouch[0], pointTouch[1]);
                }
                viewPath.lineTo(pointTouch[0], pointTouch[1]);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a non-empty path is committed, so a tap with no movement adds no history
                // state.
                flagUndoRedo = !viewPath.isEmpty();
                drawing = false;
                multiTouch = false;
                invalidate();
                break;
        }
        return true;
    }

    public void rebuildPaints() {
        erasePaint = new Paint();
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setAntiAlias(true);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erasePaint.setStrokeWidth(size);
        // Full hardness or zero size gives a hard edge with no blur.
        if (hardness >= 100.0f || size <= 0.0f) {
            erasePaint.setMaskFilter(null);
        } else if (hardness <= 0.0f) {
            // Zero hardness uses the widest blur, 0.9 times the size; a size of 50 gives a radius
            // of 45.
            erasePaint.setMaskFilter(new BlurMaskFilter((1.8f * size) / 2.0f, BlurMaskFilter.Blur.NORMAL));
        } else {
            erasePaint.setMaskFilter(new BlurMaskFilter(ScaleMath.scaleDelta(100.0f,hardness,size,1.8f,200.0f), BlurMaskFilter.Blur.NORMAL));
        }
        cursorStrokePaint = new Paint();
        cursorStrokePaint.setStyle(Paint.Style.STROKE);
        cursorStrokePaint.setColor(Color.RED);
        maskPanit = new Paint();
        // Restore mode uses SRC_IN to keep source pixels only where the stroke already drew.
        maskPanit.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    }

    public void setPipMatrix(Matrix pipMatrix) {
        pip = pipMatrix;
        new Matrix().set(pipMatrix);
    }

    public final void drawCursor() {
        // The ring is skipped on the commit frame so it is never saved into history, and it is
        // also skipped when no single-finger stroke is in progress.
        if (!flagUndoRedo && pointTouch != null && !multiTouch && drawing) {
            // Dividing the 2dp width by the view scale offsets the zoom applied when the layer is
            // drawn through matrix, keeping the ring thin on screen.
            cursorStrokePaint.setStrokeWidth(this.strokeCursor / MatrixUtils.getScale(matrix));
            // A radius of size/2 matches the brush stroke width.
            newLayer.drawCircle(pointTouch[0],pointTouch[1],size / 2f,cursorStrokePaint);
        }
    }

    public void setMode(int mode) {
        // Mode 4 switches touches to panning and keeps the current paint mode; any other value
        // turns gesture mode off and becomes the paint mode.
        if (mode == 4) {
            gestureMode = true;
        } else {
            gestureMode = false;
            paintMode = mode;
        }
    }

    public boolean gestureMode;

    public Bitmap getSourceBitmap() {
        // Returns the latest committed state, not the layer that holds a stroke in progress.
        return listBitmap.get(listBitmap.size() - 1);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        GestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
            // Scroll distances are the previous position minus the current one, so they are
            // negated; pip moves by the same delta to stay aligned.
            matrix.postTranslate(-distanceX,-distanceY);
            if (pip != null) {
                pip.postTranslate(-distanceX,-distanceY);
            }
            invalidate();
            if (callbackListener != null) {
                callbackListener.onTransformChanged();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return super.onDoubleTap(motionEvent);
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaleFactor = detector.getScaleFactor();
            float scale_a = scaleFactor;
           // The pivot is the midpoint onTouchEvent recorded, but the detector runs before that
           // update, so the pivot comes from the previous two-finger event.
           matrix.postScale(scale_a,scale_a,midX,midY);

            if (pip != null) {
                pip.postScale(scale_a,scale_a,midX,midY);
            }
            EraserView.this.invalidate();
            if (callbackListener != null) {
                callbackListener.onTransformChanged();
            }
            return true;
        }

    }

    public interface CallbackListener {
        void onTransformChanged();
    }

    public interface UndoRedoListener {
    }
}
