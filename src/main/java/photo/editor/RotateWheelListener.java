/*
 * Turns the crop screen's rotation wheel into image rotation. Scroll start stops running
 * animations, each scroll rotates the image and updates the degree text, and scroll end fits the
 * image back to the crop bounds.
 */
package photo.editor;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.HorizontalProgressWheelView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

public class RotateWheelListener implements HorizontalProgressWheelView.ScrollingListener {

    public final CropActivity activity;

    @Override
    public void onScrollEnd() {
        activity.cropImageView.setImageToWrapCropBounds(true);
    }

    @Override
    public void onScroll(float f, float f2) {
        // The scroll delta is scaled down by 42, so a delta of 84 rotates by 2. The label then
        // shows the resulting angle.
        activity.cropImageView.postRotate(f / 42.0f);
        activity.setDegreeText(activity.cropImageView.getCurrentAngle());
    }

    @Override
    public void onScrollStart() {
        activity.cropImageView.cancelAllAnimations();
    }

    public RotateWheelListener(CropActivity activity) {
        this.activity = activity;
    }

}
