package app.reveal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * A FrameLayout that implements CircularReveal; opacity checks are left to FrameLayout.
 */
public class RevealView extends FrameLayout implements CircularReveal {

  @Nullable
  private RevealInfo revealInfo;
  public boolean revealing;
  @Nullable
  private Drawable overlayDrawable;
  private final Paint scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path clipPath = new Path();

  public RevealView(Context context) {
    super(context);
    // draw() holds the clip, scrim and overlay, so it must run even without a background.
    setWillNotDraw(false);
    // No scrim until a colour is set.
    scrimPaint.setColor(Color.TRANSPARENT);
  }

  /**
   * Stores a copy, so an animator's start value is never changed by later frames.
   */
  @Override
  public void setRevealInfo(@Nullable RevealInfo revealInfo) {
    this.revealInfo = revealInfo == null ? null
        : new RevealInfo(revealInfo.centerX, revealInfo.centerY, revealInfo.radius);
    invalidate();
  }

  @Override
  public boolean isOpaque() {
    return super.isOpaque();
  }

  // While the reveal runs, only the circle of the RevealInfo is drawn.
  @Override
  public void onRevealStart() {
    revealing = true;
    invalidate();
  }

  @Override
  public void onRevealEnd() {
    revealing = false;
    invalidate();
  }

  @Override
  public int getCircularRevealScrimColor() {
    return scrimPaint.getColor();
  }

  @Override
  public void setCircularRevealScrimColor(@ColorInt int color) {
    scrimPaint.setColor(color);
    invalidate();
  }

  @Nullable
  public Drawable getCircularRevealOverlayDrawable() {
    return overlayDrawable;
  }

  @Override
  public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
    overlayDrawable = drawable;
    invalidate();
  }

  @Nullable
  @Override
  public RevealInfo getRevealInfo() {
    return revealInfo;
  }

  /**
   * The lint MissingSuperCall check is suppressed here, although super.draw always runs: inside the
   * reveal circle while revealing, then the scrim over the circle (or the whole view without a
   * RevealInfo) and the overlay drawable centred on the circle.
   */
  @SuppressLint("MissingSuperCall")
  @Override
  public void draw(Canvas canvas) {
    int save = canvas.save();
    if (revealing && revealInfo != null) {
      clipPath.rewind();
      clipPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
      canvas.clipPath(clipPath);
    }
    super.draw(canvas);
    if (scrimPaint.getAlpha() != 0) {
      if (revealInfo != null) {
        canvas.drawCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, scrimPaint);
      } else {
        canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
      }
    }
    if (overlayDrawable != null && revealInfo != null) {
      float dx = revealInfo.centerX - overlayDrawable.getBounds().width() / 2f;
      float dy = revealInfo.centerY - overlayDrawable.getBounds().height() / 2f;
      canvas.translate(dx, dy);
      overlayDrawable.draw(canvas);
    }
    canvas.restoreToCount(save);
  }
}
