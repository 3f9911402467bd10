package app.velnevia;

import com.bramerel.editor.velnevia.StartPointSeekBar;

/**
 * The refine tool's slider (0..100, 50 at the start) sets the brush radius: 50 is the starting
 * radius, and the radius grows or shrinks in proportion, within one cell and the maximum radius.
 */
public class MeshSeekListener implements StartPointSeekBar.OnSeekBarChangeListener {
    public final MeshWarper warper;

    public MeshSeekListener(MeshWarper warper) {
        this.warper = warper;
    }

    @Override
    public void onStartTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long value) {
        float radius = warper.touchRadius * value / 50.0f;
        warper.radius = Math.max(warper.cellWidth, Math.min(warper.maxRadius, radius));
    }
}
