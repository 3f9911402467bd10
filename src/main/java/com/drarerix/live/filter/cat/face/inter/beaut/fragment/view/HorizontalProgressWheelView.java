/*
 * Turns horizontal drags into a running pixel distance and draws ticks that slide with it.
 * onTouchEvent adds each move's delta to totalScrollDistance, redraws, and tells the listener,
 * bracketing a gesture with start and end calls only once movement has happened. onDraw derives
 * tick positions from that distance alone, so setDistance moves the ticks without any callback.
 * Both listener types end up in the single scrollingListener field.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel of tick lines. Dragging it scrolls the ticks and reports each step and the
 * total distance scrolled, in pixels; a drag to the left counts positive.
 */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    public interface OnWheelChangeListener {
        void onWheelStart();

        void onWheelChanged(float delta, float total);

        void onWheelStop();
    }

    public ScrollingListener scrollingListener;
    public float totalScrollDistance;
    public float lastTouchedX;
    public boolean scrollStarted;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float lineSpacing;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Spacing and stroke width scale with density, so ticks keep the same physical size across
        // screens.
        lineSpacing = 8 * density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScrollingListener(ScrollingListener listener) {
        scrollingListener = listener;
    }

    /**
     * Wraps the other listener interface in a ScrollingListener adapter; because both overloads
     * share one field, this replaces any listener set before.
     */
    public void setScrollingListener(final OnWheelChangeListener listener) {
        scrollingListener = new ScrollingListener() {
            @Override
            public void onScrollStart() {
                listener.onWheelStart();
            }

            @Override
            public void onScroll(float delta, float totalDistance) {
                listener.onWheelChanged(delta, totalDistance);
            }

            @Override
            public void onScrollEnd() {
                listener.onWheelStop();
            }
        };
    }

    /** Puts the wheel at a total distance without telling the listener. */
    public void setDistance(float distance) {
        totalScrollDistance = distance;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Previous x minus current x, so moving the finger left gives a positive delta:
                // going from x=100 to x=90 adds 10.
                float delta = lastTouchedX - event.getX();
                // A move with no horizontal change neither starts a scroll nor notifies the
                // listener.
                if (delta != 0) {
                    if (!scrollStarted) {
                        scrollStarted = true;
                        if (scrollingListener != null) scrollingListener.onScrollStart();
                    }
                    totalScrollDistance += delta;
                    lastTouchedX = event.getX();
                    invalidate();
                    if (scrollingListener != null) scrollingListener.onScroll(delta, totalScrollDistance);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap without movement gets no end call, matching the start call it never got.
                if (scrollStarted) {
                    scrollStarted = false;
                    if (scrollingListener != null) scrollingListener.onScrollEnd();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first tick sits left of the edge by the remainder: with spacing 8 and distance 20,
        // offset is -4, giving ticks at -4, 4, 12 and so on. Java's % keeps the sign, so a
        // distance of -20 gives an offset of 4.
        float offset = -(totalScrollDistance % lineSpacing);
        float centerY = getHeight() / 2.0f;
        // Ticks span half the view height, centred vertically.
        float half = getHeight() / 4.0f;
        for (float x = offset; x < getWidth(); x += lineSpacing) {
            // Lines fade towards both ends of the wheel.
            float fromCenter = Math.abs(x - getWidth() / 2.0f) / (getWidth() / 2.0f);
            // Alpha is 255 at the centre and 0 at each edge; on a 400 px wide view, a tick at
            // x=100 is halfway out and gets 127.
            linePaint.setAlpha((int) (255 * Math.max(0.0f, 1.0f - fromCenter)));
            canvas.drawLine(x, centerY - half, x, centerY + half, linePaint);
        }
    }
}
