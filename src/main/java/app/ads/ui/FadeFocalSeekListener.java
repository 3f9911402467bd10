/*
 * Slider listener that sets the focal view's fade value from mapProgress with bounds 0 and 255,
 * but only for changes the user makes by dragging.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class FadeFocalSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public FadeFocalSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) fragment.focalView.setFadeFocal(fragment.mapProgress(progress, 0, 255));
    }
}
