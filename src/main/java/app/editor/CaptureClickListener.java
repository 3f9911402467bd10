/*
 * Forwards a click to the preview activity's onTakePicture, passing the clicked view unchanged so
 * the activity handles the capture.
 */
package app.editor;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;

public class CaptureClickListener implements View.OnClickListener {
    public final CameraPreviewActivity activity;
    public CaptureClickListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onTakePicture(v);
    }
}
