/*
 * Handles a tap on an aspect-ratio preset in the crop screen. It moves the highlighted row, then
 * either applies that preset's ratio to the overlay and image or opens the ratio dialog.
 */
package photo.editor;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import app.filter.ItemAdapter;
import app.presenter.CropPresenter;

public class AspectPresetListener implements ItemAdapter.RatioSelectListener {

    public final CropActivity activity;

    public void onRatioSelected(int position) {
        CropPresenter presenter = activity.presenter;

        ItemAdapter ratioAdapter = ((CropActivity) presenter.view).ratioAdapter;
        // Redraws the old row first and then the new one, so the highlight leaves one row and
        // lands on the other.
        ratioAdapter.notifyItemChanged(ratioAdapter.selectedPosition);
        ratioAdapter.selectedPosition = position;
        ratioAdapter.notifyItemChanged(position);

        CropActivity currentViewInterface = (CropActivity) presenter.view;
        float f = currentViewInterface.ratioAdapter.ratios[position];
        // A ratio of exactly 0 is not applied; it opens the dialog for a typed ratio instead.
        if (f == 0.0f) {

            currentViewInterface.showRatioDialog();
        } else {
            currentViewInterface.overlayView.setTargetAspectRatio(f);
            currentViewInterface.cropImageView.setTargetAspectRatio(f);
            currentViewInterface.updateResolutionText();
            currentViewInterface.animateToWrapScale();
        }
    }

    public AspectPresetListener(CropActivity activity) {
        this.activity = activity;
    }
}
