/*
 * Animates the horizontal translation of the sticker fragment's image matrix. Each frame writes
 * the animated value into index 2 of the nine matrix values, which is MTRANS_X, then syncs and
 * redraws the canvas.
 */
package app.editor;

import android.animation.ValueAnimator;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public final class StickerScaleAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final StickerFragment.CanvasView canvas;

    public StickerScaleAnimationUpdater(StickerFragment.CanvasView canvas_localRef) {
        this.canvas = canvas_localRef;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        StickerFragment.CanvasView canvasRef = this.canvas;
        float currentX = (float) animation.getAnimatedValue();
        // The other values are read back first, so scale and vertical offset stay unchanged.
        float[] tempMatrixArray = new float[9];
        canvasRef.fragment.imageMatrix.getValues(tempMatrixArray);
        tempMatrixArray[2] = currentX;
        canvasRef.fragment.imageMatrix.setValues(tempMatrixArray);
        canvasRef.syncMatrix();
        canvasRef.invalidate();
    }
}
