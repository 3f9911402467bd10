/*
 * Shows each hardness value in the panel's label, passes it to the eraser callback, and reports
 * when the drag ends.
 */
package app.filter.listeners;

import android.widget.SeekBar;

public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserFragment fragment;

    public HardnessSeekListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no fromUser check, so programmatic changes are forwarded too.
        fragment.hardnessText.setText(String.valueOf(progress));
        fragment.callback.onHardnessChanged(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.callback.onHardnessReleased();
    }
}
