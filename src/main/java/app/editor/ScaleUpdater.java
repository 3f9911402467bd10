/*
 * Animator listener that zooms the sticker canvas image about its focus point, applying each
 * frame's change incrementally to the fragment's imageMatrix, then syncing and redrawing.
 */
package app.editor;

import android.animation.ValueAnimator;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public final class ScaleUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.CanvasView host;

    public ScaleUpdater(StickerFragment.CanvasView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StickerFragment.CanvasView canvasView = this.host;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // scale relative to the last applied value
        float factor = floatValue / canvasView.scaleTarget;
        // Stored after dividing so the next frame scales only by its own step: going from 1.1 to
        // 1.2 gives a factor of about 1.09.
        canvasView.scaleTarget = floatValue;
        canvasView.fragment.imageMatrix.postScale(factor, factor, canvasView.focusX, canvasView.focusY);
        canvasView.syncMatrix();
        canvasView.invalidate();
    }
}
