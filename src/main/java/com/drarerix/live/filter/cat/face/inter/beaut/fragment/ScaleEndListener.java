package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When a scale or move animation of the sticker screen's image ends, the stickers are put back in
 * step with the image and the image is redrawn.
 */
public class ScaleEndListener extends AnimatorListenerAdapter {
    public final StickerFragment.CanvasView view;

    public ScaleEndListener(StickerFragment.CanvasView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.syncMatrix();
        view.invalidate();
    }
}
