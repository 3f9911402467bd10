package app.blend;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import app.brush.TiledBlurView;

/**
 * Blurs the background: the slider's range maps onto a radius of 0..25 pixels, applied to a copy
 * of the chosen background picture when the slider is let go or set from code.
 */
public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderFragment fragment;

    public BlurSeekListener(BlenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            apply(seekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        apply(seekBar);
    }

    public final void apply(SeekBar seekBar) {
        int radius = seekBar.getProgress() * 25 / Math.max(1, seekBar.getMax());
        Bitmap background = fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius >= 1) {
            TiledBlurView.stackBlur(background, radius);
        }
        fragment.canvasView.setSrcBitmap(background);
    }
}
