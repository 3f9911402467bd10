/*
 * Copies the value of each animation frame into a PaintPreviewView's animationProgress and redraws
 * the view.
 */
package app.editor.ui;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.activity.PaintPreviewView;

public class PaintAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final PaintPreviewView view;

    public PaintAnimationListener(PaintPreviewView v) {
        this.view = v;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator a) {
        // The cast expects a float animator; any other value type throws ClassCastException.
        this.view.animationProgress = (Float) a.getAnimatedValue();
        this.view.invalidate();
    }
}
