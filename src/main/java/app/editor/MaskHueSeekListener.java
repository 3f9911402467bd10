/*
 * Handles the mask screen's hue slider. The count label updates on every change. The effect update
 * and preview refresh run at most once per 350 ms, timed with the fragment's lastTime field, which
 * the other mask sliders also use. Release always applies the final value.
 */
package app.editor;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

public class MaskHueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;
    public MaskHueSeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = seekBar.getProgress();
        fragment.tvHueCount.setText(String.valueOf(value));
        long curTime = System.currentTimeMillis();
        // Example: changes 200 and 400 ms after touch start apply only at 400, because 200 is not
        // over 350.
        if (curTime - fragment.lastTime > 350) {
            fragment.lastTime = System.currentTimeMillis();
            // remapProgress maps the slider value into 0..360 for hue.
            fragment.effectHelper.setHue(fragment.remapProgress(value, 0, 360));
            fragment.blendHelper.applyParameter(fragment.effectHelper);
            fragment.refreshPreview();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Resetting lastTime at touch start holds back the first heavy update for 350 ms.
        fragment.lastTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Release applies the value without the throttle, so a value the throttle skipped still
        // reaches the preview.
        int value = seekBar.getProgress();
        fragment.tvHueCount.setText(String.valueOf(value));
        fragment.effectHelper.setHue(fragment.remapProgress(value, 0, 360));
        fragment.blendHelper.applyParameter(fragment.effectHelper);
        fragment.refreshPreview();
    }
}
