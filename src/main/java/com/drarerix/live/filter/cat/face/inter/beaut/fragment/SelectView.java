/*
 * Draws a saturation/brightness square for the current hue and lets the user pick a point in it by
 * touch. Two gradients are layered in the padded content rectangle: a horizontal one from white to
 * the pure hue, and a vertical one from transparent to opaque black. So x sets saturation and y
 * darkens. Touches and setColor store saturation and an inverted value (0 at the top means full
 * brightness), and getColorSelection turns them back into a color. onSizeChanged builds the thumb
 * bitmap and the shaders for the new size, and each change redraws the view and, when a listener
 * is set, pushes the chosen color to its alpha view.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import photo.editor.ThreadUtils;

public class SelectView
    extends View
{
    /**
     * Hue in degrees as passed to Color.HSVToColor.
     */
    public float hue = 0f;
    public float saturation = 0f;
    /**
     * Vertical position as a fraction 0..1 from the top; brightness is 1 - value, so 0.25 here
     * means 75% brightness.
     */
    public float value = 0f;

    /**
     * View bounds minus padding, set in onSizeChanged; the gradient lengths come from its width
     * and height.
     */
    @NonNull public final RectF contentRect = new RectF();

    @NonNull public final Paint paint = new Paint();
    /**
     * Area the square is drawn into and that touch coordinates are mapped onto; onSizeChanged sets
     * it to the same bounds as contentRect.
     */
    @NonNull public final RectF rect = new RectF();

    @Nullable public Shader horizontalShader;
    @Nullable public Shader verticalShader;
    @Nullable public SelectListener listener;
    /**
     * Null until the first onSizeChanged, so onDraw skips the thumb before layout.
     */
    @Nullable public Bitmap thumbBitmap;

    public final float density;

    public SelectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    /**
     * Rebuilds both gradients for the new hue and keeps saturation and value; fromSelect false
     * lets setColor update the view without notifying the listener.
     */
    public void setHue(float hue, boolean fromSelect) {
        this.hue = hue;
        updateShaders();
        if (listener != null && fromSelect) {
            // The listener must be a ColorPickerView or the cast throws; the alpha view gets the
            // new color before the picker notifies its own listener.
            int selection = getColorSelection();
            // The listener is the owning ColorPickerView.
            ColorPickerView picker = (ColorPickerView) listener;
            picker.alphaView.setColor(selection);
            picker.notifyListener();
        }
        // invalidate may only be called on the UI thread, so other threads schedule the redraw
        // with postInvalidate.
        if (ThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // One paint draws both layers: the white-to-hue gradient first, then the
        // transparent-to-black gradient on top to darken the lower rows.
        paint.setShader(horizontalShader);
        canvas.drawRoundRect(rect, 2 * density, 2 * density, paint);
        paint.setShader(verticalShader);
        canvas.drawRoundRect(rect, 2 * density, 2 * density, paint);

        float w = saturation;
        float h = value;
        if (this.thumbBitmap != null) {
            // Centers the thumb on the selected point, e.g. rect left 10, width 200, saturation
            // 0.5 and a 48 px wide thumb give dx = 10 + 100 - 24 = 86.
            float dx = rect.left + w * rect.width() - thumbBitmap.getWidth() / 2f;
            float dy = rect.top + h * rect.height() - thumbBitmap.getHeight() / 2f;
            canvas.drawBitmap(thumbBitmap, dx, dy, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Set bounds.
        final float left = getPaddingLeft();
        final float top = getPaddingTop();
        final float right = w - getPaddingRight();
        final float bottom = h - getPaddingBottom();
        contentRect.set(left, top, right, bottom);

        rect.set(
            contentRect.left,
            contentRect.top,
            contentRect.right,
            contentRect.bottom);

        // The ring bitmap leaves room for the shadow: at density 2, blurSize 6 and strokeWidth 4
        // give midW 24, a 48 x 56 bitmap and an oval from (6,10) to (42,46), a circle 36 px
        // across.
        final float blurSize = 3 * density;
        final float strokeWidth = 2 * density;
        // A separate paint keeps the stroke, shadow and antialias settings out of the field paint
        // that onDraw uses.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setShadowLayer(blurSize, 0f, strokeWidth, 0x7f000000);
        final float midW = (blurSize + 9 * density);

        final float outerW = 2 * midW;
        final float outerH = 2 * midW + 2 * strokeWidth;

        RectF rect = new RectF(blurSize, outerH / 2 - 9 * density, outerW - blurSize, outerH / 2 + 9 * density);
        thumbBitmap = Bitmap.createBitmap((int) Math.ceil(outerW), (int) Math.ceil(outerH), Bitmap.Config.ARGB_8888);
        // Clears the new bitmap to fully transparent so only the ring and its shadow show.
        thumbBitmap.eraseColor(0);

        Canvas blurCanvas = new Canvas(thumbBitmap);
        blurCanvas.drawOval(rect, paint);

        // The shaders depend on the content size, so they are rebuilt after every size change.
        updateShaders();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Maps the touch to fractions of the square and clamps them to 0..1, so drags outside pin
        // the thumb to the nearest edge, e.g. x = 260 with left 10 and width 200 gives 1.25,
        // clamped to 1.
        float w = (event.getX() - rect.left) / rect.width();
        float h = (event.getY() - rect.top)  / rect.height();

        if (w < 0.0f) {
            w = 0.0f;
        } else if (w > 1.0f) {
            w = 1.0f;
        }
        if (h < 0.0f) {
            h = 0.0f;
        } else if (h > 1.0f) {
            h = 1.0f;
        }

        this.saturation = w;
        this.value = h;

        if (this.listener != null) {
            int selection = getColorSelection();
            // The listener is the owning ColorPickerView.
            ColorPickerView picker = (ColorPickerView) this.listener;
            picker.alphaView.setColor(selection);
            picker.notifyListener();
        }
        if (ThreadUtils.isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
        // Returns true for every event, including the first down, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }

    public final void updateShaders() {
        // The vertical stops run from the hue at alpha 0 to opaque black, so the top row shows the
        // horizontal layer unchanged and the bottom row is black.
        final int[] vcolors = {
            Color.HSVToColor(0, new float[]{hue, 1.0f, 1.0f}),
            Color.HSVToColor(255, new float[]{hue, 1.0f, 0.0f}),
        };
        final int[] hcolors = {
            Color.HSVToColor(255, new float[]{hue, 0.0f, 1.0f}),
            Color.HSVToColor(255, new float[]{hue, 1.0f, 1.0f}),
        };
        final float[] positionArray = {0.0f, 1.0f};

        final float width = contentRect.width();
        final float height = contentRect.height();
        // Each gradient runs from 0 to the content width or height, and CLAMP extends the end
        // colors beyond that range.
        horizontalShader =
            new LinearGradient(
                0.0f, 0.0f, width, 0.0f, hcolors, positionArray, Shader.TileMode.CLAMP);
        verticalShader =
            new LinearGradient(
                0.0f, 0.0f, 0.0f, height, vcolors, positionArray, Shader.TileMode.CLAMP);
    }

    /**
     * Uses value inverted: value 0 (top edge) gives full brightness, value 1 (bottom edge) gives
     * black.
     */
    public int getColorSelection() {
        return Color.HSVToColor(
            new float[]{hue, saturation, 1.0f - value});
    }

    /**
     * Stores value as 1 - brightness so the thumb lands at the matching height, e.g. brightness
     * 0.8 gives value 0.2; hue is set last, so setHue rebuilds the shaders and redraws once with
     * all three parts in place.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        saturation = hsv[1];
        value = 1f - hsv[2];
        setHue(hsv[0], false);
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    /**
     * Has no methods; the view expects the instance passed to setListener to be a ColorPickerView.
     */
    public interface SelectListener {}
}
