package app.seekbar;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider listener for one parameter of a filter: shows the progress in countView, when one is
 * set, and hands every change to onProgressUpdate.
 */
public abstract class FilterParamHandle implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;

    public abstract void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (countView != null) {
            countView.setText(String.valueOf(progress));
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
