/*
 * Passes raw seek bar progress, unscaled and whether or not the user moved the bar, to the
 * fragment's erasureView as its translate value.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.ui.list.SeekBarListener;

public class TranslateSeekListener extends SeekBarListener {
    public final EffectFragment fragment;

    public TranslateSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.erasureView.setTranslateValues(progress);
    }
}
