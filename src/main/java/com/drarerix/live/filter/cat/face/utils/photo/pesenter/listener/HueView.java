package com.drarerix.live.filter.cat.face.utils.photo.pesenter.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.ColorPickerView;

import app.editor.ui2.VerticalSeekBar;
import photo.editor.ThreadUtils;

/**
 * A vertical slider for the hue of the colour picker: the track shows the spectrum from 0 degrees
 * at the top to 360 at the bottom.
 */
public class HueView extends VerticalSeekBar {
    public HueChangeListener listener;
    /** Degrees, 0..360. */
    public float hue = 0f;
    public Shader hueShader;

    @NonNull
    public final Paint paint = new Paint();

    public HueView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWillNotDraw(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        hueShader = new LinearGradient(0, thumbRect.top, 0, thumbRect.bottom, colors, null, Shader.TileMode.CLAMP);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(hueShader);
        canvas.drawRoundRect(thumbRect, 2f * density, 2f * density, paint);
        drawThumb(canvas, hue / 360f);
    }

    /**
     * The picker's square takes the new hue and passes the colour on, as a touch on it does.
     */
    @Override
    public void onPositionChanged(float position) {
        hue = 360f * position;
        redraw();
        if (listener != null) {
            ((ColorPickerView) listener).selectView.setHue(hue, true);
        }
    }

    /** Moves the thumb without calling the listener. */
    public void setHueSelection(float hue) {
        this.hue = hue;
        redraw();
    }

    public final void redraw() {
        if (ThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void setListener(HueChangeListener listener) {
        this.listener = listener;
    }

    public interface HueChangeListener {
    }
}
