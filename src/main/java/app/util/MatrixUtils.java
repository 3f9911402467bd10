package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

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
}
