/*
 * Handles the clone screen's size slider and works with the hardness listener: user drags change
 * the paint stroke width and its px label, and a circle preview appears only while a finger is on
 * a slider.
 */
package app.editor;

import android.widget.SeekBar;

import app.brush.ProgressFormatter;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;

public class CloneStrokeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CloneImageActivity activity;

    public CloneStrokeSeekListener(CloneImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Stroke width and preview size both use scaleValue over 1..128, so the preview circle
            // matches the drawn stroke; the label shows raw progress.
            activity.paintView.setStrokeWidth(activity.scaleValue(progress, 1, 128));
            ProgressFormatter.setProgressText(progress, " px", activity.sizeText);
            activity.circleSizePaint.setSize((int) activity.scaleValue(progress, 1, 128));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.circleSizePaint.setShow(true);
        // Seeding from both sliders when the touch starts makes the preview correct even before
        // the first change.
        activity.circleSizePaint.setSize((int) activity.scaleValue(activity.sizeSeekBar.getProgress(), 1, 128));
        activity.circleSizePaint.setHardness(activity.hardnessSeekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Hiding the preview on release keeps it visible only during a drag.
        activity.circleSizePaint.setShow(false);
    }
}
