/*
 * Checks the plus and minus click listeners on a seek bar with a maximum of 100. Their steps are
 * clamped, so progress stays between 0 and 100.
 */
package app.model;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekBarStepListenersTest {

    /**
     * Builds an unattached bar with a maximum of 100 and the given starting progress.
     */
    private static SeekBar bar(int progress) {
        SeekBar bar = new SeekBar(RuntimeEnvironment.getApplication());
        bar.setMax(100);
        bar.setProgress(progress);
        return bar;
    }

    @Test
    public void plusAndMinusButtonsStepByTwoAndStopAtTheEnds() {
        SeekBar bar = bar(50);
        // Clicks pass a null view, and the listener acts only on the bar it was given; mode 0 adds
        // 2, taking 50 to 52.
        new SeekBarStepListener(bar, 0).onClick(null);
        assertEquals(52, bar.getProgress());
        new SeekBarStepListener(bar, 1).onClick(null);
        // These two clicks together take 52 down to 48.
        new SeekBarMinusPlusListener(bar, 0).onClick(null);
        assertEquals(48, bar.getProgress());
        new SeekBarMinusPlusListener(bar, 2).onClick(null);
        assertEquals(50, bar.getProgress());

        SeekBar top = bar(99);
        // From 99, a step of 2 stops at the maximum of 100, and a second click leaves it there.
        new SeekBarStepListener(top, 0).onClick(null);
        assertEquals(100, top.getProgress());
        new SeekBarStepListener(top, 0).onClick(null);
        assertEquals(100, top.getProgress());
        SeekBar bottom = bar(0);
        // At 0, this minus step stays at 0 instead of going negative.
        new SeekBarMinusPlusListener(bottom, 1).onClick(null);
        assertEquals(0, bottom.getProgress());
    }
}
