/*
 * A slider for a color's alpha. The track paints the color over a checkerboard, with alpha rising
 * from 0 at the left to 255 at the right, and the thumb shows the color at the current alpha.
 * setColor sets fraction from the color, and dragging sends the fraction to the attached
 * ColorPicker.
 */
package ui.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import colorpicker.ColorPicker;
import paint.PaintPool;

public class AlphaSlider extends SliderView {
    public ColorPicker colorPicker;
    public Paint backgroundPaint;
    public Paint gradientPaint;
    public Paint thumbPaint;
    public int color;
    public Paint clearPaint;

    public AlphaSlider(Context context) {
        super(context);
        backgroundPaint = PaintPool.builder().paint;
        gradientPaint = PaintPool.builder().paint;
        thumbPaint = PaintPool.builder().paint;
        // This paint clears pixels, so drawing it under the thumb erases the track there before
        // the thumb is painted.
        PaintPool.Builder builder = PaintPool.builder();
        builder.paint.setColor(0xFFFFFFFF);
        builder.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint = builder.paint;
    }

    public void setColor(int color) {
        this.color = color;
        // E.g. alpha 51 gives fraction 0.2. Before the first size change there are no bitmaps yet,
        // so only the fields are stored.
        fraction = Color.alpha(color) / 255f;
        if (barBitmap == null) {
            return;
        }
        updateDimensions();
        invalidate();
    }

    @Override
    public void createBitmaps() {
        super.createBitmaps();
        // The checker shader depends on barHeight, which is known only once the bitmaps are built.
        backgroundPaint.setShader(PaintPool.createCheckerShader(barHeight / 2));
    }

    @Override
    public void drawBackground(Canvas canvas) {
        int w = canvas.getWidth();
        float h = canvas.getHeight();
        canvas.drawRect(0, 0, w, h, backgroundPaint);
        // Steps are at least 2 px wide, e.g. 2 for width 600 and 4 for width 1024; the alpha at x
        // is round(x/(w−1)·255).
        int colorCount = Math.max(2, w / 256);
        for (int i = 0; i <= w; i += colorCount) {
            float position = i;
            gradientPaint.setColor(color);
            gradientPaint.setAlpha(Math.round(position / (w - 1f) * 255));
            canvas.drawRect(position, 0.0f, position + colorCount, h, gradientPaint);
        }
    }

    @Override
    public void drawThumb(Canvas canvas, float cx, float cy) {
        thumbPaint.setColor(color);
        thumbPaint.setAlpha(Math.round(255 * fraction));
        canvas.drawCircle(cx, cy, handlerRadius, clearPaint);
        // The checkerboard behind the thumb matters only when the color is partly transparent.
        if (fraction < 1) {
            canvas.drawCircle(cx, cy, handlerRadius * 0.75f, backgroundPaint);
        }
        canvas.drawCircle(cx, cy, handlerRadius * 0.75f, thumbPaint);

    }

    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void applyFraction(float fraction) {
        if (colorPicker != null) {
            colorPicker.setAlphaValue(fraction);
        }
    }
}
