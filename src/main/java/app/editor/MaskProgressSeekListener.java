/*
 * Handles the mask screen's light alpha slider, throttled like the other mask sliders through the
 * shared lastTime field: at most one setLightAlpha per 350 ms while dragging, then one with the
 * final value on release.
 */
package app.editor;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

public class MaskProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;
    public MaskProgressSeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        long curTime = System.currentTimeMillis();
        if (curTime - fragment.lastTime > 350) {
            fragment.lastTime = System.currentTimeMillis();
            int progress = seekBar.getProgress();
            fragment.setLightAlpha(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Restarting the timer at touch start holds back the first update for 350 ms.
        fragment.lastTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release applies the final progress without the throttle, so the last position always
        // takes effect.
        int progress = seekBar.getProgress();
        fragment.setLightAlpha(progress);
    }
}
