/*
 * Base view for a vertical slider. It maps touches to a position from 0 at the top to 1 at the
 * bottom and draws a thumb bitmap at a given position. onSizeChanged must run first: it works out
 * the track and hit rectangles from the padding and builds the thumb image, a horizontal bar with
 * a drop shadow. Each touch is passed to the subclass through onPositionChanged, and the subclass
 * calls drawThumb to draw the thumb.
 */
package app.editor.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Vertical SeekBar with Slider
 */

public abstract class VerticalSeekBar extends View {

    /**
     * Receives a value already clamped to 0..1.
     */
    public abstract void onPositionChanged(float position);

    @NonNull
    public final RectF trackRect;
    @NonNull
    public final RectF thumbRect; // used as a hit rectangle

    @NonNull
    public final Paint thumbPaint = new Paint();
    public Bitmap thumb;

    public final float density;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        thumbPaint.setFilterBitmap(true);
        trackRect = new RectF();
        thumbRect = new RectF();

        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        final float trackLeft = getPaddingLeft();
        final float trackTop = getPaddingTop();
        final float trackRight = w - getPaddingRight();
        final float trackBottom = h - getPaddingBottom();
        trackRect.set(trackLeft, trackTop, trackRight, trackBottom);
        float sliderDeltaWidth = 12 * density;
        // Each side moves in by half the extra width; for example, a 40 px track at density 2
        // gives a 24 px strip starting 8 px in from each edge.
        thumbRect.set(trackRect.left + (trackRect.width() - sliderDeltaWidth) / 2, trackRect.top,
                trackRect.right - (trackRect.width() - sliderDeltaWidth) / 2, trackRect.bottom);

        float r = 3 * density; // radius
        float off = 2 * density; // offset
        float tw = trackRect.width();
        float margin = 3 * density;

        int fillColor = Color.WHITE;
        int shadowColor = 0x7f000000;

        // r of extra width on each side leaves room for the shadow blur; at density 2 the thumb is
        // track width + 12 px wide and 6 + 2 * (6 + 4) = 26 px tall.
        final float width = trackRect.width() + 2 * r;
        final float height = margin + 2 * (r + off);

        float x = r;
        // At density 2, y = (26 - 6) / 2 = 10, and the bar ends at (6 + 26) / 2 = 16, so the
        // margin-high bar sits centred in the bitmap.
        float y = (height - margin) / 2;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);

        // Blur radius r, shifted down by off, in half-transparent black.
        paint.setShadowLayer(r, 0, off, shadowColor);

        RectF bounds = new RectF(x, y, x + tw, (margin + height) / 2);

        int w_ = (int) Math.ceil(width);
        int h_ = (int) Math.ceil(height);
        // Rebuilt on every size change, so the thumb always matches the current track width.
        thumb = Bitmap.createBitmap(w_, h_, Bitmap.Config.ARGB_8888);
        thumb.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(thumb);
        canvas.drawRect(bounds, paint);

    }

    /**
     * Does nothing until onSizeChanged has created the thumb; the thumb is centred on thumbRect's
     * centre line at position times its height.
     */
    public void drawThumb(@NonNull final Canvas c, final float position) {
        if (thumb != null) {
            float top = (thumbRect.top + (thumbRect.height() * position))
                    - (thumb.getHeight() / 2f);
            float left = (thumbRect.centerX() - (thumb.getWidth() / 2));
            c.drawBitmap(thumb, left, top, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {
        final float y = event.getY();
        // For example, with top 10 and height 200, y = 110 gives 0.5; touches above or below the
        // strip clamp to 0 or 1.
        float position = (y - thumbRect.top) / thumbRect.height();
        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }
        onPositionChanged(position);
        // Every action, including down, is consumed, so the rest of the gesture keeps arriving
        // here.
        return true;
    }

}
