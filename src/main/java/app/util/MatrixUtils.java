package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Matrix helpers for the editor's canvases. The fit matrix scales a bitmap to the largest size
 * that fits a width x height box and centres it there; the code asks for it under several names.
 */
public final class MatrixUtils {

    public static Matrix createFitMatrix(Bitmap bitmap, int width, int height) {
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2.0f, (height - bitmap.getHeight() * scale) / 2.0f);
        return matrix;
    }

    public static Matrix fitMatrix(Bitmap bitmap, int width, int height) {
        return createFitMatrix(bitmap, width, height);
    }

    public static Matrix getFitMatrix(Bitmap bitmap, int width, int height) {
        return createFitMatrix(bitmap, width, height);
    }

    public static Matrix fitToScreen(Bitmap bitmap, int width, int height) {
        return createFitMatrix(bitmap, width, height);
    }

    public static Matrix buildMatrix(Bitmap bitmap, int width, int height) {
        return createFitMatrix(bitmap, width, height);
    }

    public static float[] matrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    /** The matrix's scale whatever its rotation: the length of its first column. */
    public static float getScale(Matrix matrix) {
        float[] values = matrixValues(matrix);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public static float getTranslateX(Matrix matrix) {
        return matrixValues(matrix)[Matrix.MTRANS_X];
    }

    public static float getTranslateY(Matrix matrix) {
        return matrixValues(matrix)[Matrix.MTRANS_Y];
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * One step of a one-finger sticker drag from (lastX, lastY) to (x, y): mode 1 moves the matrix;
     * mode 2 (the corner handle) scales and turns it about (cx, cy).
     */
    public static void dragStep(Matrix matrix, int mode, float lastX, float lastY, float x, float y, float cx, float cy) {
        if (mode == 1) {
            matrix.postTranslate(x - lastX, y - lastY);
        } else if (mode == 2) {
            float before = (float) Math.hypot(lastX - cx, lastY - cy);
            float after = (float) Math.hypot(x - cx, y - cy);
            if (before > 0) {
                matrix.postScale(after / before, after / before, cx, cy);
            }
            matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
        }
    }

    /** One two-finger step: scales by span / lastSpan and turns by angle - lastAngle about (cx, cy). */
    public static void pinchStep(Matrix matrix, float lastSpan, float span, float lastAngle, float angle, float cx, float cy) {
        if (lastSpan > 0) {
            matrix.postScale(span / lastSpan, span / lastSpan, cx, cy);
        }
        matrix.postRotate(angle - lastAngle, cx, cy);
    }

    /** The distance between the first two pointers. */
    public static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** The angle, in degrees, of the line from the first pointer to the second. */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
