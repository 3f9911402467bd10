/*
 * Switches the camera view's mode when a toggle button changes state.
 */
package app.editor;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;

public class CameraToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraPreviewActivity activity;
    public CameraToggleListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraPreviewActivity a = activity;
        ToggleButton btn = (ToggleButton) buttonView;
        // Checked passes 17 to setMode and unchecked passes 1; buttonView must be a ToggleButton
        // or the cast throws.
        a.cameraView.setMode(isChecked ? 17 : 1);
    }
}
