/*
 * A slider for the HSV value, or brightness, of a color. The track keeps the color's hue and
 * saturation and runs from value 0 at the left to value 1 at the right. The thumb shows the color
 * with its value replaced by fraction. setColor sets fraction from the color's value, and dragging
 * sends it to the ColorPicker as lightness.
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

public class BrightnessSlider extends SliderView {
    public ColorPicker colorPicker;

    public int color;
    public Paint gradientPaint;
    public Paint thumbPaint;
    public Paint clearPaint;

    public BrightnessSlider(Context context) {
        super(context);
        gradientPaint = PaintPool.builder().paint;
        thumbPaint = PaintPool.builder().paint;
        PaintPool.Builder builder = PaintPool.builder();
        builder.paint.setColor(0xFFFFFFFF);
        builder.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint = builder.paint;
    }

    @Override
    public void drawThumb(Canvas canvas, float cx, float cy) {
        // Color.HSVToColor gives an opaque color, so the thumb ignores the alpha of color; e.g.
        // red at fraction 0.5 draws a half-bright red.
        thumbPaint.setColor(calculateColor(color, fraction));
        canvas.drawCircle(cx, cy, handlerRadius, clearPaint);
        canvas.drawCircle(cx, cy, handlerRadius * 0.75f, thumbPaint);

    }

    public void setColor(int color) {
        this.color = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // hsv[2] is already in the range 0..1; e.g. pure white gives 1 and black gives 0.
        fraction = hsv[2];
        if (barBitmap == null) {
            return;
        }
        updateDimensions();
        invalidate();
    }

    @Override
    public void drawBackground(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Steps are max(2, w/256) pixels wide, and each step is filled with the color at value
        // x/(w−1).
        int colorCount = Math.max(2, w / 256);
        for (int i = 0; i <= w; i += colorCount) {
            float position = i;
            hsv[2] = position / (w - 1f);
            int gradientColor = Color.HSVToColor(hsv);
            gradientPaint.setColor(gradientColor);
            canvas.drawRect(position, 0.0f, position + colorCount, h, gradientPaint);
        }
    }

    public void setColorPicker(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    @Override
    public void applyFraction(float fraction) {
        if (colorPicker != null) {
            colorPicker.setLightness(fraction);
        }
    }

    private int calculateColor(int color, float fraction) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = fraction;
        return Color.HSVToColor(hsv);
    }
}
