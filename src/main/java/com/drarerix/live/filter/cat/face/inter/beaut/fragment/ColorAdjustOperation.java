/*
 * Builds one color matrix from the saturation, contrast and brightness fields and applies it
 * through a Paint. In preview mode the filter goes onto the preview's shared paint and is handed
 * back to the preview. Otherwise it redraws the bitmaps of the nearest earlier operation that has
 * output, first the original and then the mask, and passes the results to this operation's
 * renderer.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

public class ColorAdjustOperation extends PaintOperation {

    /**
     * Multiplied by 255 and added to each RGB channel, so 0.1 adds 25.5 and negative values
     * darken.
     */
    public float brightness = 0;
    /**
     * Passed to ColorMatrix.setSaturation: 1 keeps the colors and 0 gives greyscale.
     */
    public float saturation = 1;
    /**
     * Offset from a neutral contrast: 0 gives scale 1, -1 gives scale 0, so every channel
     * collapses to mid-grey.
     */
    public float contrast = 0;

    @Override
    @NonNull
    public int getPriority() {
        return 4;
    }

    @Override
    @NonNull
    public int getType() {
        // Neither value is 3, so execute always clears the callback after applying and never
        // notifies a receiver.
        return operations.previewMode ? 2 : 1;
    }

    @Override
    public String getId() {
        return ColorAdjustOperation.class.getName();
    }

    @Override
    public boolean applyFilter() {
        Paint paint;
        if(operations.previewMode) {
            paint = preview.getPreviewPaint();
            this.paint = paint;
        } else
            paint = new Paint();
        // postConcat applies each new matrix after the ones already in cm, so the order is
        // saturation, then contrast, then brightness.
        float current = brightness;
        float sat = saturation;
        float con = contrast;
        float[] matrix;
        ColorMatrix cm = new ColorMatrix();
        ColorMatrix matrix1 = new ColorMatrix();
        matrix1.setSaturation(sat);
        cm.postConcat(matrix1);
        con += 1;
        float scale = con;
        // The translation keeps mid-grey fixed: contrast 0.5 gives scale 1.5 and translate (-0.75
        // + 0.5) * 255 = -63.75, and 127.5 * 1.5 - 63.75 = 127.5.
        float translate = (-.5f * scale + .5f) * 255.f;
        matrix  = new float[] {
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0 };
        ColorMatrix matrix2 = new ColorMatrix(matrix);
        cm.postConcat(matrix2);
        current *= 255;
        float offset = current;
        matrix  = new float[] {
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0 };
        ColorMatrix matrix3 = new ColorMatrix(matrix);
        cm.postConcat(matrix3);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        // Preview mode only stores the paint; the actual drawing is left to the preview.
        if(operations.previewMode)
            preview.setPreviewPaint(this.paint);
        else {
            ImageRenderer renderer = getRenderer();
            ImageSource source = findSourceImage();
            if(renderer.needsFilter()) {
                Bitmap bitmap = source.getOriginalBitmap();
                // The bitmap is drawn onto itself, so the filter is applied in place; Canvas needs
                // a mutable bitmap here.
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                renderer.onFiltered(bitmap);
            }
            // The mask is filtered only when the renderer wants a render and the source has a
            // mask; it is reported together with the source bounds.
            if(renderer.needsRender() && source.hasMask()) {
                Bitmap mask = source.getBitmap();
                Canvas canvas = new Canvas(mask);
                canvas.drawBitmap(mask, 0, 0, paint);
                renderer.onRendered(mask, source.getBounds());
            }
        }
        return true;
    }
}
