/*
 * Draws a bitmap through one matrix and edits that matrix by touch. onDraw paints the bitmap, and
 * when selected a border and three handle icons at its mapped corners. onTouchEvent sets touchMode
 * on ACTION_DOWN from the handle or body that was hit. ACTION_MOVE then passes the previous and
 * current points, or two-finger span and angle, to MatrixUtils around the mapped centre. Drawing,
 * hit-testing and handles all read the same matrix, so a change to it moves all three together.
 */
package app.decor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.util.MatrixUtils;

/**
 * A photo laid over the blend background. One finger moves it; the rotate handle (bottom right)
 * or two fingers scale and turn it; the delete handle (top left) asks before removing it, and the
 * flip handle (top right) mirrors it. While stickerActive is false (the eraser is working on it)
 * it is neither drawn nor touched.
 */
public class DecorateItem extends DecorateView {

    /** Told when the user has removed the item. */
    public interface DeleteListener {
        void onItemDeleted(DecorateItem item);
    }

    /** The placement: bitmap coordinates to view coordinates. */
    public static class Transform {
        public final Matrix matrix = new Matrix();
    }

    /**
     * Starts as the identity matrix, so until setMatix or a gesture changes it the bitmap sits
     * unscaled at the view's top left.
     */
    public final Transform transform = new Transform();
    public Bitmap stickerBitmap;
    public final Bitmap copyIcon;
    public final Bitmap deleteIcon;
    public final Bitmap flipIcon;
    public final Bitmap rotateIcon;
    public final String typeCode;
    public final String path;
    /**
     * Its alpha is the item's opacity, set and read through setBitmapAlpha and getBitmapAlpha.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean stickerActive = true;
    public boolean stickerAdded;
    public boolean viewSelected;
    public DeleteListener deleteListener;
    /**
     * 0 means no gesture is running; ACTION_DOWN sets it and every pointer-up, up or cancel resets
     * it.
     */
    public int touchMode;
    /**
     * Previous pointer position, so each move applies only the step since the last event.
     */
    public float lastX;
    public float lastY;
    /**
     * Previous two-finger span and angle, set when the second finger lands and after each pinch
     * step.
     */
    public float lastSpan;
    public float lastAngle;

    public DecorateItem(Context context, Bitmap bitmap, Bitmap copyIcon, Bitmap deleteIcon, Bitmap flipIcon,
                        String typeCode, String path, int rotateRes, int rotateSelectedRes) {
        super(context);
        this.stickerBitmap = bitmap;
        this.copyIcon = copyIcon;
        this.deleteIcon = deleteIcon;
        this.flipIcon = flipIcon;
        // Only the rotate icon is decoded here; the other icons are bitmaps handed in by the
        // caller.
        this.rotateIcon = BitmapFactory.decodeResource(getResources(), rotateRes);
        this.typeCode = typeCode;
        this.path = path;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setStickerViewEditModeListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public Bitmap getSavedStickerBitmap() {
        return stickerBitmap;
    }

    public void setBitmapSticker(Bitmap bitmap) {
        this.stickerBitmap = bitmap;
        invalidate();
    }

    /**
     * Matrix.set copies the values, so later changes to the caller's matrix do not move the item.
     */
    public void setMatix(Matrix matrix) {
        transform.matrix.set(matrix);
        invalidate();
    }

    public void setBitmapAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return paint.getAlpha();
    }

    public void setViewSelected(boolean selected) {
        viewSelected = selected;
        invalidate();
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        setViewSelected(selected);
    }

    @Override
    public boolean isEditable() {
        return viewSelected;
    }

    /**
     * Maps a point in bitmap coordinates into view coordinates; with a matrix translated by (100,
     * 50), corner(0, 0) returns (100, 50).
     */
    public final float[] corner(float x, float y) {
        float[] point = {x, y};
        transform.matrix.mapPoints(point);
        return point;
    }

    public final float[] center() {
        return corner(stickerBitmap.getWidth() / 2f, stickerBitmap.getHeight() / 2f);
    }

    /**
     * Hit-tests in bitmap space so rotation and flips count: with a 2x scale, a touch at (150, 80)
     * maps back to (75, 40), inside a 100 x 100 bitmap.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        Matrix inverse = new Matrix();
        transform.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight()).contains(point[0], point[1]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so a recycled or missing bitmap leaves the view blank.
        if (!stickerActive || stickerBitmap == null || stickerBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(stickerBitmap, transform.matrix, paint);
        if (viewSelected) {
            float w = stickerBitmap.getWidth(), h = stickerBitmap.getHeight();
            // The four corners are mapped one by one and joined with lines because after a turn
            // the outline is no longer an axis-aligned rectangle.
            float[] tl = corner(0, 0), tr = corner(w, 0), br = corner(w, h), bl = corner(0, h);
            canvas.drawLine(tl[0], tl[1], tr[0], tr[1], borderPaint);
            canvas.drawLine(tr[0], tr[1], br[0], br[1], borderPaint);
            canvas.drawLine(br[0], br[1], bl[0], bl[1], borderPaint);
            canvas.drawLine(bl[0], bl[1], tl[0], tl[1], borderPaint);
            drawIcon(canvas, deleteIcon, tl);
            drawIcon(canvas, flipIcon, tr);
            drawIcon(canvas, rotateIcon, br);
        }
    }

    /**
     * Centres the icon on the given point; a null icon is skipped.
     */
    public static void drawIcon(Canvas canvas, Bitmap icon, float[] at) {
        if (icon != null) {
            canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight() / 2f, null);
        }
    }

    /**
     * The hit radius is the icon's larger side, twice its drawn half-size: a 40 x 40 icon answers
     * anywhere within 40 px of its corner.
     */
    public static boolean onIcon(Bitmap icon, float[] at, float x, float y) {
        return icon != null && Math.hypot(x - at[0], y - at[1]) <= Math.max(icon.getWidth(), icon.getHeight());
    }

    /** Modes: 1 move, 2 rotate handle, 3 two-finger scale and turn. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view gets no more events of that gesture, so
        // hidden items let touches through.
        if (!stickerActive || stickerBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float w = stickerBitmap.getWidth(), h = stickerBitmap.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Handles only answer while selected, checked delete, flip, rotate; where they
                // overlap the first hit wins.
                if (viewSelected) {
                    if (onIcon(deleteIcon, corner(0, 0), x, y)) {
                        showDeleteDialog(getContext(), this, deleteListener);
                        return true;
                    }
                    if (onIcon(flipIcon, corner(w, 0), x, y)) {
                        float[] c = center();
                        // Mirrors about the current centre, so the item flips in place instead of
                        // jumping across the view.
                        transform.matrix.postScale(-1f, 1f, c[0], c[1]);
                        invalidate();
                        return true;
                    }
                    if (onIcon(rotateIcon, corner(w, h), x, y)) {
                        touchMode = 2;
                        return true;
                    }
                }
                // A touch outside deselects the item and declines the gesture so another view can
                // take it.
                if (!containsPoint(x, y)) {
                    setViewSelected(false);
                    touchMode = 0;
                    return false;
                }
                setViewSelected(true);
                touchMode = 1;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger only starts a pinch if this item already holds the gesture.
                if (event.getPointerCount() == 2 && touchMode != 0) {
                    touchMode = 3;
                    lastSpan = MatrixUtils.span(event);
                    lastAngle = MatrixUtils.angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move because each step changes the matrix and so the centre.
                float[] c = center();
                if (touchMode == 3 && event.getPointerCount() >= 2) {
                    float span = MatrixUtils.span(event);
                    float angle = MatrixUtils.angle(event);
                    MatrixUtils.pinchStep(transform.matrix, lastSpan, span, lastAngle, angle, c[0], c[1]);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    // Also reached in mode 3 once fewer than two fingers remain, and in mode 0
                    // after a pointer-up, with touchMode passed through.
                    MatrixUtils.dragStep(transform.matrix, touchMode, lastX, lastY, x, y, c[0], c[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger, even one of two, ends the current gesture mode.
                touchMode = 0;
                return true;
        }
        return true;
    }
}
