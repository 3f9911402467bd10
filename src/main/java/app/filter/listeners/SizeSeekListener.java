/*
 * Mirrors the size bar into its label and the eraser callback on each change, and tells the
 * callback when the drag ends.
 */
package app.filter.listeners;

import android.widget.SeekBar;

public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserFragment fragment ;

    public SizeSeekListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change, from the user or from code, is shown and forwarded.
        fragment.sizeText.setText(String.valueOf(progress));
        fragment.callback.onSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.callback.onSizeReleased();
    }
}
