/*
 * Routes the brush-size slider to the open eraser, if any, and to the fragment's size circle,
 * which is shown only from the start to the end of a drag.
 */
package app.blend;

import android.widget.SeekBar;

/**
 * The eraser's brush size; the size circle shows it while the slider is held.
 */
public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final BlenderFragment fragment;

    public SizeSeekListener(BlenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no eraser open only the circle changes; the eraser tab reads the slider's value
        // when it creates the next eraser.
        if (fragment.eraserSticker != null) {
            fragment.eraserSticker.setSizeEraser(progress);
        }
        fragment.sizeCirclePaint.setSize(progress);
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
