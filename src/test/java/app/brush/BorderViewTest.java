package app.brush;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BorderViewTest {

    @Test
    public void bandsAreStepsOfTheShorterSideAndTheRadiusFollowsTheMode() {
        // Shorter side 150: one step is 0.75 px.
        BorderView view = new BorderView(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(401, 150, Bitmap.Config.ARGB_8888));
        assertEquals(401, view.getBitmapFinal().getWidth());
        view.setOuterWidth(3);
        view.setInnerWidth(2);
        // 5 steps = 3.75 px, rounded to 4 on each side.
        Bitmap result = view.getBitmapFinal();
        assertEquals(409, result.getWidth());
        assertEquals(158, result.getHeight());

        view.setRadius(12);
        view.setMode(1);
        view.setRadius(7);
        assertEquals(12, view.outerRadius);
        assertEquals(7, view.innerRadius);
    }
}
