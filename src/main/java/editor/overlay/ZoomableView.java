/*
 * Abstract View that zooms and pans one Matrix from touch input. Subclasses supply the starting
 * matrix through createMatrix. onTouchEvent passes only events with two or more pointers to the
 * scale and gesture detectors. It then sets the zoom focus to the midpoint of the first two
 * pointers. Pinching postScales the matrix around that focus, scrolling postTranslates it, and
 * every touch event redraws the view.
 */
package editor.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class ZoomableView extends View {
  public ScaleGestureDetector scaleDetector;
  public GestureDetector gestureDetector;
  public float scaleFactor;
  public float[] focus = new float[2];
  /**
   * createMatrix runs here, during View construction and before any subclass field is assigned, so
   * an override must not rely on subclass state.
   */
  public Matrix matrix = createMatrix();
  /**
   * Set in the constructor. For example, a 1080-pixel-wide screen and a 2160-pixel-wide background
   * give 1080 / 4320 = 0.25.
   */
  public float minScale = 0;

  public ZoomableView(Context context, Bitmap background) {
    super(context);
    scaleDetector = new ScaleGestureDetector(context, new ZoomListener());
    gestureDetector = new GestureDetector(context, new PanListener());
    // smallest allowed zoom: the background shown at half the screen width
    minScale = getResources().getDisplayMetrics().widthPixels / (background.getWidth() * 2.0F);
    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
  }

  public float getScale() {
    float[] values = new float[9];
    matrix.getValues(values);
    // This is the length of the matrix's first column, so rotation does not change it. A 2x zoom
    // rotated 90 degrees has MSCALE_X 0 and MSKEW_Y 2, which gives 2.
    return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
  }

  public abstract Matrix createMatrix();

  public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      ZoomableView.this.scaleFactor = detector.getScaleFactor();

      float currentScale = getScale();
      // Only shrinking stops below minScale, and growing is still allowed. The check uses the
      // scale from before this step, so one step can go past minScale.
      if (currentScale < minScale && scaleFactor < 1) {
        scaleFactor = 1;
      }
      // focus is set after the detectors run, so each step zooms around the midpoint from the
      // event before.
      matrix.postScale(scaleFactor, scaleFactor, focus[0], focus[1]);
      return true;
    }
  }

  public class PanListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onDoubleTap(MotionEvent e) {
      return super.onDoubleTap(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Scroll distances are the old position minus the new, so they are negated to move the
      // content with the fingers.
      ZoomableView.this.translate(-distanceX, -distanceY);
      return true;
    }
  }

  public void translate(float x, float y) {
    matrix.postTranslate(x, y);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // One-finger events skip both detectors, so a single finger neither pans nor zooms.
    if (event.getPointerCount() > 1){
      scaleDetector.onTouchEvent(event);
      gestureDetector.onTouchEvent(event);
      focus[0] = (event.getX(0) + event.getX(1)) / 2;
      focus[1] = (event.getY(0) + event.getY(1)) / 2;
    }
    // Redraws on every event and returns true, so the view keeps getting the rest of the gesture.
    invalidate();
    return true;
  }
}
