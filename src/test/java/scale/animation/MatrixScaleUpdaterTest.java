/*
 * Checks that MatrixScaleUpdater, used as a ValueAnimator update listener, sets a ScaleImage's
 * matrix to the start matrix plus each delta times the animated fraction. Here the deltas are 100
 * and −40 for translation and 0.5 and 0.25 for scale, as the expected numbers show.
 */
package scale.animation;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bramerel.editor.velnevia.ScaleImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatrixScaleUpdaterTest {

    @Test
    public void eachFrameAddsTheDeltasTimesTheFractionToTheStartMatrix() {
        ScaleImage image = new ScaleImage(RuntimeEnvironment.getApplication());
        image.setImageBitmap(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888));
        // the image matrix applies only once the view has a frame
        image.layout(0, 0, 200, 200);
        Matrix start = new Matrix();
        start.setScale(1f, 1f);
        start.postTranslate(10f, 20f);
        image.setImageMatrix(start);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // Judging by the numbers below, the arguments after the start matrix are the x and y
        // translation deltas, then the x and y scale deltas.
        animator.addUpdateListener(new MatrixScaleUpdater(image, start, 100f, -40f, 0.5f, 0.25f));
        float[] v = new float[9];

        // setCurrentFraction notifies update listeners at once, even though the animator was never
        // started.
        animator.setCurrentFraction(0.5f);
        image.getImageMatrix().getValues(v);
        // 10 + 100 × 0.5 = 60, 20 − 40 × 0.5 = 0, 1 + 0.5 × 0.5 = 1.25 and 1 + 0.25 × 0.5 = 1.125.
        assertEquals(60f, v[Matrix.MTRANS_X], 1e-4f);
        assertEquals(0f, v[Matrix.MTRANS_Y], 1e-4f);
        assertEquals(1.25f, v[Matrix.MSCALE_X], 1e-4f);
        assertEquals(1.125f, v[Matrix.MSCALE_Y], 1e-4f);

        // frames do not pile up: the last one lands on start + the whole deltas
        animator.setCurrentFraction(1f);
        image.getImageMatrix().getValues(v);
        // 10 + 100 = 110 and 20 − 40 = −20, while the scales reach 1 + 0.5 = 1.5 and 1 + 0.25 =
        // 1.25.
        assertEquals(110f, v[Matrix.MTRANS_X], 1e-4f);
        assertEquals(-20f, v[Matrix.MTRANS_Y], 1e-4f);
        assertEquals(1.5f, v[Matrix.MSCALE_X], 1e-4f);
        assertEquals(1.25f, v[Matrix.MSCALE_Y], 1e-4f);
    }
}
