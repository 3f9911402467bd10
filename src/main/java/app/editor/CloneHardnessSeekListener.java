/*
 * Handles the clone screen's hardness slider: user drags set the eraser hardness and its percent
 * label, and while a drag is in progress a circle preview of the brush is shown.
 */
package app.editor;

import android.widget.SeekBar;

import app.brush.ProgressFormatter;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;

public class CloneHardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public CloneHardnessSeekListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false and leaves the brush untouched.
        if (fromUser) {
            // The eraser gets progress mapped through scaleValue into 0..100, while the label and
            // preview take raw progress.
            activity.paintView.setHardnessEraser(activity.scaleValue(progress, 0, 100));
            ProgressFormatter.setProgressText(progress, " %", activity.hardnessText);
            activity.circleSizePaint.setHardness(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(true);
        // The preview is seeded from both sliders at touch start, using the same 1..128 size
        // mapping as the stroke slider, so it matches the brush before any movement.
        activity.circleSizePaint.setSize((int) activity.scaleValue(activity.sizeSeekBar.getProgress(), 1, 128));
        activity.circleSizePaint.setHardness(activity.hardnessSeekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(false);
    }
}
