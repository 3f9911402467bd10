/*
 * Animates an image's matrix by adding a growing fraction of fixed translation and scale deltas to
 * a base matrix on each frame and applying the result to the image.
 */
package scale.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.bramerel.editor.velnevia.ScaleImage;

public class MatrixScaleUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final float dx;
    public final float dy;
    public final float scaleX;
    public final float scaleY;
    public final ScaleImage image;

    /**
     * A reused scratch matrix and value array, so frames do not allocate; the constructor's copy
     * of the image matrix is overwritten on the first frame.
     */
    public final Matrix workMatrix;
    public final float[] values;
    public final Matrix targetMatrix;

    public MatrixScaleUpdater(
            ScaleImage image,
            Matrix targetMatrix, float dx, float dy,
            float scaleX, float scaleY
    ) {
        this.image = image;
        this.targetMatrix = targetMatrix;
        this.dx = dx;
        this.dy = dy;
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        this.workMatrix = new Matrix(image.getImageMatrix());
        this.values = new float[9];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values, or the cast throws; at 0.5 with dx 100, the x
        // translation becomes the base value plus 50.
        float percent = (float) animation.getAnimatedValue();
        // Each frame restarts from targetMatrix, so the deltas scale with the progress and do not
        // pile up from frame to frame.
        workMatrix.set(targetMatrix);
        workMatrix.getValues(values);

        values[Matrix.MTRANS_X] += dx * percent;
        values[Matrix.MTRANS_Y] += dy * percent;
        values[Matrix.MSCALE_X] += scaleX * percent;
        values[Matrix.MSCALE_Y] += scaleY * percent;

        workMatrix.setValues(values);
        image.setImageMatrix(workMatrix);
    }
}
