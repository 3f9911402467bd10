/*
 * Sets the focal hardness from a seek bar, passing user progress to mapProgress with the range 0
 * to 100; progress set from code changes nothing.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class HardnessSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public HardnessSeekListener(EffectFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focalView.setHardness(fragment.mapProgress(progress, 0.0f, 100.0f));
        }
    }
}
