/*
 * Relays the size SeekBar to the fragment's brushListener. Only user drags are forwarded as
 * changes, so a programmatic setProgress leaves the brush alone, while releasing the thumb always
 * sends onSizeReleased.
 */
package app.model;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

/**
 * The draw screen's eraser size bar: changes and the release go to the fragment's brushListener.
 */
public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public SizeSeekBarListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            fragment.brushListener.onSizeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent on every release, whether or not the value changed.
        fragment.brushListener.onSizeReleased();
    }
}
