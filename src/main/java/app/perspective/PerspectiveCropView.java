/*
 * Touch overlay for perspective-warping a bitmap: the user drags four corner handles, and the
 * bitmap is redrawn through a polygon-to-polygon matrix that maps its original rectangle onto the
 * dragged quad. Corners are kept in bitmap coordinates. Touches are brought into that space with
 * the inverse of the StickerView canvas matrix, and handles are mapped back out with the forward
 * matrix. Each move hands the source and destination corners to the editor, onDraw rebuilds
 * polyMatrix from them, and getSourceBitmap renders the warped image cropped to the quad's
 * bounding box.
 */
package app.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Array;

public class PerspectiveCropView extends View {
    /**
     * Current corners in bitmap space, ordered top-left, top-right, bottom-right, bottom-left;
     * ACTION_MOVE edits them and copies them into dstCoords.
     */
    public float[][] cornerPoints;
    /**
     * The same corners as eight flat floats; each move allocates a new array rather than writing
     * into the one already handed to the editor.
     */
    public float[] dstCoords;

    public Paint handlePaint;
    /**
     * The unwarped bitmap rectangle as eight floats; it is never changed after construction and is
     * the source side of polyMatrix.
     */
    public float[] srcCoords;
    public final float[][] srcPoints = ((float[][]) Array.newInstance(Float.TYPE, 4, 2));

    /**
     * Set on ACTION_DOWN by hit-testing every corner, so several can be true when corners overlap.
     */
    public boolean draggingTopLeft;
    public boolean draggingTopRight;

    public Paint outlinePaint;

    public RectF bounds;

    /**
     * Maps the bitmap rectangle onto the dragged quad; it is only recomputed in onDraw, so
     * getSourceBitmap uses the matrix from the last draw.
     */
    public Matrix polyMatrix;
    public Bitmap bitmap;
    public StickerView editor;
    public int paddingX, paddingY;
    public Bitmap paddedBitmap;
    public Matrix paddingMatrix;
    /**
     * Read once in the constructor and used to size the grab radius; a later editor zoom does not
     * update it.
     */
    public float scale;
    public float bitmapWidth;
    public float bitmapHeight;

    public boolean draggingBottomRight;
    public float[] touchPoint = new float[2];
    public boolean draggingBottomLeft;
    /**
     * Maps view pixels into bitmap space; set in the constructor and refreshed in every onDraw.
     */
    public Matrix inverseMatrix;
    /**
     * Top-left of the last getSourceBitmap crop in bitmap space, written each time that method
     * runs.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Paint alpha for the warped bitmap only, from 0 to 255; the outline and handles stay opaque.
     */
    public int bitmapAlpha = 255;

    public PerspectiveCropView(Context context, StickerView editor, Bitmap bitmap) {
        super(context);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        polyMatrix = new Matrix();
        inverseMatrix = new Matrix();
        cornerPoints = ((float[][]) Array.newInstance(Float.TYPE, 4, 2));
        paddingMatrix = new Matrix();
        this.editor = editor;
        this.bitmap = bitmap;
        // Touches need the inverse before the first onDraw refreshes it.
        this.editor.getCanvasMatrix().invert(inverseMatrix);

        handlePaint.setColor(Color.WHITE);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // 2 dp converted to pixels for the display density, e.g. a 6 px stroke at density 3.
        outlinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));

        scale = editor.getScale();

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bounds = new RectF(0, 0, bitmapWidth, bitmapHeight);


        srcPoints[0][0] = bounds.left;
        srcPoints[0][1] = bounds.top;
        srcPoints[1][0] = bounds.right;
        srcPoints[1][1] = bounds.top;
        srcPoints[2][0] = bounds.right;
        srcPoints[2][1] = bounds.bottom;
        srcPoints[3][0] = bounds.left;
        srcPoints[3][1] = bounds.bottom;

        paddingX = bitmap.getWidth() * 4;
        paddingY = bitmap.getHeight() * 4;
        paddedBitmap = Bitmap.createBitmap(bitmap.getWidth() + paddingX, bitmap.getHeight() + paddingY, bitmap.getConfig());

        paddingMatrix.postTranslate(paddingX / 2, paddingY / 2);

        Canvas canvas = new Canvas(paddedBitmap);

        // Corners start on the bitmap rectangle, so the first frame draws the image unwarped.
        cornerPoints[0][0] = srcPoints[0][0];
        cornerPoints[0][1] = srcPoints[0][1];
        cornerPoints[1][0] = srcPoints[1][0];
        cornerPoints[1][1] = srcPoints[1][1];
        cornerPoints[2][0] = srcPoints[2][0];
        cornerPoints[2][1] = srcPoints[2][1];
        cornerPoints[3][0] = srcPoints[3][0];
        cornerPoints[3][1] = srcPoints[3][1];

        srcCoords = new float[]{
                srcPoints[0][0], srcPoints[0][1], //top-left
                srcPoints[1][0], srcPoints[1][1], //top-right
                srcPoints[2][0], srcPoints[2][1], //bottom-right
                srcPoints[3][0], srcPoints[3][1] //bottom-left
        };

        // Matching srcCoords gives polyMatrix the identity until a corner is dragged.
        dstCoords = new float[]{
                srcPoints[0][0], srcPoints[0][1], //top-left
                srcPoints[1][0], srcPoints[1][1], //top-right
                srcPoints[2][0], srcPoints[2][1], //bottom-right
                srcPoints[3][0], srcPoints[3][1] //bottom-left
        };

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        touchPoint[0] = x;
        touchPoint[1] = y;
        // Converts the touch from view pixels into bitmap space so it can be compared with
        // cornerPoints.
        inverseMatrix.mapPoints(touchPoint, touchPoint);
        switch (event.getAction()) {
            // The squared distance in bitmap units is compared with 900 / scale², which is a
            // radius of 30 / scale; at scale 2, a touch up to 15 bitmap units away grabs the
            // corner.
            case MotionEvent.ACTION_DOWN:
                // a corner is grabbed when the touch lies within 30 screen pixels of it
                draggingTopLeft = (touchPoint[0] - cornerPoints[0][0]) * (touchPoint[0] - cornerPoints[0][0]) +
                        (touchPoint[1] - cornerPoints[0][1]) * (touchPoint[1] - cornerPoints[0][1]) < 900 / (scale * scale);
                draggingTopRight = (touchPoint[0] - cornerPoints[1][0]) * (touchPoint[0] - cornerPoints[1][0]) +
                        (touchPoint[1] - cornerPoints[1][1]) * (touchPoint[1] - cornerPoints[1][1]) < 900 / (scale * scale);
                draggingBottomRight = (touchPoint[0] - cornerPoints[2][0]) * (touchPoint[0] - cornerPoints[2][0]) +
                        (touchPoint[1] - cornerPoints[2][1]) * (touchPoint[1] - cornerPoints[2][1]) < 900 / (scale * scale);
                draggingBottomLeft = (touchPoint[0] - cornerPoints[3][0]) * (touchPoint[0] - cornerPoints[3][0]) +
                        (touchPoint[1] - cornerPoints[3][1]) * (touchPoint[1] - cornerPoints[3][1]) < 900 / (scale * scale);
                break;

            case MotionEvent.ACTION_MOVE:
                // The else-if chain moves at most one corner, giving top-left priority when
                // several flags are set; with no flag set, dstCoords is still rebuilt and sent to
                // the editor unchanged.
                if (draggingTopLeft) {
                    cornerPoints[0][0] = touchPoint[0];
                    cornerPoints[0][1] = touchPoint[1];
                } else if (draggingTopRight) {
                    cornerPoints[1][0] = touchPoint[0];
                    cornerPoints[1][1] = touchPoint[1];
                } else if (draggingBottomRight) {
                    cornerPoints[2][0] = touchPoint[0];
                    cornerPoints[2][1] = touchPoint[1];
                } else if (draggingBottomLeft) {
                    cornerPoints[3][0] = touchPoint[0];
                    cornerPoints[3][1] = touchPoint[1];
                }

                dstCoords = new float[8];
                dstCoords[0] = cornerPoints[0][0];
                dstCoords[1] = cornerPoints[0][1];
                dstCoords[2] = cornerPoints[1][0];
                dstCoords[3] = cornerPoints[1][1];
                dstCoords[4] = cornerPoints[2][0];
                dstCoords[5] = cornerPoints[2][1];
                dstCoords[6] = cornerPoints[3][0];
                dstCoords[7] = cornerPoints[3][1];

                // The source array is the same fixed array on every move; only the destination
                // changes.
                editor.setSrc2(srcCoords);
                editor.setDst2(dstCoords);

                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Redraws after every event, including down and up, and each redraw rebuilds polyMatrix;
        // returning true keeps the rest of the gesture coming to this view.
        invalidate();
        return true;
    }

    public int getBitmapAlpha() {
        return bitmapAlpha;
    }

    /**
     * Returns the current array, which the next move replaces.
     */
    public float[] getDst2() {
        return dstCoords;
    }

    public Bitmap getSourceBitmap() {

        // The box takes x from the left corners' minimum and the right corners' maximum, and y
        // from the top and bottom pairs; corners (10,20), (110,15), (120,130), (5,125) give a 115
        // by 115 bitmap with offset (5,15). If dragging flips the quad so a size is zero or
        // negative, Bitmap.createBitmap throws IllegalArgumentException.
        int minX = (int) Math.min(dstCoords[0], dstCoords[6]);
        int minY = (int) Math.min(dstCoords[1], dstCoords[3]);

        int maxX = (int) Math.max(dstCoords[2], dstCoords[4]);
        int maxY = (int) Math.max(dstCoords[7], dstCoords[5]);

        offsetX = minX;
        offsetY = minY;

        Bitmap bitmap1 = Bitmap.createBitmap(maxX - minX, maxY - minY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap1);

        // Shifting by -minX, -minY puts the box corner at the new bitmap's origin, so the warped
        // image lands inside it.
        Matrix matrix = new Matrix();
        matrix.postTranslate(-minX, -minY);
        canvas.setMatrix(matrix);

        canvas.drawBitmap(bitmap, polyMatrix, null);

        return bitmap1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dstCoords == null) return;

        // srcCoords.length >> 1 is 4 point pairs, the count needed for a full perspective mapping.
        polyMatrix.setPolyToPoly(srcCoords, 0, dstCoords, 0, srcCoords.length >> 1);

        // Refreshes the inverse from the current canvas matrix for later touches, then resets the
        // canvas so the outline and handles are drawn in screen pixels.
        canvas.setMatrix(editor.getCanvasMatrix());
        editor.getCanvasMatrix().invert(inverseMatrix);
        canvas.setMatrix(null);

        float[] mappedTopLeft = new float[]{dstCoords[0], dstCoords[1]};
        float[] mappedTopRight = new float[]{dstCoords[2], dstCoords[3]};
        float[] mappedBottomRight = new float[]{dstCoords[4], dstCoords[5]};
        float[] mappedBottomLeft = new float[]{dstCoords[6], dstCoords[7]};

        // Mapping the corners to screen space keeps the 10 px handle radius and the stroke width
        // fixed at any zoom.
        editor.getCanvasMatrix().mapPoints(mappedTopLeft);
        editor.getCanvasMatrix().mapPoints(mappedTopRight);
        editor.getCanvasMatrix().mapPoints(mappedBottomRight);
        editor.getCanvasMatrix().mapPoints(mappedBottomLeft);

        Path outlinePath = new Path();
        outlinePath.moveTo(mappedTopLeft[0], mappedTopLeft[1]);
        outlinePath.lineTo(mappedTopRight[0], mappedTopRight[1]);
        outlinePath.lineTo(mappedBottomRight[0], mappedBottomRight[1]);
        outlinePath.lineTo(mappedBottomLeft[0], mappedBottomLeft[1]);
        outlinePath.lineTo(mappedTopLeft[0], mappedTopLeft[1]);

        canvas.drawPath(outlinePath, outlinePaint);

        canvas.drawCircle(mappedTopLeft[0], mappedTopLeft[1], 10.0f, handlePaint);
        canvas.drawCircle(mappedTopRight[0], mappedTopRight[1], 10.0f, handlePaint);
        canvas.drawCircle(mappedBottomRight[0], mappedBottomRight[1], 10.0f, handlePaint);
        canvas.drawCircle(mappedBottomLeft[0], mappedBottomLeft[1], 10.0f, handlePaint);

        // The bitmap is drawn last under the editor matrix, so it lands on top of the outline and
        // handles.
        canvas.setMatrix(editor.getCanvasMatrix());

        // A fresh Paint on every draw picks up the current bitmapAlpha.
        Paint imagePaint = new Paint();
        imagePaint.setAlpha(bitmapAlpha);

        canvas.drawBitmap(bitmap, polyMatrix, imagePaint);

    }

    public void setBitmapAlpha(int alpha) {
        bitmapAlpha = alpha;
    }
}
