/*
 * Animator listener that moves the sticker canvas image vertically by setting the absolute Y
 * translation of imageMatrix each frame, then syncing and redrawing.
 */
package app.editor;

import android.animation.ValueAnimator;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public final class TranslateYUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.CanvasView host;

    public TranslateYUpdater(StickerFragment.CanvasView host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StickerFragment.CanvasView canvasView = this.host;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // All nine entries are read first so that scale, skew and X translation are written back
        // unchanged.
        float[] values = new float[9];
        canvasView.fragment.imageMatrix.getValues(values);
        // index 5 holds the matrix's Y translation
        values[5] = floatValue;
        canvasView.fragment.imageMatrix.setValues(values);
        canvasView.syncMatrix();
        canvasView.invalidate();
    }
}
