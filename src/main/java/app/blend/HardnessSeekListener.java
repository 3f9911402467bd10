package app.blend;

import android.widget.SeekBar;

/**
 * The eraser's brush hardness, 0 (soft edge) to 100 (hard edge); the size circle shows it while
 * the slider is held.
 */
public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderFragment fragment;

    public HardnessSeekListener(BlenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.eraserSticker != null) {
            fragment.eraserSticker.setHardnessEraser(progress);
        }
        fragment.sizeCirclePaint.setHardness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.sizeCirclePaint.setShow(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.sizeCirclePaint.setShow(false);
    }
}
