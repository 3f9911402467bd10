/*
 * Forwards a click to the preview activity's onSwitchCamera with the clicked view, leaving the
 * camera change to the activity.
 */
package app.editor;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;

public class SwitchCameraListener implements View.OnClickListener {
    public final CameraPreviewActivity activity;
    public SwitchCameraListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onSwitchCamera(v);
    }
}
