package photo.editor;

import android.view.View;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

/**
 * Holds no state, so this one shared instance can serve every view it is set on.
 */
public final class NoOpCropListener implements View.OnClickListener {
    public static final NoOpCropListener instance = new NoOpCropListener();

    @Override
    public final void onClick(View view) {
        // Only reads CropActivity's ratio table; the click does nothing else
        String[] RATIOS = CropActivity.RATIOS;
    }
}
