package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Shows the source bitmap inside an outer and an inner border band. Widths and radii are slider
 * steps of 1/200 of the bitmap's shorter side; both bands are added around the bitmap, so the
 * result is larger by twice their sum on each axis. In mode -1 (outside) the radius slider
 * rounds the outer corners, in any other mode it rounds the photo's corners.
 */
public class BorderView extends View {
    public Bitmap sourceBitmap;
    public Matrix matrixRoot = new Matrix();
    public int mode = -1;
    public int outerWidth;
    public int innerWidth;
    public int outerRadius;
    public int innerRadius;
    // The pickers open on these colours: red for the outer band, white for the inner one.
    public int outerColor = Color.RED;
    public int innerColor = Color.WHITE;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
    }

    public void setMatrixRoot(Matrix matrix) {
        matrixRoot = matrix;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOuterWidth(int width) {
        outerWidth = width;
        invalidate();
    }

    public void setInnerWidth(int width) {
        innerWidth = width;
        invalidate();
    }

    /**
     * Sets the radius of the corners the current mode selects.
     */
    public void setRadius(int radius) {
        if (mode == -1) {
            outerRadius = radius;
        } else {
            innerRadius = radius;
        }
        invalidate();
    }

    public float unit() {
        return Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 200f;
    }

    public int getFinalWidth() {
        return sourceBitmap.getWidth() + 2 * Math.round((outerWidth + innerWidth) * unit());
    }

    public int getFinalHeight() {
        return sourceBitmap.getHeight() + 2 * Math.round((outerWidth + innerWidth) * unit());
    }

    /**
     * Draws the bordered picture at its own size, with its top-left corner at the origin.
     */
    public void drawBorder(Canvas canvas) {
        float unit = unit();
        float outer = Math.round(outerWidth * unit);
        float inset = Math.round((outerWidth + innerWidth) * unit);
        float width = getFinalWidth();
        float height = getFinalHeight();
        float rOuter = outerRadius * unit;
        float rInner = innerRadius * unit;
        Path clip = new Path();
        clip.addRoundRect(new RectF(0, 0, width, height), rOuter, rOuter, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        paint.setColor(outerColor);
        canvas.drawRect(0, 0, width, height, paint);
        // The inner band keeps the photo's corner radius plus its own width, so both stay
        // concentric.
        paint.setColor(innerColor);
        float rBand = rInner > 0 ? rInner + inset - outer : 0;
        canvas.drawRoundRect(new RectF(outer, outer, width - outer, height - outer), rBand, rBand, paint);
        Path photo = new Path();
        photo.addRoundRect(new RectF(inset, inset, inset + sourceBitmap.getWidth(), inset + sourceBitmap.getHeight()),
                rInner, rInner, Path.Direction.CW);
        canvas.clipPath(photo);
        canvas.drawBitmap(sourceBitmap, inset, inset, paint);
        canvas.restoreToCount(save);
    }

    public Bitmap getBitmapFinal() {
        Bitmap result = Bitmap.createBitmap(getFinalWidth(), getFinalHeight(), Bitmap.Config.ARGB_8888);
        drawBorder(new Canvas(result));
        return result;
    }

    /**
     * The bordered picture is shown in the rectangle where matrixRoot puts the source bitmap.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF target = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        matrixRoot.mapRect(target);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, getFinalWidth(), getFinalHeight()), target, Matrix.ScaleToFit.CENTER);
        canvas.save();
        canvas.concat(matrix);
        drawBorder(canvas);
        canvas.restore();
    }
}
