/*
 * Stores a seek-bar value in the slot of the adjustment the fragment has selected, then redraws
 * the preview and shows the number; a finished drag adds one history entry. The fragment's
 * currentFilterIndex picks which slot of filterValues this listener writes, and applyFilters
 * builds the bitmap the preview then shows.
 */
package app.filter.listeners;

import android.widget.SeekBar;

import app.brush.ProgressFormatter;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.AdjustFragment;

public class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustFragment fragment;

    public AdjustSeekListener(AdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes return here without touching the stored values, the label or the
        // preview.
        if (fromUser) {
            AdjustFragment f = fragment;
            // Only indexes 0 to 7 store a value; any other index leaves filterValues unchanged but
            // still updates the label and the preview.
            switch (f.currentFilterIndex) {
                case 0:
                    f.filterValues[0] = progress;
                    break;
                case 1:
                    f.filterValues[1] = progress;
                    break;
                case 2:
                    f.filterValues[2] = progress;
                    break;
                case 3:
                    f.filterValues[3] = progress;
                    break;
                case 4:
                    f.filterValues[4] = progress;
                    break;
                case 5:
                    f.filterValues[5] = progress;
                    break;
                case 6:
                    f.filterValues[6] = progress;
                    break;
                case 7:
                    f.filterValues[7] = progress;
                    break;
            }


            ProgressFormatter.setProgressText(progress, "", fragment.tvCount);
            AdjustFragment filter = fragment;
            // The new bitmap replaces the preview on every user move of the bar, not only when the
            // drag ends.
            filter.preview.setImageBitmap(filter.applyFilters());
            return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /** A finished move is one undo step. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.recordHistory();
    }
}
