/*
 * A base horizontal slider drawn from two bitmaps: a track bitmap that subclasses fill in
 * drawBackground, and a full-size bitmap into which onDraw copies the track and the subclass's
 * thumb on every frame. fraction, from 0 to 1, sets the thumb position. Touches update it and call
 * applyFraction while dragging, and the value goes to valueListener on release. The bitmaps exist
 * only after onSizeChanged calls updateDimensions, so drawing and touches do nothing before the
 * first layout.
 */
package ui.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import sweet.snap.face.camera.art.R;

public abstract class SliderView extends View {
    public Canvas barCanvas;
    public Bitmap barBitmap;
    public Bitmap fullBitmap;
    public Canvas fullCanvas;
    /**
     * Thumb position, from 0 at the left to 1 at the right; the constructor starts it at 1.
     */
    public float fraction;
    public int handlerRadius = 20;
    public int barHeight = 5;
    /**
     * Set equal to handlerRadius, so the track is inset by one radius on each side and the thumb
     * fits at both ends.
     */
    public int padding;
    public OnValueChangedListener valueListener;

    /**
     * Reads sizes from resources, then redraws the track. The bitmaps are built on the first call
     * and rebuilt when the size changes; otherwise the existing bar bitmap is reused.
     */
    public void updateDimensions() {
        handlerRadius = getResources().getDimensionPixelSize(R.dimen.default_slider_handler_radius);
        barHeight = getResources().getDimensionPixelSize(R.dimen.default_slider_bar_height);
        padding = handlerRadius;
        if (barBitmap == null || barBitmap.getWidth() != getWidth() - padding * 2
                || barBitmap.getHeight() != barHeight
                || fullBitmap == null || fullBitmap.getWidth() != getWidth()
                || fullBitmap.getHeight() != getHeight()) {
            createBitmaps();
        }
        // The track is redrawn on every call, because subclass setColor methods come through here
        // after changing the colors.
        drawBackground(barCanvas);
        invalidate();
    }

    public void createBitmaps() {
        int width = getWidth();
        int height = getHeight();
        // The bar bitmap is replaced on every call, and the width must exceed 2·padding or
        // Bitmap.createBitmap throws. The full bitmap is rebuilt, recycling the old one, only when
        // the view size has changed.
        barBitmap = Bitmap.createBitmap(width - padding * 2, barHeight, Bitmap.Config.ARGB_8888);
        barCanvas = new Canvas(barBitmap);
        if (fullBitmap == null || fullBitmap.getWidth() != width || fullBitmap.getHeight() != height) {
            if (fullBitmap != null) {
                fullBitmap.recycle();
            }
            fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            fullCanvas = new Canvas(fullBitmap);
        }
    }

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawThumb(Canvas canvas, float cx, float cy);

    public abstract void applyFraction(float fraction);

    public SliderView(Context context) {
        super(context);
        fraction = 1.0f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barBitmap == null || fullCanvas == null) {
            return;
        }
        // Clears the previous frame's thumb before compositing again.
        fullCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Centers the track vertically with integer division; e.g. height 60 and bar 10 place it
        // at y 25.
        fullCanvas.drawBitmap(barBitmap, padding, (getHeight() - barBitmap.getHeight()) / 2, null);
        // E.g. radius 20, width 300 and fraction 0.5 give 20 + 0.5·260 = 150, the view's center.
        float thumbPos = handlerRadius + fraction * (getWidth() - handlerRadius * 2);
        float centerY = getHeight() / 2.0f;
        drawThumb(fullCanvas, thumbPos, centerY);
        canvas.drawBitmap(fullBitmap, 0, 0, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Used to force a desired width and height -->
        int desiredWidth = 0;
        int desiredHeight = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Every mode takes the spec size as given, so under UNSPECIFIED the view reports whatever
        // size the parent passed.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                desiredWidth = widthSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                desiredWidth = widthSize;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                desiredHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                desiredHeight = heightSize;
                break;
        }
        //<-- End of forcing
        setMeasuredDimension(desiredWidth, desiredHeight);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDimensions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (barBitmap == null) {
                    return true;
                }
                // E.g. padding 20 and a 260 px bar: x 150 gives 0.5, and an x beyond either end
                // clamps to 0 or 1.
                fraction = (event.getX() - padding) / (float) barBitmap.getWidth();
                fraction = Math.max(0, Math.min(fraction, 1));
                applyFraction(fraction);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Release applies the last fraction again and is the only point that notifies
                // valueListener, once per gesture.
                applyFraction(fraction);
                if (valueListener != null) {
                    valueListener.onValueChanged(fraction);
                }
                invalidate();
                return true;
        }
        // Every event is consumed, including cancel, so the view keeps receiving the gesture; a
        // cancel leaves fraction unchanged and notifies no one.
        return true;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        valueListener = listener;
    }


}
