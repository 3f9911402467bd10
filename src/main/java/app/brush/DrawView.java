package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.util.MatrixUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints on a copy of a picture, which is shown under the matrix given to setupMatrix. Touches are
 * taken into picture pixels. The mode picks what a stroke does:
 * <ul>
 * <li>1 stamps the brush bitmaps along the stroke, 2 draws a line, 3 a dashed line, 4 a glowing
 * line, each in the set colour and alpha; in eraser mode the stroke brings the original back;</li>
 * <li>-1 taps the spot to clone from, -2 paints that spot's pixels at the stroke (clone stamp),
 * -3 brings the original back, -4 paints nothing;</li>
 * <li>the motion tool (built with a DrawViewListener) draws a closed path around a subject, and a
 * drag then trails imageCount fading copies of it.</li>
 * </ul>
 * bitmapHistory holds the picture after each stroke, the first entry being the original;
 * redoHistory holds every state made, so the state after the current one is
 * redoHistory.get(bitmapHistory.size()).
 */
public class DrawView extends View {
    public Bitmap originalBitmap;
    public Bitmap canvasBitmap;
    public Canvas canvas;
    /** The picture after the last finished stroke. */
    public Bitmap currentBitmap;
    public final List<Bitmap> bitmapHistory = new ArrayList<>();
    public final List<Bitmap> redoHistory = new ArrayList<>();
    public final Matrix matrix = new Matrix();
    public final Matrix inverse = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public int mode = 2;
    public boolean eraserMode;
    public int color = Color.RED;
    public int alphaPaint = 255;
    public float strokeWidthSolid = 15;
    /** Width of the eraser and clone brushes, in picture pixels. */
    public float strokeWidth = 40;
    public float hardness = 50;
    public int sizeBitmap = 15;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public View undoMask;
    public View redoMask;
    public View mask;
    public boolean demoView;
    public final Path strokePath = new Path();
    public float lastStampX;
    public float lastStampY;
    public int stampIndex;
    /** Clone source, in picture pixels; cloneSet once tapped. */
    public float cloneX;
    public float cloneY;
    public boolean cloneSet;
    public float cloneDx;
    public float cloneDy;

    public DrawViewListener listener;
    public Paint paint;
    public PathEffect pathEffect;
    public int strokeColor = Color.WHITE;
    public final Path path = new Path();
    public List<Point> points = new ArrayList<>();
    public boolean startedDrawing;
    public boolean doneDrawingPath;
    public boolean touchPainting;
    public boolean doneTouching;
    public boolean demoMode;
    public boolean cleared;
    public Bitmap croppedBitmap;
    public int imageCount = 5;
    public int boundLeft;
    public int boundTop;
    public float dragStartX;
    public float dragStartY;
    public float dragDx;
    public float dragDy;

    /** The motion tool's host, told when the path around the subject is closed. */
    public interface DrawViewListener {
        void onPathClosed();
    }

    public DrawView(Context context, Bitmap bitmap) {
        super(context);
        originalBitmap = bitmap;
        prepare();
    }

    public DrawView(Context context, Bitmap bitmap, DrawViewListener listener) {
        this(context, bitmap);
        this.listener = listener;
        strokeWidth = 6;
        pathEffect = new DashPathEffect(new float[]{20, 10}, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(pathEffect);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    /** Starts over from the original picture with one history entry. */
    public void prepare() {
        canvasBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(canvasBitmap);
        currentBitmap = Bitmap.createBitmap(canvasBitmap);
        bitmapHistory.clear();
        redoHistory.clear();
        bitmapHistory.add(currentBitmap);
        redoHistory.add(currentBitmap);
        updateMasks();
    }

    public void setupMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlphaPaint(float alpha) {
        alphaPaint = (int) alpha;
    }

    public void setStrokeWidthSolid(float width) {
        strokeWidthSolid = width;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public float getWidthEraser() {
        return strokeWidth;
    }

    public void setHardnessEraser(float hardness) {
        this.hardness = hardness;
    }

    public float getHardnessErser() {
        return hardness;
    }

    public void setSizeBitmap(int size) {
        sizeBitmap = Math.max(size, 1);
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = new ArrayList<>(bitmaps);
    }

    public void setMask(View mask) {
        this.mask = mask;
    }

    /** While set, the original picture is shown instead of the work. */
    public void setDemoView(boolean demo) {
        demoView = demo;
        if (mask != null) {
            mask.setVisibility(demo ? View.VISIBLE : View.INVISIBLE);
        }
        invalidate();
    }

    public void setImageCount(int count) {
        imageCount = count;
        invalidate();
    }

    /** The painted picture, at the picture's size. */
    public Bitmap getSourceBitmap() {
        return Bitmap.createBitmap(canvasBitmap);
    }

    public void undo() {
        if (bitmapHistory.size() > 1) {
            bitmapHistory.remove(bitmapHistory.size() - 1);
            saveState();
            currentBitmap = Bitmap.createBitmap(canvasBitmap);
            updateMasks();
            invalidate();
        }
    }

    public void redo() {
        if (redoHistory.size() > bitmapHistory.size()) {
            bitmapHistory.add(redoHistory.get(bitmapHistory.size()));
            saveState();
            currentBitmap = Bitmap.createBitmap(canvasBitmap);
            updateMasks();
            invalidate();
        }
    }

    /** Puts the working picture back to the state last kept in bitmapHistory. */
    public void saveState() {
        resetCanvas();
        canvas.drawBitmap(bitmapHistory.get(bitmapHistory.size() - 1), 0, 0, null);
        updateLayer();
    }

    public void resetCanvas() {
        canvasBitmap.eraseColor(Color.TRANSPARENT);
    }

    public void updateLayer() {
        invalidate();
    }

    /** Makes the working picture currentBitmap. */
    public void updateCanvas() {
        resetCanvas();
        canvas.drawBitmap(currentBitmap, 0, 0, null);
        invalidate();
    }

    public void resetDrawing() {
        strokePath.reset();
        cloneSet = false;
    }

    /** The masks cover undo and redo while there is nothing to step to. */
    public void updateMasks() {
        if (undoMask != null) {
            undoMask.setVisibility(bitmapHistory.size() > 1 ? View.INVISIBLE : View.VISIBLE);
        }
        if (redoMask != null) {
            redoMask.setVisibility(redoHistory.size() > bitmapHistory.size() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public Paint strokePaint(float width) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeWidth(width);
        return p;
    }

    /** A brush that paints pixels of from, shifted by (dx, dy), softened as hardness drops. */
    public Paint copyPaint(Bitmap from, float dx, float dy) {
        Paint p = strokePaint(strokeWidth);
        BitmapShader shader = new BitmapShader(from, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shift = new Matrix();
        shift.setTranslate(dx, dy);
        shader.setLocalMatrix(shift);
        p.setShader(shader);
        float soft = strokeWidth * (100 - hardness) / 200f;
        if (soft > 0) {
            p.setMaskFilter(new BlurMaskFilter(soft, BlurMaskFilter.Blur.NORMAL));
        }
        return p;
    }

    /** Draws the stroke so far over the last kept state. */
    public void drawStroke() {
        float scale = Math.max(MatrixUtils.getScale(matrix), 0.0001f);
        if (mode == 1 && !eraserMode) {
            return;
        }
        saveState();
        if (eraserMode || mode == -3) {
            canvas.drawPath(strokePath, copyPaint(originalBitmap, 0, 0));
        } else if (mode == -2) {
            canvas.drawPath(strokePath, copyPaint(bitmapHistory.get(bitmapHistory.size() - 1), cloneDx, cloneDy));
        } else if (mode >= 2) {
            Paint p = strokePaint(strokeWidthSolid / scale);
            p.setColor(color);
            if (mode == 3) {
                p.setPathEffect(new DashPathEffect(new float[]{strokeWidthSolid * 2 / scale, strokeWidthSolid * 1.5f / scale}, 0));
            } else if (mode == 4) {
                Paint glow = strokePaint(strokeWidthSolid / scale);
                glow.setColor(color);
                glow.setAlpha(alphaPaint);
                glow.setMaskFilter(new BlurMaskFilter(strokeWidthSolid / scale, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(strokePath, glow);
                p.setColor(Color.WHITE);
                p.setStrokeWidth(strokeWidthSolid / scale / 3);
            }
            p.setAlpha(alphaPaint);
            canvas.drawPath(strokePath, p);
        }
    }

    /** Stamps the brush bitmaps from the last stamp towards (x, y), one every half brush size. */
    public void stampTo(float x, float y) {
        if (bitmaps.isEmpty()) {
            return;
        }
        float step = Math.max(sizeBitmap / 2f, 1f);
        float dist = (float) Math.hypot(x - lastStampX, y - lastStampY);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setAlpha(alphaPaint);
        for (float d = step; d <= dist; d += step) {
            float sx = lastStampX + (x - lastStampX) * d / dist;
            float sy = lastStampY + (y - lastStampY) * d / dist;
            Bitmap b = bitmaps.get(stampIndex++ % bitmaps.size());
            if (b != null) {
                canvas.drawBitmap(b, null, new RectF(sx - sizeBitmap / 2f, sy - sizeBitmap / 2f, sx + sizeBitmap / 2f, sy + sizeBitmap / 2f), p);
            }
        }
        if (dist >= step) {
            float done = (float) Math.floor(dist / step) * step;
            lastStampX += (x - lastStampX) * done / dist;
            lastStampY += (y - lastStampY) * done / dist;
        }
    }

    public float[] toPicture(float x, float y) {
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = toPicture(event.getX(), event.getY());
        if (listener != null) {
            return onMotionTouch(event, p[0], p[1]);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == -1) {
                    cloneX = p[0];
                    cloneY = p[1];
                    cloneSet = true;
                    return true;
                }
                if (mode == -4 || (mode == -2 && !cloneSet)) {
                    return true;
                }
                if (mode == -2) {
                    cloneDx = p[0] - cloneX;
                    cloneDy = p[1] - cloneY;
                }
                strokePath.reset();
                strokePath.moveTo(p[0], p[1]);
                lastStampX = p[0];
                lastStampY = p[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == -1 || mode == -4 || strokePath.isEmpty()) {
                    return true;
                }
                strokePath.lineTo(p[0], p[1]);
                if (mode == 1 && !eraserMode) {
                    stampTo(p[0], p[1]);
                } else {
                    drawStroke();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (strokePath.isEmpty()) {
                    return true;
                }
                strokePath.lineTo(p[0], p[1]);
                if (mode == 1 && !eraserMode) {
                    stampTo(p[0], p[1]);
                } else {
                    drawStroke();
                }
                strokePath.reset();
                // A new state drops the states that were undone.
                while (redoHistory.size() > bitmapHistory.size()) {
                    redoHistory.remove(redoHistory.size() - 1);
                }
                currentBitmap = Bitmap.createBitmap(canvasBitmap);
                bitmapHistory.add(currentBitmap);
                redoHistory.add(currentBitmap);
                updateMasks();
                break;
        }
        invalidate();
        return true;
    }

    /** The motion tool: first a closed path around the subject, then a drag for the trail. */
    public boolean onMotionTouch(MotionEvent event, float x, float y) {
        if (!doneDrawingPath) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    points.clear();
                    path.reset();
                    path.moveTo(x, y);
                    points.add(new Point((int) x, (int) y));
                    startedDrawing = true;
                    cleared = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    points.add(new Point((int) x, (int) y));
                    break;
                case MotionEvent.ACTION_UP:
                    path.close();
                    if (points.size() > 2) {
                        doneDrawingPath = true;
                        croppedBitmap = cropPath();
                        listener.onPathClosed();
                    }
                    break;
            }
        } else if (croppedBitmap != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    dragStartX = x - dragDx;
                    dragStartY = y - dragDy;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragDx = x - dragStartX;
                    dragDy = y - dragStartY;
                    touchPainting = true;
                    break;
            }
        }
        invalidate();
        return true;
    }

    /** The picture's pixels inside the path, cut to the path's bounds (boundLeft, boundTop). */
    public Bitmap cropPath() {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        bounds.intersect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        boundLeft = (int) bounds.left;
        boundTop = (int) bounds.top;
        int w = Math.max((int) bounds.width(), 1);
        int h = Math.max((int) bounds.height(), 1);
        Bitmap cut = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(cut);
        c.translate(-boundLeft, -boundTop);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.drawPath(path, fill);
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(originalBitmap, 0, 0, fill);
        return cut;
    }

    public Bitmap getCroppedBitmap() {
        return croppedBitmap;
    }

    public void setCroppedBitmap(Bitmap bitmap) {
        croppedBitmap = bitmap;
        invalidate();
    }

    public List<Point> getPointsList() {
        return points;
    }

    public ArrayList<Point> getListPoint() {
        return new ArrayList<>(points);
    }

    public int getBoundLeft() {
        return boundLeft;
    }

    public int getBoundTop() {
        return boundTop;
    }

    /**
     * Draws under the matrix, except once doneTouching is set: the motion result is then drawn in
     * picture pixels, for a canvas the picture's size.
     */
    @Override
    public void onDraw(Canvas screen) {
        screen.save();
        if (!doneTouching) {
            screen.concat(matrix);
        }
        screen.drawBitmap(demoView ? originalBitmap : canvasBitmap, 0, 0, bitmapPaint);
        if (listener != null) {
            if (touchPainting && croppedBitmap != null) {
                Paint copy = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                for (int i = imageCount; i >= 1; i--) {
                    copy.setAlpha(255 * (imageCount - i + 1) / (imageCount + 1));
                    screen.drawBitmap(croppedBitmap, boundLeft + dragDx * i / imageCount, boundTop + dragDy * i / imageCount, copy);
                }
                screen.drawBitmap(croppedBitmap, boundLeft, boundTop, null);
            }
            if (!doneTouching && !demoMode && !path.isEmpty()) {
                screen.drawPath(path, paint);
            }
        }
        screen.restore();
    }
}
