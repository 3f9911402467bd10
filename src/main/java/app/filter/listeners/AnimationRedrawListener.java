/*
 * On each animation frame, posts a DispatchRunnable for its owner onto the fragment's current
 * callout view, so that work runs through the view's message queue.
 */
package app.filter.listeners;

import android.animation.ValueAnimator;
import android.view.View;

import app.brush.DispatchRunnable;

public final class AnimationRedrawListener implements ValueAnimator.AnimatorUpdateListener {
    public final PulseAnimationListener owner;

    public AnimationRedrawListener(PulseAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        PulseAnimationListener o = owner;
        View view = o.fragment.currentCallout;
        // With no callout selected, the frame is skipped and nothing is queued.
        if (view != null) {
            view.post(new DispatchRunnable(o));
        }
    }
}
