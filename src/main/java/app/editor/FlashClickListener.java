/*
 * Cycles the camera flash mode on each click and saves the result into the shared
 * CameraSettings.flashSetting.
 */
package app.editor;

import android.view.View;
import android.widget.Button;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.ActivityHolder;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.CameraSettings;

public class FlashClickListener implements View.OnClickListener {
    public final CameraPreviewActivity activity;
    public FlashClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CameraPreviewActivity a = activity;
        Button btn = (Button) v;
        // Moves to the next flash mode and stores the one applied
        int ordinal = a.cameraView.getFlashMode().ordinal();
        // The choice depends on the current mode's ordinal: 0 gives AUTO, 2 gives OFF, and any
        // other value, such as 1, gives ON.
        ActivityHolder.FlashMode flashMode = a.updateFlashMode(ordinal != 0
                ? ordinal != 2 ? ActivityHolder.FlashMode.ON
                : ActivityHolder.FlashMode.OFF
                : ActivityHolder.FlashMode.AUTO);
        // What is stored is the mode returned by updateFlashMode.
        CameraSettings.flashSetting.setValue(flashMode);
    }
}
