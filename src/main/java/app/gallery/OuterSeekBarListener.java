/*
 * Forwards each outer border slider move to the fragment's border view and outer count label.
 * Every progress change is applied, including a programmatic setProgress, because fromUser is not
 * checked.
 */
package app.gallery;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * The outer border slider: sets the outer band width and shows the value.
 */
public class OuterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public OuterSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.borderView.setOuterWidth(progress);
        fragment.tvOuterCount.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
