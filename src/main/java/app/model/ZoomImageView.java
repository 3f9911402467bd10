/*
 * Zoomable view that draws one bitmap through a matrix, canvasMatrix, which gestures edit in
 * place. onTouchEvent passes each event to a gesture detector, whose scroll translates the matrix.
 * While two or more pointers are down, it also passes the event to a scale detector, which scales
 * around the midpoint of the first two pointers. onDraw applies the matrix and draws the bitmap at
 * its origin. translate, createMatrix and setMatrixRoot change or replace that matrix, and
 * setCanableTouch switches gesture handling on and off.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import editor.overlay.ZoomableView;

public class ZoomImageView extends ZoomableView {

    public static final int DEFAULT_MODE = 0;
    public Bitmap bitmap;

    /**
     * Midpoint of the first two pointers. onTouchEvent writes it, and the scale listener reads it
     * as its pivot.
     */
    public float[] centerPoint = new float[2];
    public float currentScale = 1.0f;
    public Matrix canvasMatrix = new Matrix();
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    /**
     * Snapshot of canvasMatrix taken on each touch-down (action 0).
     */
    public Matrix lastMatrix = new Matrix();
    public boolean isClickAble = true;

    public ZoomImageView(Context context, Bitmap bitmap2) {
        super(context, bitmap2);
        this.bitmap = bitmap2;
        // The null argument only selects a constructor, and both listener constructors ignore it.
        this.gestureDetector = new GestureDetector(context, new GestureListener((EmptyAnimatorListener) null));
        this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener((EmptyAnimatorListener) null));
    }

    // Gesture
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener(EmptyAnimatorListener emptyAnimatorListener) {
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {

            // Scroll distances run from the current point back to the previous one, so they are
            // negated. Dragging 10 px to the right gives f = -10 and moves the matrix 10 px to the
            // right.
            canvasMatrix.postTranslate(-f, -f2);
            invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return super.onDoubleTap(motionEvent);
        }
    }

    // Scale
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener(EmptyAnimatorListener emptyAnimatorListener) {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            Matrix matrix = canvasMatrix;
            float[] centerPoint = ZoomImageView.this.centerPoint;
            // Example: a scale factor of 1.1 with pivot (200, 300) enlarges the picture by 10%
            // while that screen point stays fixed.
            matrix.postScale(scaleFactor, scaleFactor, centerPoint[0], centerPoint[1]);

            ZoomImageView.this.invalidate();
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so other handlers can receive it.
        if (!this.isClickAble) {
            return false;
        }
        this.gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getPointerCount() > 1) {
            // The scale detector runs before centerPoint is refreshed, so onScale pivots on the
            // midpoint from the previous multi-pointer event.
            this.scaleGestureDetector.onTouchEvent(motionEvent);
            float[] centerPoint = this.centerPoint;
            // Example: pointers at x 100 and x 300 give a pivot x of 200.
            centerPoint[0] = (motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f;
            centerPoint[1] = (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f;
        }
        if (motionEvent.getAction() == 1) {
            // A release ends the gesture; the picture stays where it was moved to.
        } else if (motionEvent.getAction() == 0) {
            this.lastMatrix.set(this.canvasMatrix);
        }
        invalidate();
        return true;
    }

    @Override
    public void translate(float f, float f2) {
        this.canvasMatrix.postTranslate(f, f2);
        invalidate();
    }

    @Override
    public Matrix createMatrix() {
        // This replaces the matrix instead of resetting it, so a Matrix handed out earlier by
        // getCanvasMatrix no longer affects drawing.
        this.canvasMatrix = new Matrix();
        return this.canvasMatrix;
    }

    public Matrix getCanvasMatrix() {
        return this.canvasMatrix;
    }

    public Bitmap getSrcBitmap() {
        return this.bitmap;
    }

    // paint
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setMatrix replaces the canvas's current transform instead of combining with it.
        canvas.setMatrix(this.canvasMatrix);
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
    }

    public void setBitmapOrigin(Bitmap bitmap2) {
        this.bitmap = bitmap2;
        invalidate();
    }

    public void setCanableTouch(boolean z) {
        this.isClickAble = z;
    }

    /**
     * The view keeps the passed Matrix object itself, so later gestures also change the caller's
     * instance.
     */
    public void setMatrixRoot(Matrix matrix) {
        this.canvasMatrix = matrix;
        invalidate();
    }
}
