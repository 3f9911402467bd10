/*
 * Applies the opacity bar to the selected callout and shows the value in the opacity count label.
 */
package app.filter.listeners;

import android.widget.SeekBar;

import app.brush.ProgressFormatter;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CalloutDetailsFragment fragment;

    public OpacitySeekListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, and changes made while no callout is selected, leave both the
        // callout and the label as they are.
        if (fromUser && fragment.currentCallout != null) {
            fragment.currentCallout.setOpacity(progress);
            ProgressFormatter.setProgressText(progress, "", fragment.tvOpacityCount);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
