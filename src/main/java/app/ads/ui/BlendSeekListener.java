/*
 * Sets the filter intensity on the fragment's main GL view from a seek bar by dividing progress by
 * 100, so progress 50 gives 0.5.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.Objects;

import app.ui.list.SeekBarListener;

public class BlendSeekListener extends SeekBarListener {
    public final EffectFragment fragment;

    public BlendSeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar s, int p, boolean f) {
        // Throws NullPointerException before any intensity is set if filterController is null; the
        // flag f is not checked, so progress set from code also applies.
        Objects.requireNonNull(fragment.filterController);
        fragment.mImageGLView.setFilterIntensity(p / 100f);
    }
}
