/*
 * Stores the slider's value as the tool's shared alpha and redraws. The compare button and apply
 * later read the same alpha back.
 */
package app.ads.ui;

import com.bramerel.editor.velnevia.StartPointSeekBar;

/**
 * The colour tool's opacity slider (0..100): the painted colour's alpha follows it.
 */
public class SeekBarListener implements StartPointSeekBar.OnSeekBarChangeListener {
    public final SkinColorTool holder;

    public SeekBarListener(SkinColorTool holder) {
        this.holder = holder;
    }

    @Override
    public void onStartTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long value) {
        // For value 50: 50 * 255 / 100 = 127 after integer division.
        holder.alpha = (int) (value * 255 / 100);
        // While erasing, activeValue equals defaultValue and is left alone.
        if (holder.activeValue != holder.defaultValue) {
            holder.activeValue = holder.alpha;
        }
        holder.layers[1].setAlpha(holder.alpha);
        holder.imageView.invalidate();
    }
}
