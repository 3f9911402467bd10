/*
 * Robolectric tests for TouchTracker, which is built once per MotionEvent with three numbers. Its
 * tap result is read from the static isTap, so a gesture is fed as a sequence of constructions,
 * one per event. setUp initialises the app context holder and clears the static lastSnapshot, so
 * no earlier gesture leaks into the next test.
 */
package editor.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TouchTrackerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        TouchTracker.lastSnapshot = null;
    }

    /**
     * Builds a MotionEvent from x, y pairs: one finger per pair, with pointer ids 0, 1 and so on.
     * An odd last value is ignored.
     */
    private static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0 and both precisions are 1, so the only thing that varies between events
        // is the pointer positions.
        return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void quickShortReleaseIsATapAndALongMoveIsNot() {
        // Down at (100, 100) and up at (104, 103) is a 5 px move (a 3-4-5 triangle) with no time
        // elapsed, so it counts as a tap.
        new TouchTracker(event(MotionEvent.ACTION_DOWN, 100, 100), 1, 0, 0);
        new TouchTracker(event(MotionEvent.ACTION_UP, 104, 103), 1, 0, 0);
        assertTrue(TouchTracker.isTap);

        new TouchTracker(event(MotionEvent.ACTION_DOWN, 100, 100), 1, 0, 0);
        // A 60 px move is not a tap.
        new TouchTracker(event(MotionEvent.ACTION_UP, 160, 100), 1, 0, 0);
        assertFalse(TouchTracker.isTap);
    }

    @Test
    public void pointsAreTakenInLocalCoordinates() {
        // The expected values equal x / 2 − 10 and y / 2 − 5: 100 / 2 − 10 = 40 and 60 / 2 − 5 =
        // 25.
        TouchTracker touch = new TouchTracker(event(MotionEvent.ACTION_DOWN, 100, 60), 2, 10, 5);
        assertEquals(40, touch.getLocalX(0), 1e-4f);
        assertEquals(25, touch.getLocalY(0), 1e-4f);
    }

    @Test
    public void pinchMeasuresSpanAngleAndMoveFromTheBaseline() {
        new TouchTracker(event(MotionEvent.ACTION_DOWN, 100, 100), 1, 0, 0);
        // the second finger changes the pointer count, so the baseline restarts with both fingers
        new TouchTracker(event(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100), 1, 0, 0);
        // The baseline fingers are at (100, 100) and (200, 100), with span 100 and midpoint (150,
        // 100). They move to (100, 110) and (100, 310), with span 200 and midpoint (100, 210).
        // That gives scale 2, spanDelta 100, dx −50 and dy 110.
        TouchTracker.Transform t = new TouchTracker(
                event(MotionEvent.ACTION_MOVE, 100, 110, 100, 310), 1, 0, 0).getTransform();

        assertEquals(2f, t.scale, 1e-4f);
        assertEquals(100f, t.spanDelta, 1e-4f);
        // from pointing left (180 degrees) to pointing up (270 degrees)
        assertEquals(90f, t.angleDelta, 1e-3f);
        assertEquals(-50f, t.dx, 1e-4f);
        assertEquals(110f, t.dy, 1e-4f);
    }
}
