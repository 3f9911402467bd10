/*
 * Tests the two-finger rotation detector by feeding it hand-built touch events and recording each
 * angle it reports. A shared helper builds the events, a second finger is pressed, and the tests
 * then check the angles reported for later moves and that lifting a finger stops reports.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotationGestureDetectorTest {
    /**
     * Each angle the detector reports, in order, so tests can check both the values and how many
     * arrived.
     */
    private final List<Float> angles = new ArrayList<>();
    private final RotationGestureDetector detector = new RotationGestureDetector(d -> angles.add(d.angle));

    /**
     * Builds an event with one pointer per (x, y) pair in xy, giving the pointers ids 0, 1, … in
     * the same order.
     */
    private static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are all zero, and
        // both precisions are 1, so only the action, pointer ids and positions vary between
        // events.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private void press() {
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer index 1 is packed into the action bits, so the second finger, at (10, 0), is
        // the one going down and the starting line is horizontal.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0));
    }

    @Test
    public void twoFingerTurnGivesTheAngleFromThePointerDownLine() {
        press();
        // With the angle taken as start minus current (atan2 degrees), the line turning from 0° to
        // 90° reports -90, and turning to -90° reports 90.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 10));
        assertEquals(-90f, angles.get(0), 0.01f);
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, -10));
        assertEquals(90f, angles.get(1), 0.01f);
    }

    @Test
    public void angleIsFoldedIntoHalfATurnAndLiftingAFingerStops() {
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The start line points to (-10, 1), about 174.29°, and the move takes it to (-10, -1),
        // about -174.29°, so start minus current is 348.58, and folding by a full turn gives
        // -11.42.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, -10, 1));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, -10, -1));
        assertEquals(-11.42f, angles.get(0), 0.05f);
        // Lifting pointer index 1 ends the gesture, so the move that follows adds no angle.
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, -10, -1));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 5, 5));
        assertEquals(1, angles.size());
    }
}
