/*
 * Fills one anti-aliased circle centred in the padded content area, with a radius of half the
 * smaller content side, in circleColor, which is red until set. For example, a 100x60 view with
 * padding 10 on every side gives 80x40 of content, radius 20 and centre (50, 30).
 */
package com.drarerix.live.filter.cat.face.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    public Paint paint;
    public int circleColor = Color.RED;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getCircleColor() {
        return this.circleColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int widthWithoutPadding = getWidth() - getPaddingLeft() - getPaddingRight();
        final int heightWithoutPadding = getHeight() - getPaddingTop() - getPaddingBottom();
        final int radius;
        if (widthWithoutPadding > heightWithoutPadding) {
            radius = heightWithoutPadding / 2;
        }
        else {
            radius = widthWithoutPadding / 2;
        }

        final int centerX = widthWithoutPadding/2 + getPaddingLeft();
        final int centerY = heightWithoutPadding/2 + getPaddingTop();

        paint.setColor(this.circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    /**
     * Calling invalidate() is what makes the new colour show, because onDraw reads circleColor on
     * each draw.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }
}
