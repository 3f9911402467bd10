package app.model;

import android.widget.SeekBar;

/**
 * The dispersion screen's one slider: its value goes to the current mode (stretch, size,
 * direction, fade or blur), is kept for that mode, and is shown in the count text.
 */
public class TileSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TileEffectFragment fragment;

    public TileSeekBarListener(TileEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TileEffectFragment f = fragment;
        if (f.tileView == null) {
            return;
        }
        switch (f.currentMode) {
            case 1:
                f.stretchValue = progress;
                f.tileView.setTranslate(progress);
                f.updateCountText(progress, true);
                break;
            case 2:
                // Size 0 would make tiles too large to cut, so the smallest size is 1.
                f.sizeValue = progress;
                f.tileView.setSize(Math.max(1, progress));
                f.updateCountText(progress, true);
                break;
            case 3:
                f.directionValue = progress;
                f.tileView.setDirection(progress);
                f.updateCountText(progress, true);
                break;
            case 4:
                f.fadeValue = progress;
                f.tileView.setFade(progress);
                f.updateCountText(progress, false);
                break;
            default:
                f.blurValue = progress;
                f.tileView.setTransparentBlurCroppedBitmap(progress);
                f.updateCountText(progress, false);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
