/*
 * Handles the mask screen's overlay alpha slider. Through the shared lastTime field,
 * setOverlayAlpha runs at most once per 350 ms during a drag, and once more with the final value
 * on release.
 */
package app.editor;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

public class MaskIntensitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;

    public MaskIntensitySeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long now = System.currentTimeMillis();
        // fromUser is not checked, so progress set from code is throttled the same way.
        if (now - fragment.lastTime > 350) {
            fragment.lastTime = System.currentTimeMillis();
            int alpha = seekBar.getProgress();
            fragment.setOverlayAlpha(alpha);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.lastTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release applies the last value even if it came within 350 ms of the previous update.
        int alpha = seekBar.getProgress();
        fragment.setOverlayAlpha(alpha);
    }
}
