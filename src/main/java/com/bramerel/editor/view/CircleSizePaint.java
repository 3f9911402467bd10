/*
 * Each setter stores its value and calls invalidate, and onDraw rebuilds the paint from the
 * current size, hardness and alpha on each frame. The setters can therefore be called in any
 * order. Nothing is drawn until setShow(true).
 */
package com.bramerel.editor.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Preview of a brush while its slider is dragged: a circle of the brush's size, in pixels, in the
 * view's centre, its edge softer as hardness (0 to 100) drops, at the brush's alpha.
 */
public class CircleSizePaint extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean show;
    public int size = 20;
    public int hardness = 100;
    public int alphaPaint = 255;

    public CircleSizePaint(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
    }

    public CircleSizePaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    public void setAlphaPaint(int alpha) {
        this.alphaPaint = alpha;
        invalidate();
    }

    public int getAlphaPaint() {
        return alphaPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!show) {
            return;
        }
        float radius = size / 2f;
        // For a size of 40 and a hardness of 50, the radius is 20 and the blur is 10; a hardness
        // of 100 or above gives no blur.
        float soft = radius * (100 - hardness) / 100f;
        // The filter is set only when the blur is above zero, because BlurMaskFilter rejects a
        // radius of zero or less.
        paint.setMaskFilter(soft > 0 ? new BlurMaskFilter(soft, BlurMaskFilter.Blur.NORMAL) : null);
        paint.setAlpha(alphaPaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
