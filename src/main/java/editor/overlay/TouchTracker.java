/*
 * Turns one MotionEvent into local coordinates and measures how the touch moved since a saved
 * baseline. The baseline snapshot, down time, down position and tap flag are static, so every
 * tracker shares them. Callers make one tracker per event and read getTransform. The constructor
 * updates the shared state on down and up events, and resets the baseline whenever the number of
 * fingers changes.
 */
package editor.overlay;

import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.editor.AppContextHolder;

public class TouchTracker {
  public final MotionEvent event;
  public final float scale;
  public final float offsetX, offsetY;

  /**
   * Starts null in each new tracker, so the down branch always runs.
   */
  public MotionEvent lastEvent;

  public TouchTracker(MotionEvent event, float scale, float offsetX, float offsetY) {
    this.event = event;
    this.scale = scale;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        reset();
        if (lastEvent == null || !lastEvent.equals(event)) {
          lastEvent = event;
          lastDownTime = System.currentTimeMillis();
          downX = getLocalX(0);
          downY = getLocalY(0);
          isTap = false;
        }

        break;
      case MotionEvent.ACTION_UP:
        // a quick release close to the press point counts as a tap
        if (System.currentTimeMillis() - lastDownTime < 200) {
          float dx = downX - getLocalX(0), dy = downY - getLocalY(0);
          float dist = (float) Math.sqrt(dx * dx + dy * dy);
          // Dividing by density turns local travel into dp. For example, 20 units at density 2 is
          // 10 dp, under 15, so it counts as a tap.
          float screenDist = dist / AppContextHolder.getResources().getDisplayMetrics().density;
          if (screenDist < 15) {
            isTap = true;
          }



        }
        break;
    }

    if (getPointerCount() != 1) {
      // Any event with more than one pointer zeroes the down time, so a later up is far past 200
      // ms and cannot count as a tap.
      lastDownTime = 0;
    }

    if (lastSnapshot != null) {
      // A snapshot with an extra point stands for one finger. Otherwise its stored point count is
      // used, so going from two fingers to one resets the baseline.
      int snapPointCount = lastSnapshot.hasExtraPoint ? 1 : lastSnapshot.points.size();
      if (snapPointCount != getPointerCount()) {
        reset();
      }
    }
  }
  public boolean resetPending = false;
  public final void reset() {
    lastSnapshot = new Snapshot(this);
    resetPending = true;
  }

  @Nullable
  public static Snapshot lastSnapshot;
  public static long lastDownTime;
  public static float downX, downY;
  public static boolean isTap;

  @Nullable
  public Point2 extraPoint = null;
  @NonNull
  public Transform getTransform() {
    if (lastSnapshot == null) {
      lastSnapshot = new Snapshot(this);
    }

    Snapshot from = lastSnapshot, to = new Snapshot(this);


    Point2 c1 = from.getCenter(), c2 = to.getCenter();

    // getSpan is at least 1, so the division stays finite. A baseline span of 100 and a current
    // span of 150 give spanDelta 50 and scale 1.5. The angle difference is not wrapped, so it lies
    // between -360 and 360.
    Transform result = new Transform(to.getSpan() - from.getSpan(), (to.getAngle() - from.getAngle()), c2.x - c1.x, c2.y - c1.y, to.getSpan() / from.getSpan());

    return result;
  }

  public int getPointerCount() {
    return event.getPointerCount();
  }
  public float getLocalX(int index) {
    // For example, raw x 300 with scale 2 and offsetX 50 gives 300 / 2 - 50 = 100.
    return event.getX(index) / scale - offsetX;
  }

  public float getLocalY(int index) {
    return event.getY(index) / scale - offsetY;
  }

  public static class Transform {
    public final float spanDelta, angleDelta;
    public final float dx, dy, scale;
    public Transform(float spanDelta, float angleDelta, float dx, float dy, float scale) {
      this.spanDelta = spanDelta;
      this.angleDelta = angleDelta;
      this.dx = dx;
      this.dy = dy;
      this.scale = scale;
    }
  }

  public static class Snapshot {
    public final List<Point2> points;
    public final boolean hasExtraPoint;

    public Snapshot(@NonNull TouchTracker touch) {
      int index = 0;
      this.points = new ArrayList<>();

      for (int p = 0, count = touch.getPointerCount(); p < count; p++) {
        // The list is new, so this lookup always misses and each pointer gets a fresh Point2 in
        // pointer order.
        Point2 point = points.size() > index ? points.get(index) : null;

        if (point == null) {
          points.add(point = new Point2());
        }

        point.x = touch.getLocalX(p);
        point.y = touch.getLocalY(p);

        index++;
      }

      hasExtraPoint = (touch.extraPoint != null);
      if (hasExtraPoint) {
        // The extra point is inserted at index 1, so with one finger the pair used for span and
        // angle is that finger and the extra point.
        points.add(1, touch.extraPoint);
      }
    }

    public float getAngle() {

      if (points.size() == 2) {
        Point2 a = points.get(0), b = points.get(1);

        // Angle of the vector from b to a in degrees, moved into the range 0 to 360. For example,
        // a at (0,0) and b at (10,0) gives 180.
        double rad = Math.atan2(a.y - b.y, a.x - b.x);
        float angle = (float) Math.toDegrees(rad);
        return angle < 0 ? angle + 360 : angle;
      }

      return 0;
    }

    public float getSpan() {

      if (points.size() == 2) {
        Point2 a = points.get(0), b = points.get(1);

        // sqrt((x1-x2)^2 + (y1-y2)^2)
        float length = (float) Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2));
        // The floor of 1 keeps the span ratio in getTransform finite even when two fingers meet.
        return Math.max(length, 1);
      }

      return 1;
    }


    public Point2 getCenter() {

      if (hasExtraPoint) {

        return points.get(1);
      } else if (points.size() == 2) {
        Point2 a = points.get(0), b = points.get(1);

        // RectF's center is the average of its edges, so this is the true midpoint even when b
        // lies left of or above a.
        RectF rect = new RectF(a.x, a.y, b.x, b.y);
        return new Point2(rect.centerX(), rect.centerY());
      } else {
        // Covers one point, and also three or more, where only the first pointer counts.
        Point2 p = points.get(0);
        return new Point2(p.x, p.y);
      }
    }
  }

  public static class Point2 {
    public float x = 0, y = 0;


    public Point2() {
    }

    public Point2(float x, float y) {
      this.x = x;
      this.y = y;
    }

  }
}
