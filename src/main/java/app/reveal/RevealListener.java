/*
 * Forwards an animator's start and end to the CircularReveal's onRevealStart and onRevealEnd; a
 * cancelled animator still reports its end, so onRevealEnd runs then too.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealListener extends AnimatorListenerAdapter {
    public final CircularReveal callback;

    public RevealListener(CircularReveal callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        callback.onRevealStart();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        callback.onRevealEnd();
    }
}
