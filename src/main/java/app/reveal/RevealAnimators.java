/*
 * Builds an animator that drives a CircularReveal view's RevealInfo toward a target circle; on
 * Lollipop and later it plays that together with the platform's clipping reveal.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class RevealAnimators {
  public static Animator createRevealAnimator(CircularReveal view, float x, float y, float endRadius) {
    CircularReveal.RevealInfo revealInfo = new CircularReveal.RevealInfo(x, y, endRadius);
    Animator reveal = ObjectAnimator.ofObject(view, CircularReveal.RevealProperty.REVEAL_INFO,
        CircularReveal.RevealEvaluator.EVALUATOR, revealInfo);
    // The platform animator needs a start radius, which is read from the view's current
    // RevealInfo, so that info must already be set; x and y are truncated to whole pixels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CircularReveal.RevealInfo info = view.getRevealInfo();
      if (info == null) {
        throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
      }
      float startRadius = info.radius;
      Animator tempReveal = ViewAnimationUtils.createCircularReveal((View) view, (int) x, (int) y, startRadius, endRadius);
      AnimatorSet set = new AnimatorSet();
      set.playTogether(reveal, tempReveal);
      return set;
    }
    return reveal;
  }
}
