/*
 * Vertical seek bar for choosing an alpha value for the current color. Drawing layers a tiled
 * checkerboard under a gradient that runs from the color fully transparent to fully opaque inside
 * thumbRect, then draws the thumb at alpha/255. Position changes become alpha values that trigger
 * a redraw and, when asked, a notifyListener call on the ColorPickerView set as listener. setColor
 * and size changes rebuild both shaders.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import photo.editor.ThreadUtils;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.ColorPickerView;

import app.editor.ui2.VerticalSeekBar;

import sweet.snap.face.camera.art.R;

public class AlphaView extends VerticalSeekBar {
    public AlphaChangeListener listener;
    public int color = 0;
    public Shader gradientShader;
    public Shader checkerShader;
    public int alpha = 0;

    @NonNull
    public final Paint paint = new Paint();

    public AlphaView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setWillNotDraw(false);
    }

    public final void updateShaders() {
        // Both ends keep the color's RGB and differ only in alpha, 0 at the top of thumbRect and
        // 255 at the bottom, so the gradient runs vertically.
        final int[] colors = new int[]{
                Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(0xFF, Color.red(color), Color.green(color), Color.blue(color))
        };
        RectF thumb = this.thumbRect;
        this.gradientShader = new LinearGradient(
                thumb.left,
                thumb.top,
                thumb.left,
                thumb.bottom,
                colors,
                new float[]{0f, 1f},
                Shader.TileMode.CLAMP
        );

        // The checkerboard is only built once the track has a width. onSizeChanged sets trackRect
        // before calling here, so the first real layout creates it.
        if (trackRect.width() > 0) {
            final Resources resources = getResources();
            // A 40 dp tile is 80 px at density 2. Scaling it by 0.4 gives 32 px, so the checker
            // squares come out small and repeat along the strip.
            final int width = Math.round(density * 40.0f);
            final int height = Math.round(density * 40.0f);
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            final Drawable drawable = resources.getDrawable(R.drawable.im_background_transparent_indentity);
            if (drawable != null) {
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
            this.checkerShader = new BitmapShader(
                    Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.4f), (int) (bitmap.getHeight() * 0.4f), true),
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
            );
        }
    }

    public void updateAlpha(int alpha, boolean notify) {
        // Negative values become 0, and every other value, including one above 255, is kept as
        // given.
        this.alpha = alpha <= 0xff && alpha < 0 ? 0 : alpha;

        // invalidate may only be called on the UI thread, so other threads post the redraw
        // instead.
        if (ThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }

        // The listener has to be a ColorPickerView, because it is cast to one before notifying.
        if (listener != null && notify) {
            ((ColorPickerView) listener).notifyListener();
        }
    }

    @Override
    public void onPositionChanged(float value) {
        // Scales the slider position by 255 and rounds, so a position of 0.5 gives 127.5, which is
        // stored as 128.
        final int alpha = Math.round(0xFF * value);
        updateAlpha(alpha, true);
    }

    public int getAlphaSelection() {
        return alpha;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        trackRect.set(0, 0, getWidth(), getHeight());

        // The checker layer is skipped until updateShaders has built it, leaving only the
        // gradient.
        if (checkerShader != null) {
            paint.setShader(checkerShader);
            canvas.drawRoundRect(thumbRect, 2f * density, 2f * density, paint);
        }
        paint.setShader(gradientShader);
        canvas.drawRoundRect(thumbRect, 2f * density, 2f * density, paint);

        // The thumb position is the alpha fraction, so 128 gives about 0.502.
        drawThumb(canvas, alpha / 255f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackRect.set(0, 0, w, h);
        updateShaders();
    }

    public void setColor(int color) {
        this.color = color;
        updateShaders();
        invalidate();
    }

    public void setListener(AlphaChangeListener listener) {
        this.listener = listener;
    }

    public interface AlphaChangeListener {
    }
}
