package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.ui.list.SeekBarListener;

/**
 * The blur section's "Blur" slider: sets the focal view's blur, mapped with bounds 0 and 25.
 */
public class EffectFragmentHolder extends SeekBarListener {
    public final EffectFragment fragment;

    public EffectFragmentHolder(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.focalView.setBlur(fragment.mapProgress(progress, 0.0f, 25.0f));
    }
}
