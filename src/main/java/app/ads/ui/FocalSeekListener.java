/*
 * Sets the focal size from a seek bar, passing user progress to mapProgress with the range 1 to
 * 300; progress set from code changes nothing.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class FocalSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;
    public FocalSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.focalView.setSizeFocal(fragment.mapProgress(progress, 1.0f, 300.0f));
        }
    }
}
