/*
 * Handles the sticker eraser's size slider: raw progress goes to the eraser brush when there is
 * one, and always to the circle preview, which shows only while the slider is held.
 */
package app.editor;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public class StickerSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerFragment fragment;

    public StickerSizeSeekListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no eraser brush, only the preview size changes.
        if (fragment.eraserBrush != null) {
            fragment.eraserBrush.setSizeEraser(progress);
        }
        fragment.circleSizePaint.setSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(true);
        if (fragment.eraserBrush != null) {
            // At touch start the preview takes the brush's current eraser size, not the slider's
            // progress.
            fragment.circleSizePaint.setSize(fragment.eraserBrush.getSizeEraser());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.circleSizePaint.setShow(false);
    }
}
