/*
 * Chains a second animation after the first: when the animator it listens to ends, it starts
 * another run from 0 to 20 over 200 ms, whose frames go through AnimationRedrawListener.
 */
package app.filter.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

public class PulseAnimationListener extends AnimatorListenerAdapter {
    public final CalloutDetailsFragment fragment;

    public PulseAnimationListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The new animator gets no end listener, so the chain stops after this second run.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 20.0f);
        ofFloat.setDuration(200L);
        ofFloat.addUpdateListener(new AnimationRedrawListener(this));
        ofFloat.start();
    }
}
