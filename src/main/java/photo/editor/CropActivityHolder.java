package photo.editor;

import android.graphics.Bitmap;

import app.brush.UiTaskRunnable;
import app.crop.CropCallback;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

/**
 * Holds the CropActivity whose result FinishHandler sets and which it then finishes.
 */
public class CropActivityHolder implements CropCallback {

    public final CropActivity activity;

    public CropActivityHolder(CropActivity activity) {
        this.activity = activity;
    }

    /** The cropped picture is written to the private file "temp", then the screen ends with RESULT_OK. */
    @Override
    public void onBitmapCropped(Bitmap bitmap) {
        new FinishHandler(new EditorHolder(this), activity).execute(new Bitmap[]{bitmap});
    }

    /** The progress view is hidden and Done shown again, so the user can retry. */
    @Override
    public void onCropFailure(Throwable t) {
        activity.runOnUiThread(new UiTaskRunnable(this));
    }
}
