package app.reveal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RevealViewTest {

    /**
     * Lays the view out at 200×200 in a live activity, idling the main looper so it is attached
     * and measured before use.
     */
    private RevealView attachedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RevealView view = new RevealView(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 200));
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void revealGrowsTheCircleAndReportsStartAndEnd() {
        RevealView view = attachedView();
        // A zero-radius circle at the centre of the view, the starting value the animator needs.
        CircularReveal.RevealInfo start = new CircularReveal.RevealInfo(100, 100, 0);
        view.setRevealInfo(start);
        Animator animator = RevealAnimators.createRevealAnimator(view, 100, 100, 150);
        // The listener sets revealing when the animation starts and clears it when it ends.
        animator.addListener(new RevealListener(view));
        animator.setDuration(300);

        animator.start();
        assertTrue(view.revealing);
        // end() jumps to the final value, so the radius is exactly the target 150.
        animator.end();
        assertFalse(view.revealing);
        assertEquals(150, view.getRevealInfo().radius, 0.01f);
        // the view keeps its own copy: the caller's start circle is not moved
        assertEquals(0, start.radius, 0f);
    }

    /**
     * With no reveal info set on the view, creating the animator throws IllegalStateException.
     */
    @Test(expected = IllegalStateException.class)
    public void revealWithoutAStartCircleIsRefused() {
        RevealAnimators.createRevealAnimator(new RevealView(RuntimeEnvironment.getApplication()), 100, 100, 150);
    }

    @Test
    public void evaluatorMovesCentreAndRadiusLinearly() {
        // At 0.25 each field moves a quarter of the way: x 0→100 gives 25, y 40→80 gives 50,
        // radius 10→50 gives 20.
        CircularReveal.RevealInfo info = CircularReveal.RevealEvaluator.EVALUATOR.evaluate(0.25f,
                new CircularReveal.RevealInfo(0, 40, 10), new CircularReveal.RevealInfo(100, 80, 50));
        assertEquals(25, info.centerX, 1e-4f);
        assertEquals(50, info.centerY, 1e-4f);
        assertEquals(20, info.radius, 1e-4f);
    }
}
