/*
 * Animator update listener that applies each animated value either to a zoom view's vertical
 * translation or to a crop view's scale, chosen by kind. The only constructor sets kind to 1, so
 * updates go to the crop-scaling branch.
 */
package app.model;

import android.animation.ValueAnimator;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import java.util.Objects;

public final class CropAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * 0 moves a ZoomImageView vertically; any other value scales the CropActivity's crop view.
     */
    public final int kind;
    public final Object target;
    public CropAnimationUpdater(CropActivity activity) {
        kind = 1;
        target = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                // Moves the image vertically to the animated offset
                ZoomImageView zoomImageView = (ZoomImageView) this.target;
                Objects.requireNonNull(zoomImageView);
                float translateY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float[] values = new float[9];
                zoomImageView.canvasMatrix.getValues(values);
                // Index 5 of an Android Matrix's value array is the Y translation.
                values[5] = translateY;
                zoomImageView.canvasMatrix.setValues(values);
                zoomImageView.invalidate();
                return;
            }
            default: {
                // Scales the crop view around its center by the change since the last frame
                CropActivity cropActivity = (CropActivity) this.target;
                String[] ratios = CropActivity.RATIOS;
                Objects.requireNonNull(cropActivity);
                float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The animator gives a cumulative scale, but scaleBy wants a relative step: from
                // currentScale 1.0, a value of 1.2 gives 1.2, then 1.5 gives 1.25.
                float scaleDelta = scale / cropActivity.currentScale;
                cropActivity.currentScale = scale;
                cropActivity.cropImageView.scaleBy(scaleDelta, cropActivity.cropImageView.cropRect.centerX(), cropActivity.cropImageView.cropRect.centerY());
                return;
            }
        }
    }
}
