/*
 * Step button for a seek bar where two modes share the downward branch. Example: mode 1 at
 * progress 40 sets 38, and mode 2 at progress 40 sets 42.
 */
package app.model;

import android.view.View;
import android.widget.SeekBar;

// Steps the seek bar by 2: down for modes 0 and 1, up otherwise.
public final class SeekBarMinusPlusListener implements View.OnClickListener {
    public final int mode;
    public final SeekBar seekBar;

    public SeekBarMinusPlusListener(SeekBar seekBar2, int n) {
        this.mode = n;
        this.seekBar = seekBar2;
    }

    @Override
    public final void onClick(View view) {
        int progress = seekBar.getProgress();
        switch (mode) {
            case 0:
            case 1:
                // Equality is the only guard, so a progress of 1 requests -1 and relies on the
                // SeekBar's own clamping.
                if (progress != 0) {
                    seekBar.setProgress(progress - 2);
                }
                return;
            default:
                if (progress != 100) {
                    seekBar.setProgress(progress + 2);
                }
        }
    }
}
