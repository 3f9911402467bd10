package app.reveal;

import android.animation.TypeEvaluator;
import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * A view that shows only a circle of itself (centre and radius in its RevealInfo), animated by
 * RevealAnimators, with a scrim colour and an overlay drawable drawn over the circle.
 */
public interface CircularReveal {

  @Nullable
  RevealInfo getRevealInfo();

  /** Null shows the whole view. */
  void setRevealInfo(@Nullable RevealInfo revealInfo);

  /** Called by RevealListener when the reveal animation starts. */
  void onRevealStart();

  /** Called by RevealListener when the reveal animation ends or is cancelled. */
  void onRevealEnd();

  @ColorInt
  int getCircularRevealScrimColor();

  void setCircularRevealScrimColor(@ColorInt int color);

  void setCircularRevealOverlayDrawable(@Nullable Drawable drawable);

  /** The circle shown: centre in view coordinates and radius in pixels. */
  class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo(float centerX, float centerY, float radius) {
      this.centerX = centerX;
      this.centerY = centerY;
      this.radius = radius;
    }
  }

  /** The RevealInfo of a CircularReveal, as an animatable property. */
  class RevealProperty extends Property<CircularReveal, RevealInfo> {
    public static final Property<CircularReveal, RevealInfo> REVEAL_INFO = new RevealProperty();

    private RevealProperty() {
      super(RevealInfo.class, "revealInfo");
    }

    @Override
    public RevealInfo get(CircularReveal object) {
      return object.getRevealInfo();
    }

    @Override
    public void set(CircularReveal object, RevealInfo value) {
      object.setRevealInfo(value);
    }
  }

  /** Moves centre and radius linearly from the start circle to the end circle. */
  class RevealEvaluator implements TypeEvaluator<RevealInfo> {
    public static final TypeEvaluator<RevealInfo> EVALUATOR = new RevealEvaluator();

    @Override
    public RevealInfo evaluate(float fraction, RevealInfo start, RevealInfo end) {
      return new RevealInfo(
          start.centerX + (end.centerX - start.centerX) * fraction,
          start.centerY + (end.centerY - start.centerY) * fraction,
          start.radius + (end.radius - start.radius) * fraction);
    }
  }
}
