/*
 * Handles the sticker eraser's hardness slider: progress goes straight to the eraser brush when
 * there is one, and always to the circle preview, which shows only during a drag.
 */
package app.editor;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public class StickerHardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public StickerHardnessSeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no eraser brush, only the preview follows the slider.
        if (fragment.eraserBrush != null) {
            fragment.eraserBrush.setHardnessEraser(progress);
        }
        fragment.circleSizePaint.setHardness(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        if (fragment.eraserBrush != null) {
            // At touch start the preview takes the brush's current hardness rather than the
            // slider's progress.
            fragment.circleSizePaint.setHardness(fragment.eraserBrush.getHardness());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
    }
}
