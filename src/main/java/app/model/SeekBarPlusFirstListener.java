/*
 * Step button for a seek bar whose mode is fixed at construction. Example: mode 0 at progress 98
 * sets 100, after which further clicks do nothing. Any other mode at 6 sets 4.
 */
package app.model;

import android.view.View;
import android.widget.SeekBar;

// Steps the seek bar by 2: up for mode 0, down otherwise.
public final class SeekBarPlusFirstListener implements View.OnClickListener {
    public final int mode;
    public final SeekBar seekBar;

    public SeekBarPlusFirstListener(SeekBar seekBar2, int n) {
        this.mode = n;
        this.seekBar = seekBar2;
    }

    @Override
    public final void onClick(View view) {
        int progress = seekBar.getProgress();
        switch (mode) {
            case 0:
                // Only exactly 100 stops the step, so progress 99 requests 101, which the SeekBar
                // clamps.
                if (progress != 100) {
                    seekBar.setProgress(progress + 2);
                }
                return;
            default:
                if (progress != 0) {
                    seekBar.setProgress(progress - 2);
                }
        }
    }
}
