/*
 * Forwards each inner border slider move to the fragment's border view and inner count label.
 * Every progress change is applied, including a programmatic setProgress, because fromUser is not
 * checked.
 */
package app.gallery;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * The inner border slider: sets the inner band width and shows the value.
 */
public class InnerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public InnerSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.borderView.setInnerWidth(progress);
        fragment.tvInnerCount.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
