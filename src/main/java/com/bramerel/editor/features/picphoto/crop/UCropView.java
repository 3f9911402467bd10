package com.bramerel.editor.features.picphoto.crop;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop screen's view: a GestureCropImageView with an OverlayView on top. The overlay's crop
 * window is handed to the image view, and an image loaded without a target ratio gives the
 * overlay its own ratio.
 */
public class UCropView extends FrameLayout {
    public final GestureCropImageView cropImageView;
    public final OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overlayView.setOverlayViewChangeListener(new OverlayView.CropRectListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
        cropImageView.setCropBoundsChangeListener(new GestureCropImageView.CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float ratio) {
                overlayView.setTargetAspectRatio(ratio);
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
