/*
 * Slider listener that, for user drags only, stores an intensity from mapProgress with bounds 0
 * and 1 directly on the focal view and then has the view apply it.
 */
package app.ads.ui;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import app.brush.FocalView;
import app.seekbar.FilterParamHandle;

public class IntensitySeekListener extends FilterParamHandle {
    public final EffectFragment fragment;

    public IntensitySeekListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code through setProgress are skipped, so they leave the focal view's
        // intensity untouched.
        if (fromUser) {
            FocalView focalView = fragment.focalView;
            // The field is written directly, so applyIntensity() is called afterwards to apply it.
            focalView.intensity = fragment.mapProgress(progress, 0, 1);
            focalView.applyIntensity();
        }
    }

}
