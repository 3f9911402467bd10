package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.seekbar.FilterParamHandle;

public class MotionAngleSeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public MotionAngleSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags turn the motion angle; the upper bound is half the view's motion
        // distance, as when the panel opens.
        if (fromUser) {
            fragment.focalView.setAngleMotion(fragment.mapProgress(progress, 0.0f, fragment.focalView.getDistanceMotion() / 2.0f));
        }
    }
}
