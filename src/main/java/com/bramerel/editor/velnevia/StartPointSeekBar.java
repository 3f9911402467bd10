/*
 * Touches on the slider become values through xToValue, and setProgress clamps each one into
 * range, stores it in progress, redraws and reports it. onDraw maps progress back to a position
 * with valueToX, so both mappings must stay inverse to each other. A touch reports
 * onStartTrackingTouch before its first value and onStopTrackingTouch on release or cancel.
 */
package com.bramerel.editor.velnevia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider over minValue..maxValue whose bar is drawn from the start point (0, or the
 * minimum when 0 is outside the range) to the thumb. Every change of the value, by touch or by
 * setProgress, is reported rounded to a whole number.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(StartPointSeekBar seekBar);

        void onStopTrackingTouch(StartPointSeekBar seekBar);

        void onProgressChanged(StartPointSeekBar seekBar, long value);
    }

    /**
     * The default range is centred on 0, so the bar grows left or right of the middle.
     */
    public double minValue = -50.0;
    public double maxValue = 50.0;
    public double progress;
    public OnSeekBarChangeListener listener;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The track is inset by this radius at both ends, so the thumb stays fully visible at the
     * extremes.
     */
    public final float thumbRadius;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        barPaint.setColor(Color.WHITE);
        barPaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double value) {
        // The listener is called on every call, even when the clamped value equals the previous
        // one.
        progress = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
        if (listener != null) {
            // Math.round rounds halves upward, so 12.5 reports 13 and -12.5 reports -12.
            listener.onProgressChanged(this, Math.round(progress));
        }
    }

    /**
     * With a 216 px view and an 8 px radius the usable width is 200, so 0 in -50..50 gives 8 + 200
     * * 50 / 100 = 108.
     */
    public float valueToX(double value) {
        float width = getWidth() - 2 * thumbRadius;
        return (float) (thumbRadius + width * (value - minValue) / (maxValue - minValue));
    }

    /**
     * With that same view, x = 58 gives (58 - 8) / 200 = 0.25, so -50 + 100 * 0.25 = -25; touches
     * past either end clamp to the range limits.
     */
    public double xToValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        return minValue + (maxValue - minValue) * Math.max(0, Math.min(1, (x - thumbRadius) / width));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                // The start is reported before the first value, so the listener sees the touched
                // value as part of the drag.
                setProgress(xToValue(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(xToValue(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        // For the range 10..50 the bar starts at 10, for -50..-10 at -10, and otherwise at 0.
        double start = minValue > 0 ? minValue : (maxValue < 0 ? maxValue : 0);
        canvas.drawLine(valueToX(start), y, valueToX(progress), y, barPaint);
        canvas.drawCircle(valueToX(progress), y, thumbRadius, thumbPaint);
    }
}
