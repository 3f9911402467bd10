package app.gallery;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * The radius slider: rounds the corners that the border mode selects and shows the value.
 */
public class RadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final BorderFragment fragment;

    public RadiusSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.borderView.setRadius(progress);
        fragment.tvRadiusCount.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
