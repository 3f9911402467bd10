package com.bramerel.editor.velnevia;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import scale.animation.MatrixScaleUpdater;

/**
 * The beauty screen's image: fitted into the view (inside its padding), zoomed and moved with two
 * fingers, while one-finger touches go, in bitmap coordinates, to the open tool
 * (setOnTouchInterface). Releasing a zoom below the fit scale animates back to the fit.
 */
public class ScaleImage extends ImageView {

    /** Tool touches: action 0 down, 1 move, 2 up; x and y in bitmap pixels. */
    public interface ScaleTouchListener {
        void onTouchAction(int action, float x, float y, float pressure);
    }

    /** Told after each zoom or move of the image. */
    public interface OnScaleAndMoveListener {
        void onScaleChanged(float scaleX, float scaleY, float moveX, float moveY);
    }

    public final float[] matrixValues = new float[9];
    /** The image matrix kept while a tool replaces the picture; null when none is kept. */
    public Matrix savedState;
    public ScaleTouchListener touchListener;
    public OnScaleAndMoveListener scaleListener;
    /** Whether two fingers may zoom and move the image. */
    public boolean scalable = true;
    /** Whether every touch goes to the tool, two-finger ones included. */
    public boolean toolOnly;
    public ScaleGestureDetector scaleDetector;
    public boolean multiTouch;
    public float lastFocusX;
    public float lastFocusY;
    public int fittedWidth;
    public int fittedHeight;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                setImageMatrix(matrix);
                if (scaleListener != null) {
                    scaleListener.onScaleChanged(detector.getScaleFactor(), detector.getScaleFactor(), 0, 0);
                }
                return true;
            }
        });
    }

    public void setOnTouchInterface(ScaleTouchListener listener) {
        touchListener = listener;
    }

    public void setOnScaleAndMoveInterface(OnScaleAndMoveListener listener) {
        scaleListener = listener;
    }

    public void setInteractive(boolean scalable, boolean toolOnly) {
        this.scalable = scalable;
        this.toolOnly = toolOnly;
    }

    /** A picture of another size is fitted anew; one of the same size keeps the current zoom. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        boolean sameSize = bitmap != null && bitmap.getWidth() == fittedWidth && bitmap.getHeight() == fittedHeight;
        super.setImageBitmap(bitmap);
        if (!sameSize) {
            resetTransform();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetTransform();
    }

    /** The scale at which the whole picture fits inside the padding. */
    public float getCalculatedMinScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1.0f;
        }
        float availWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(availWidth / drawable.getIntrinsicWidth(), availHeight / drawable.getIntrinsicHeight());
    }

    /** Fits and centres the picture inside the padding. */
    public void resetTransform() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            fittedWidth = 0;
            fittedHeight = 0;
            return;
        }
        fittedWidth = drawable.getIntrinsicWidth();
        fittedHeight = drawable.getIntrinsicHeight();
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = getCalculatedMinScale();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - getPaddingLeft() - getPaddingRight() - fittedWidth * scale) / 2f,
                (getHeight() - getPaddingTop() - getPaddingBottom() - fittedHeight * scale) / 2f);
        setImageMatrix(matrix);
        savedState = null;
    }

    /** Screen x (in this view) of a bitmap column. */
    public float toScreenX(int bitmapX) {
        getImageMatrix().getValues(matrixValues);
        return getPaddingLeft() + matrixValues[Matrix.MTRANS_X] + bitmapX * matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            multiTouch = false;
        }
        if (!toolOnly && event.getPointerCount() > 1) {
            if (!multiTouch && touchListener != null) {
                // A second finger turns the stroke into a zoom: the tool's touch ends here.
                touchListener.onTouchAction(2, -1.0f, -1.0f, 0);
            }
            multiTouch = true;
        }
        if (multiTouch) {
            if (scalable) {
                scaleDetector.onTouchEvent(event);
                moveWithFingers(event);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                animateBackToFit();
            }
            return true;
        }
        if (touchListener == null) {
            return true;
        }
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchListener.onTouchAction(0, point[0], point[1], event.getPressure());
                break;
            case MotionEvent.ACTION_MOVE:
                touchListener.onTouchAction(1, point[0], point[1], event.getPressure());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchListener.onTouchAction(2, point[0], point[1], event.getPressure());
                break;
            default:
                break;
        }
        return true;
    }

    public void moveWithFingers(MotionEvent event) {
        float focusX = 0;
        float focusY = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            focusX += event.getX(i) / count;
            focusY += event.getY(i) / count;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            Matrix matrix = new Matrix(getImageMatrix());
            matrix.postTranslate(focusX - lastFocusX, focusY - lastFocusY);
            setImageMatrix(matrix);
            if (scaleListener != null) {
                scaleListener.onScaleChanged(1, 1, focusX - lastFocusX, focusY - lastFocusY);
            }
        }
        lastFocusX = focusX;
        lastFocusY = focusY;
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // The fingers left change the focus point; start measuring again from there.
            int up = event.getActionIndex();
            lastFocusX = (focusX * count - event.getX(up)) / (count - 1);
            lastFocusY = (focusY * count - event.getY(up)) / (count - 1);
        }
    }

    /** A picture zoomed out below its fit goes back to the fit. */
    public void animateBackToFit() {
        getImageMatrix().getValues(matrixValues);
        float minScale = getCalculatedMinScale();
        if (matrixValues[Matrix.MSCALE_X] >= minScale) {
            return;
        }
        Matrix start = new Matrix(getImageMatrix());
        float scaleDelta = minScale - matrixValues[Matrix.MSCALE_X];
        float dx = (getWidth() - getPaddingLeft() - getPaddingRight() - fittedWidth * minScale) / 2f - matrixValues[Matrix.MTRANS_X];
        float dy = (getHeight() - getPaddingTop() - getPaddingBottom() - fittedHeight * minScale) / 2f - matrixValues[Matrix.MTRANS_Y];
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200);
        animator.addUpdateListener(new MatrixScaleUpdater(this, start, dx, dy, scaleDelta, scaleDelta));
        animator.start();
    }
}
