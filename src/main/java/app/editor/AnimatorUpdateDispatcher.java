/*
 * Routes ValueAnimator frames to one of several targets, and the type field picks the branch in
 * onAnimationUpdate and the class that target is cast to. The constructors fix type and target
 * together, so type 0 always goes with a sticker canvas and type 2 with a callout fragment. Type 0
 * zooms the sticker image around a focus point, type 1 rewrites a zoom view's horizontal
 * translation, and any other type posts a layout runnable to the callout.
 */
package app.editor;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import app.filter.CalloutLayoutRunnable;
import app.model.ZoomImageView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Branch selector fixed at construction; any value other than 0 or 1 takes the callout branch.
     */
    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(StickerFragment.CanvasView canvasView) {
        this.type = 0;
        this.target = canvasView;
    }
    public AnimatorUpdateDispatcher(CalloutDetailsFragment fragment) {
        this.type = 2;
        this.target = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: {
                StickerFragment.CanvasView view = (StickerFragment.CanvasView) target;
                float value = (float) animation.getAnimatedValue();
                // The animated value is an absolute scale, so dividing by scaleTarget gives the step
                // since the previous frame. Example: 1.5 after 1.2 posts a scale of 1.25.
                float f = value / view.scaleTarget;
                // scaleTarget must be stored every frame, or the steps would compound.
                view.scaleTarget = value;
                // Scaling about focusX and focusY keeps that point in place on screen while the
                // image grows or shrinks.
                view.fragment.imageMatrix.postScale(f, f, view.focusX, view.focusY);
                view.syncMatrix();
                view.invalidate();
                break;
            }
            case 1: {
                ZoomImageView view = (ZoomImageView) target;
                float currentX = (float) animation.getAnimatedValue();
                // Only MTRANS_X of the nine matrix values is replaced; scale, skew and vertical
                // translation are read back and written unchanged.
                float[] values = new float[9];
                view.canvasMatrix.getValues(values);
                values[Matrix.MTRANS_X] = currentX;
                view.canvasMatrix.setValues(values);
                view.invalidate();
                break;
            }
            default: {
                CalloutDetailsFragment fragment = (CalloutDetailsFragment) target;
                // Without a current callout there is nothing to lay out, so the frame is ignored.
                if (fragment.currentCallout != null) {
                    // Posting runs the layout work later on the callout view's message queue, not
                    // inside the animation frame.
                    fragment.currentCallout.post(new CalloutLayoutRunnable(fragment));
                }
                break;
            }
        }
    }
}
