/*
 * Turns the opacity slider into a bitmap alpha and applies it to the photo and, when one is open,
 * to the eraser over it, so both show the same transparency.
 */
package app.blend;

import android.widget.SeekBar;

/**
 * The photo's opacity: the slider's range maps onto alpha 0..255.
 */
public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderFragment fragment;

    public OpacitySeekListener(BlenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Math.max guards a max of 0; with max 100, progress 50 gives 50*255/100 = 127 by integer
        // division.
        int alpha = progress * 255 / Math.max(1, seekBar.getMax());
        if (fragment.currentSticker != null) {
            fragment.currentSticker.setBitmapAlpha(alpha);
        }
        if (fragment.eraserSticker != null) {
            fragment.eraserSticker.setBitmapAlpha(alpha);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
