/*
 * EditText that draws its text, or its hint when the text is empty, with an outline. When the
 * matching stroke width is positive, onDraw paints the glyphs in stroke style and stroke colour
 * into an offscreen bitmap. It copies that bitmap onto the view canvas, puts the real colour back
 * and paints the fill on top. Changing the text colour inside onDraw requests a redraw, so the
 * drawing flag turns invalidate into a no-op during the pass. Widths are given in scaled pixels
 * and stored as rounded pixels.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;


import styleable.StyleAttrs;

public class StrokedEditText extends EditText {
    /**
     * True only while onDraw is painting; invalidate checks it.
     */
    public boolean drawing;

    /**
     * Holds the real text or hint colour during onDraw, so it can be restored after the stroke
     * pass.
     */
    public int colorText;
    public int strokeColor;

    public int hintStrokeColor;

    public float strokeWidth;
    public float hintStrokeWidth;
    /**
     * Offscreen target for the stroke pass. It is reused across draws and recreated when its size
     * no longer matches; textCanvas draws into it.
     */
    public Bitmap textBitmap;
    public Canvas textCanvas;

    public StrokedEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle, 0);

        // get custom attrs or get default attrs from theme
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.strokedEditText);
            // Indices 2 and 3 supply the text stroke colour and width, and 0 and 1 the hint's.
            // Colours default to the current text or hint colour, and widths default to 0.
            strokeColor = a.getColor(2, getCurrentTextColor());
            strokeWidth = a.getFloat(3, 0);

            hintStrokeColor = a.getColor(0, getCurrentHintTextColor());
            hintStrokeWidth = a.getFloat(1, 0);

            // clean
            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;

            hintStrokeColor = getCurrentHintTextColor();
            hintStrokeWidth = 0;
        }

        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/sfprodisplaybold.otf");
        setTypeface(myTypeface);

        // Both setters convert the raw values to pixels, so the fields hold pixels from here on.
        setStrokeWidth(strokeWidth);
        setHintStrokeWidth(hintStrokeWidth);
    }

    public void setHintStrokeWidth(float width) {
        // Example: width 2 at scaledDensity 3 gives 2*3+0.5 = 6.5, which truncates to 6. Adding
        // 0.5 before the cast rounds positive widths to the nearest pixel.
        hintStrokeWidth = (int) (width * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = (int) (width * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public int getColorText() {
        return colorText;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void invalidate() {
        // invalidate all only if not draw now
        if(!drawing) {
            super.invalidate();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

        // The hint counts as showing only when a hint is set and the text is empty.
        boolean isHint = getHint() != null && getText().length() == 0;
        // Plain drawing is used unless a hint is showing with a positive hint stroke, or text is
        // showing with a positive text stroke.
        if ((!isHint || !(hintStrokeWidth > 0)) && !(!isHint && strokeWidth > 0)) {
            super.onDraw(canvas);
            return;
        }
        TextPaint textPaint = getPaint();
        drawing = true;

        Rect bounds = new Rect();
        String text = getText().toString();
        // With empty text (the hint pass) the bitmap spans the whole canvas width; with text its
        // width comes from the text bounds.
        if (text.isEmpty()){
            if (textBitmap != null) {
                if (textCanvas.getWidth() != bounds.right || textCanvas.getHeight() != canvas.getHeight()) {
                    textBitmap.recycle();
                    textBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    textCanvas.setBitmap(textBitmap);
                }
            } else {
                textBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                textCanvas = new Canvas(textBitmap);
            }
        }else{

            textPaint.getTextBounds(text, 0, text.length(), bounds);

            // whitespace-only text has empty bounds; a bitmap needs a positive width
            if (textBitmap != null) {
                if (textCanvas.getWidth() != bounds.right || textCanvas.getHeight() != canvas.getHeight()) {
                    textBitmap.recycle();
                    // Example: a text right edge of 200 gives a bitmap 300 pixels wide. The height
                    // is twice the canvas height.
                    textBitmap = Bitmap.createBitmap(Math.max(1, (int)(bounds.right*1.5f)), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    textCanvas.setBitmap(textBitmap);
                }
            }else{
                textBitmap = Bitmap.createBitmap(Math.max(1, (int)(bounds.right*1.5f)), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                textCanvas = new Canvas(textBitmap);
            }
        }

        if(isHint) {
            colorText = getCurrentHintTextColor();
        } else {
            colorText = getCurrentTextColor();
        }

        // Clears the previous pass's stroke pixels, since the bitmap is reused.
        textBitmap.eraseColor(Color.TRANSPARENT);

        textPaint.setStyle(Paint.Style.STROKE);

        if(isHint) {
            textPaint.setStrokeWidth(hintStrokeWidth);
            setHintTextColor(hintStrokeColor);
        } else {
            textPaint.setStrokeWidth(strokeWidth);

            // draw stroke
            setTextColor(strokeColor);
        }

        // draw text stroke
        super.onDraw(textCanvas);
        // The stroke bitmap goes down at the view origin before the fill, so the fill covers the
        // inner half of each stroke.
        canvas.drawBitmap(textBitmap, 0, 0, null);

        // restore interior
        if(isHint) {
            setHintTextColor(colorText);
        } else {
            setTextColor(colorText);
        }

        // Puts the shared paint back to fill style; without this the final pass and later draws
        // would stay outlined.
        textPaint.setStyle(Paint.Style.FILL);

        // draw filled text with the normal color
        super.onDraw(canvas);

        drawing = false;
    }

    public void setHintStrokeColor(int hintStrokeColor) {
        this.hintStrokeColor = hintStrokeColor;
    }

    /**
     * Only stores the colour; nothing is invalidated, so the change shows on the next redraw.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * Unlike setStrokeWidth, this stores the value as pixels without scaling and then requests a
     * redraw.
     */
    public void set_strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.invalidate();
    }
}
