/*
 * Shrinks a text view's text until it fits the view. On each layout it measures the space inside
 * the compound padding, then binary-searches a pixel size between minTextSize and maxTextSize
 * whose wrapped StaticLayout is no taller than that space. setTextSize records the size a caller
 * asks for as the new upper bound. Changing either the size or the text requests a fresh layout,
 * so the search runs again.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text, from the size last set down to minTextSize, until the text
 * fits the view. When even the smallest size does not fit, resizeListener is told.
 */
public class AutoResizeTextView extends AppCompatTextView {
    /**
     * The upper bound in pixels, taken from getTextSize when the view is built and whenever a
     * caller sets a size.
     */
    public float maxTextSize;
    public float minTextSize;
    public ResizeListener resizeListener;
    public boolean resizing;

    public interface ResizeListener {
        void applyCallout();
    }

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        // 8sp turned into pixels with the display metrics; this is the lower bound of the search.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    public void setmTextResizeListener(ResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // resizing is true only while resizeText applies its own size. Without this guard, the
        // searched size would replace maxTextSize and the text could never grow again.
        if (!resizing) {
            maxTextSize = getTextSize();
            requestLayout();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    /** Halves the step between the sizes that fit and do not, to the largest size that fits. */
    public void resizeText(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text.length() == 0) {
            return;
        }
        float low = minTextSize;
        // Math.max stops the upper bound from falling below the minimum when a size smaller than
        // 8sp was set.
        float high = Math.max(maxTextSize, minTextSize);
        // Works on a copy of the paint, so trying sizes never changes the paint the view draws
        // with.
        TextPaint paint = new TextPaint(getPaint());
        if (!fits(paint, text, high, width, height)) {
            // low always holds a size that fits, or the minimum. For example, low 8 and high 40
            // tries 24 first, and the loop stops once the gap is 0.5px or less.
            while (high - low > 0.5f) {
                float mid = (low + high) / 2f;
                if (fits(paint, text, mid, width, height)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            high = low;
        }
        resizing = true;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
        resizing = false;
        // Reached with a non-fitting size only when even minTextSize overflows, because every
        // other outcome is a size that was tested to fit.
        if (resizeListener != null && !fits(paint, text, high, width, height)) {
            resizeListener.applyCallout();
        }
    }

    public boolean fits(TextPaint paint, CharSequence text, float size, int width, int height) {
        paint.setTextSize(size);
        // Wraps the text at the given width, so the check is on total height only.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getHeight() <= height;
    }
}
