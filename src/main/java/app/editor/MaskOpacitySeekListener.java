package app.editor;

import android.widget.SeekBar;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

/**
 * The gradient's opacity: progress 0..100 becomes the blend paint's alpha 0..255. Like the hue
 * slider, drags redraw at most once per 350 ms and the release always redraws.
 */
public class MaskOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;

    public MaskOpacitySeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.tvOpacityCount.setText(String.valueOf(progress));
        long now = System.currentTimeMillis();
        if (now - fragment.lastTime > 350) {
            fragment.lastTime = now;
            apply(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.lastTime = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.tvOpacityCount.setText(String.valueOf(seekBar.getProgress()));
        apply(seekBar.getProgress());
    }

    public final void apply(int progress) {
        fragment.blendPaint.setAlpha((int) fragment.remapProgress(progress, 0, 255));
        fragment.refreshPreview();
    }
}
