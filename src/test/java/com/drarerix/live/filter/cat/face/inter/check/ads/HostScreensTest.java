/*
 * Builds CutActivity, DrawImageActivity and MotionActivity in turn, checks that each has a content
 * view, then takes it through pause, stop and destroy and checks that it reports itself destroyed.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.DrawImageActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.MotionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The cut, draw and motion hosts only show their layout: each opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void eachHostScreenOpensAndCloses() {
        // Each host gets a fresh controller that runs its whole lifecycle before the next host is
        // built.
        for (Class<? extends Activity> host : java.util.List.of(CutActivity.class, DrawImageActivity.class, MotionActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(host).setup();
            assertTrue(controller.get().findViewById(android.R.id.content) != null);
            controller.pause().stop().destroy();
            assertTrue(controller.get().isDestroyed());
        }
    }
}
