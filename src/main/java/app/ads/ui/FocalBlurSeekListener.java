package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class FocalBlurSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public FocalBlurSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags change the focal blur; progress is mapped with bounds 0 and 0.002.
        if (fromUser) {
            fragment.focalView.setBlurFocal(fragment.mapProgress(progress, 0.0f, 0.002f));
        }
    }
}
