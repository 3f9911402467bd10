/*
 * Sets the focal fade from a seek bar, passing user progress to mapProgress with the range 0 to
 * 255; progress set from code changes nothing.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class FadeSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public FadeSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focalView.setFadeFocal(fragment.mapProgress(progress, 0.0f, 255.0f));
        }
    }
}
