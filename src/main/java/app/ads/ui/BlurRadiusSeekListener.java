/*
 * Slider listener that turns user drags into the focal view's blur radius value, passing bounds 0
 * and 0.1 to mapProgress; progress changes made in code are ignored.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class BlurRadiusSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public BlurRadiusSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) fragment.focalView.setValueBlurRadius(fragment.mapProgress(progress, 0, (float) 0.1));
    }


}
