/*
 * Draws opaque white only in the bottom-left corner, in the area outside a rounded arc of radius
 * cornerRadius, and leaves the rest of the view transparent. onDraw paints a mask into one bitmap:
 * the rounded rectangle plus an L-shaped path over the top half and the right half. It then fills
 * a second bitmap white, punches the mask out with DST_OUT and draws the result.
 */
package com.drarerix.live.filter.cat.face.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import styleable.StyleAttrs;

public class CornorViewCustom extends View {
    /**
     * Read from the first attribute of StyleAttrs.cornerView, with a default of 0. At 0 the mask
     * covers the whole view, so nothing visible is drawn.
     */
    public float cornerRadius;

    public CornorViewCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        Resources.Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, StyleAttrs.cornerView, 0, 0);
        try {
            cornerRadius = a.getDimension(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Build a mask shape, then cut it out of a white layer
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlay = new Canvas(bitmap);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        Paint p = new Paint();
        // DST_OUT uses only the mask's alpha, so the red is irrelevant. Being opaque, it removes
        // the white fully wherever the mask lands.
        p.setColor(0xFFFF0000);

        Path path = new Path();
        path.moveTo(rect.left, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.bottom);
        // The path runs along the top edge and down the right edge, then back to the bottom
        // midpoint, up to the centre and left to the left edge's midpoint. The bottom-left
        // quadrant is the only part it leaves out.
        path.lineTo(rect.centerX(), rect.bottom);
        path.lineTo(rect.centerX(), rect.centerY());
        path.lineTo(rect.left, rect.centerY());
        path.lineTo(rect.left, rect.top);

        overlay.drawRoundRect(rect, cornerRadius, cornerRadius, p);
        overlay.drawPath(path, p);

        Bitmap starting = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas starting_canvas = new Canvas(starting);
        Paint p2 = new Paint();
        p2.setColor(0xFFFFFFFF);
        starting_canvas.drawRect(rect, p2);
        // DST_OUT keeps white only where the mask is transparent, which is the uncovered
        // bottom-left corner beyond the arc.
        p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        starting_canvas.drawBitmap(bitmap, 0, 0, p2);
        canvas.drawBitmap(starting, 0, 0, null);
    }
}
