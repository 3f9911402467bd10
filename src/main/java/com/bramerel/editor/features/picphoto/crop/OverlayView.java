/*
 * The crop window is recomputed by setupCropBounds after a size or ratio change, and the listener
 * is told at once. A drag is handled in three steps. On down, a handler is chosen and the current
 * edges are copied into the positions held on the CropEdge constants. On each move, the handler
 * rewrites those positions and the window is rebuilt from them. On up, the listener gets the final
 * window. The listener hears nothing during a move, so the image under the window re-wraps once
 * per drag.
 */
package com.bramerel.editor.features.picphoto.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.activity.CropEdge;

import app.editor.ClampRectHandler;
import app.editor.EdgeAdjuster;
import app.editor.EdgeSnapPairHandler;
import app.editor.HorizontalEdgeAdjuster;

/**
 * The crop window drawn over the image: the largest rectangle of the target aspect ratio inside
 * the padded view, a dimmed outside and a 3x3 grid. Its corners and edges can be dragged; the
 * crop-edge handlers keep the ratio, or move the edges freely while no ratio is set. Each change
 * of the window is reported to the listener (the image view under it).
 */
public class OverlayView extends View {

    public interface CropRectListener {
        void onCropRectUpdated(RectF cropRect);
    }

    public final RectF cropViewRect = new RectF();
    public float targetAspectRatio;
    public CropRectListener listener;
    public EdgeAdjuster activeHandler;
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance within which a touch counts as grabbing an edge or corner: 24 dp.
     */
    public final float touchRadius;
    /**
     * 3 dp, handed to the edge handlers on each move.
     */
    public final float snapRadius;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        snapRadius = 3 * density;
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(density);
    }

    public void setOverlayViewChangeListener(CropRectListener listener) {
        this.listener = listener;
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        setupCropBounds();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCropBounds();
    }

    public Rect getBoundsRect() {
        return new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /** Centres the largest window of the target ratio (the whole area when none is set). */
    public void setupCropBounds() {
        Rect bounds = getBoundsRect();
        // Before layout, or when padding leaves no room, the window is left as it was and the
        // listener is not called.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        float w = bounds.width();
        float h = bounds.height();
        if (targetAspectRatio > 0) {
            // The window's width is the smaller of the area's width and the widest window the
            // height allows; for a 1000x800 area at ratio 16/9, min(1000, 1422) gives 1000 wide by
            // 562.5 high, and at ratio 1 it gives 800x800.
            w = Math.min(bounds.width(), bounds.height() * targetAspectRatio);
            h = w / targetAspectRatio;
        }
        cropViewRect.set(bounds.exactCenterX() - w / 2, bounds.exactCenterY() - h / 2, bounds.exactCenterX() + w / 2, bounds.exactCenterY() + h / 2);
        invalidate();
        if (listener != null) {
            listener.onCropRectUpdated(cropViewRect);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        // With the even-odd rule the inner rectangle cancels the outer one, so only the area
        // outside the window is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        // i = 1 and 2 give two lines each way, at one and two thirds of the window.
        for (int i = 1; i < 3; i++) {
            float x = cropViewRect.left + cropViewRect.width() * i / 3;
            float y = cropViewRect.top + cropViewRect.height() * i / 3;
            canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
        }
        canvas.drawRect(cropViewRect, framePaint);
    }

    /** The handler for a touch on a corner or an edge of the window; null elsewhere. */
    public EdgeAdjuster findHandler(float x, float y) {
        boolean nearLeft = Math.abs(x - cropViewRect.left) < touchRadius;
        boolean nearRight = Math.abs(x - cropViewRect.right) < touchRadius;
        boolean nearTop = Math.abs(y - cropViewRect.top) < touchRadius;
        boolean nearBottom = Math.abs(y - cropViewRect.bottom) < touchRadius;
        // The near tests only measure distance to each edge's line. These tests also require the
        // touch to lie along the window's span, widened by the touch radius, so a point far out on
        // an edge's extension does not grab that edge.
        boolean withinX = x > cropViewRect.left - touchRadius && x < cropViewRect.right + touchRadius;
        boolean withinY = y > cropViewRect.top - touchRadius && y < cropViewRect.bottom + touchRadius;
        // Corners are tested before edges, so a touch near both a horizontal and a vertical edge
        // takes the corner handler.
        if (nearTop && nearLeft) return new EdgeSnapPairHandler(CropEdge.TOP, CropEdge.LEFT);
        if (nearTop && nearRight) return new EdgeSnapPairHandler(CropEdge.TOP, CropEdge.RIGHT);
        if (nearBottom && nearLeft) return new EdgeSnapPairHandler(CropEdge.BOTTOM, CropEdge.LEFT);
        if (nearBottom && nearRight) return new EdgeSnapPairHandler(CropEdge.BOTTOM, CropEdge.RIGHT);
        if (nearLeft && withinY) return new ClampRectHandler(CropEdge.LEFT);
        if (nearRight && withinY) return new ClampRectHandler(CropEdge.RIGHT);
        if (nearTop && withinX) return new HorizontalEdgeAdjuster(CropEdge.TOP);
        if (nearBottom && withinX) return new HorizontalEdgeAdjuster(CropEdge.BOTTOM);
        return null;
    }

    /**
     * Touches away from the window's frame are left to the image view below, which moves and
     * zooms the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeHandler = findHandler(x, y);
                if (activeHandler == null) {
                    // Returning false on down gives up the whole gesture, so the moves go to the
                    // image view underneath.
                    return false;
                }
                // The handlers read and write these shared positions rather than cropViewRect, so
                // they must be seeded from the current window before the first move.
                CropEdge.LEFT.position = cropViewRect.left;
                CropEdge.TOP.position = cropViewRect.top;
                CropEdge.RIGHT.position = cropViewRect.right;
                CropEdge.BOTTOM.position = cropViewRect.bottom;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeHandler == null) {
                    return false;
                }
                // Only the ratio branch passes the ratio to the handler; both branches clamp to
                // the padded bounds and pass the snap radius.
                if (targetAspectRatio > 0) {
                    activeHandler.resizeEdge(x, y, targetAspectRatio, getBoundsRect(), snapRadius);
                } else {
                    activeHandler.applyToBoth(x, y, getBoundsRect(), snapRadius);
                }
                // The window is rebuilt from whatever positions the handler left.
                cropViewRect.set(CropEdge.LEFT.position, CropEdge.TOP.position, CropEdge.RIGHT.position, CropEdge.BOTTOM.position);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeHandler == null) {
                    return false;
                }
                activeHandler = null;
                if (listener != null) {
                    // The image view re-wraps here, once, instead of on every move.
                    listener.onCropRectUpdated(cropViewRect);
                }
                return true;
            default:
                // Other actions, such as an extra finger, are consumed only while an edge is being
                // dragged.
                return activeHandler != null;
        }
    }
}
