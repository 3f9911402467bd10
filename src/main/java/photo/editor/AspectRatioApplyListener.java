/*
 * Applies a width:height ratio typed into a dialog's two fields to the crop overlay and image,
 * using the same four steps a preset uses.
 */
package photo.editor;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerel.editor.features.picphoto.crop.OverlayView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

public final class AspectRatioApplyListener implements DialogInterface.OnClickListener {
    public final CropActivity activity;
    public final EditText widthInput;
    public final EditText heightInput;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CropActivity activity = this.activity;
        EditText widthInput = this.widthInput;
        EditText heightInput = this.heightInput;
        String[] RATIOS = CropActivity.RATIOS;

        String widthTextStr = widthInput.getText().toString();
        String heightTextStr = heightInput.getText().toString();

        // If either field is empty, the click is dropped and nothing changes.
        if (widthTextStr.isEmpty() || heightTextStr.isEmpty()) {
            return;
        }
        int x = Integer.parseInt(widthTextStr);
        int y = Integer.parseInt(heightTextStr);
        // Each value must be no larger than the bitmap's matching side. Otherwise a short toast
        // shows and the ratio stays as it was.
        if (x > activity.bitmap.getWidth() || y > activity.bitmap.getHeight()) {
            Toast.makeText(activity, "x must be smaller " + activity.overlayView.getCropViewRect().width() + ", y must be smaller " + activity.overlayView.getCropViewRect().height(), 0).show();
            return;
        }
        OverlayView overlayView = activity.overlayView;
        // Float division keeps fractions: 16 and 9 give about 1.778, and 4 and 3 give about 1.333.
        float aspectRatio = ((float) x) / ((float) y);
        overlayView.setTargetAspectRatio(aspectRatio);
        activity.cropImageView.setTargetAspectRatio(aspectRatio);
        activity.updateResolutionText();
        activity.animateToWrapScale();
    }

    public AspectRatioApplyListener(CropActivity cropActivity, EditText editText, EditText editText2) {
        this.activity = cropActivity;
        this.widthInput = editText;
        this.heightInput = editText2;
    }
}
