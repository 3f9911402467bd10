package tasks;

import android.view.View;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

/**
 * Tapping the crop size text opens the dialog for a custom width:height.
 */
public final class ResolutionClickListener implements View.OnClickListener {
    public final CropActivity activity;

    public ResolutionClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRatioDialog();
    }
}
