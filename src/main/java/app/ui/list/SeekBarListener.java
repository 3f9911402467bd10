package app.ui.list;

import android.widget.SeekBar;
import android.widget.TextView;

import app.brush.ProgressFormatter;

/**
 * Slider listener base: shows the progress in valueView, when one is set, and hands every change
 * to onProgressUpdate. Touch start and stop need no handling.
 */
public abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public TextView valueView;

    public abstract void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (valueView != null) {
            ProgressFormatter.setProgressText(progress, "", valueView);
        }
        onProgressUpdate(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
