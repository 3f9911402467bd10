package app.reveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * A FrameLayout that implements CircularReveal; opacity checks and drawing are left to
 * FrameLayout.
 */
public class RevealView extends FrameLayout implements CircularReveal {

  protected RevealView() {
    super(null);
  }

  @Override
  public void setRevealInfo(@Nullable RevealInfo revealInfo) {
    throw null;
  }

  @Override
  public boolean isOpaque() {
    return super.isOpaque();
  }

  @Override
  public void onRevealStart() {
    throw null;
  }

  @Override
  public void onRevealEnd() {
    throw null;
  }

  @Override
  public int getCircularRevealScrimColor() {
    throw null;
  }

  @Override
  public void setCircularRevealScrimColor(@ColorInt int color) {
    throw null;
  }

  @Nullable
  public Drawable getCircularRevealOverlayDrawable() {
    throw null;
  }

  @Override
  public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
    throw null;
  }

  @Nullable
  @Override
  public RevealInfo getRevealInfo() {
    throw null;
  }

  /**
   * The lint MissingSuperCall check is suppressed here, although super.draw still runs first.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
  }
}
