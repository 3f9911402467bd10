/*
 * Slider listener that sets the focal view's fade value from mapProgress with bounds 0 and 255 on
 * every progress change, including changes made in code, unlike FadeFocalSeekListener.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class FadeFocalAlwaysSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public FadeFocalAlwaysSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.focalView.setFadeFocal(fragment.mapProgress(progress, 0, 255));
    }

}
