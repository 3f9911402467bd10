package app.eraser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.brush.TiledBlurView;
import math.scale.ScaleMath;

/**
 * Brush canvas of the colour-splash, blur and effect-eraser screens. A cover layer lies over a
 * bottom picture; erase strokes cut the cover away and restore strokes paint it back.
 * Colour splash covers the colour photo with a grey copy, blur covers a blurred copy with the
 * sharp photo, and the effect eraser (mode 1) covers the original with the effect's result.
 * Erase and restore strokes keep separate histories (undoStack and redoStack), each starting with
 * one entry; switching between erasing and restoring merges the layers and restarts both.
 */
public class CoverEraserView extends View {
    /** 1: the cover is the effect mask; 0: the cover is a copy of the photo (colour splash, blur). */
    public final int mode;
    public final boolean blurMode;
    public final Bitmap sourceBitmap;
    /** What erasing reveals. */
    public Bitmap bottomBitmap;
    /** The untouched cover, which restore strokes bring back. */
    public Bitmap coverBitmap;
    /** The erasable cover in mode 1, and its restore layer. */
    public Bitmap maskBitmap;
    public Bitmap maskRedoBitmap;
    /** The erasable cover in mode 0, and its restore layer. */
    public Bitmap imageBitmap;
    public Bitmap imageRedoBitmap;
    /** The composite last drawn, and the restore layer it was drawn with. */
    public Bitmap cachedBitmap;
    public Bitmap cachedOverlay;

    public boolean restoreMode = false;
    public final List<Bitmap> undoStack = new ArrayList<>();
    public int undoIndex = 0;
    public final List<Bitmap> redoStack = new ArrayList<>();
    public int redoIndex = 0;

    public float strokeWidth = 50f;
    public float blurRadius = 50f;
    public boolean drawing = true;
    public Matrix canvasMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public Path path;
    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint coverPaint = new Paint();
    public UndoStateListener undoStateListener;
    public final DrawViewListener onUndoClick = new DrawViewListener(this);
    public final ScaleGestureDetector scaleDetector;
    public float lastX;
    public float lastY;

    /** Blur (true) or colour splash (false) over the photo. */
    public CoverEraserView(Context context, Bitmap source, Boolean blur) {
        super(context);
        this.mode = 0;
        this.blurMode = blur;
        this.sourceBitmap = source;
        if (blur) {
            bottomBitmap = blurred(source, 10);
            coverBitmap = source.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            bottomBitmap = source;
            coverBitmap = grayscale(source);
        }
        imageBitmap = coverBitmap.copy(Bitmap.Config.ARGB_8888, true);
        imageRedoBitmap = emptyLayer();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        resetHistory();
    }

    /** The effect eraser: the effect's result over the original photo. */
    public CoverEraserView(Context context, Bitmap source, Bitmap mask) {
        super(context);
        this.mode = 1;
        this.blurMode = false;
        this.sourceBitmap = source;
        bottomBitmap = source;
        coverBitmap = Bitmap.createScaledBitmap(mask, source.getWidth(), source.getHeight(), true);
        maskBitmap = coverBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskRedoBitmap = emptyLayer();
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        resetHistory();
    }

    public final Bitmap emptyLayer() {
        return Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    public static Bitmap blurred(Bitmap source, int radius) {
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        return radius >= 1 ? TiledBlurView.stackBlur(copy, radius) : copy;
    }

    public static Bitmap grayscale(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int l = (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
            pixels[i] = (c & 0xff000000) | (l << 16) | (l << 8) | l;
        }
        Bitmap gray = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        gray.setPixels(pixels, 0, w, 0, 0, w, h);
        return gray;
    }

    public final Bitmap cover() {
        return mode == 1 ? maskBitmap : imageBitmap;
    }

    public final Bitmap restoreLayer() {
        return mode == 1 ? maskRedoBitmap : imageRedoBitmap;
    }

    public final void resetHistory() {
        undoStack.clear();
        redoStack.clear();
        undoStack.add(Bitmap.createBitmap(cover()));
        redoStack.add(Bitmap.createBitmap(restoreLayer()));
        undoIndex = 0;
        redoIndex = 0;
        cachedBitmap = null;
        cachedOverlay = null;
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    /** The brush's hardness, 0..100; below 100 the stroke's edge is feathered. */
    public void setBlurRadius(int hardness) {
        blurRadius = hardness;
        invalidate();
    }

    public void setOnUndoStateListener(UndoStateListener listener) {
        this.undoStateListener = listener;
        updateButtons();
    }

    public DrawViewListener getOnUndoClick() {
        return onUndoClick;
    }

    /**
     * Switches between erasing (false) and restoring (true). The restore layer is merged into the
     * cover first, and both histories restart from the merged state.
     */
    public void setRestore(boolean restore) {
        Bitmap merged = cover().copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(merged).drawBitmap(restoreLayer(), 0, 0, null);
        if (mode == 1) {
            maskBitmap = merged;
            maskRedoBitmap = emptyLayer();
        } else {
            imageBitmap = merged;
            imageRedoBitmap = emptyLayer();
        }
        restoreMode = restore;
        resetHistory();
        invalidate();
    }

    /** True: touches paint; false: one finger pans and two zoom. */
    public void setStateZoom(boolean drawing) {
        this.drawing = drawing;
    }

    /** Blur mode: re-blurs what erasing reveals with the new radius. */
    public void setBlurBitmap(int radius) {
        if (blurMode) {
            bottomBitmap = blurred(sourceBitmap, radius);
            cachedBitmap = null;
            invalidate();
        }
    }

    public void setScale(float scale) {
        canvasMatrix.setScale(scale, scale);
        invalidate();
    }

    public void setTranslate(float dx) {
        canvasMatrix.postTranslate(dx, 0);
        invalidate();
    }

    public void setCavasMatrix(Matrix matrix) {
        canvasMatrix = matrix;
        invalidate();
    }

    /** The finished picture at the photo's size. */
    public Bitmap getOriginalBitmap() {
        if (cachedBitmap == null || cachedOverlay != restoreLayer()) {
            Bitmap result = bottomBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(cover(), 0, 0, null);
            canvas.drawBitmap(restoreLayer(), 0, 0, null);
            cachedBitmap = result;
            cachedOverlay = restoreLayer();
        }
        return cachedBitmap;
    }

    /** The cover as erased so far. */
    public Bitmap getMaskBitmap() {
        return cover();
    }

    public final void updatePaints() {
        for (Paint paint : new Paint[]{erasePaint, restorePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.BLACK);
            if (blurRadius >= 100 || strokeWidth <= 0) {
                paint.setMaskFilter(null);
            } else {
                float radius = blurRadius > 0 ? ScaleMath.scaleDelta(100, blurRadius, strokeWidth, 1.8f, 200) : strokeWidth * 0.9f;
                paint.setMaskFilter(radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null);
            }
        }
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        coverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /** Draws the finished stroke into the layer of the current state and records the state. */
    public final void commitStroke() {
        updatePaints();
        // Undo and redo put back immutable copies; strokes need layers they can draw into.
        if (!cover().isMutable() || !restoreLayer().isMutable()) {
            Bitmap cover = cover().copy(Bitmap.Config.ARGB_8888, true);
            Bitmap restore = restoreLayer().copy(Bitmap.Config.ARGB_8888, true);
            if (mode == 1) {
                maskBitmap = cover;
                maskRedoBitmap = restore;
            } else {
                imageBitmap = cover;
                imageRedoBitmap = restore;
            }
        }
        if (restoreMode) {
            // The stroke is painted, then filled with the untouched cover through SRC_IN.
            Bitmap stroke = emptyLayer();
            Canvas canvas = new Canvas(stroke);
            canvas.drawPath(path, restorePaint);
            canvas.drawBitmap(coverBitmap, 0, 0, coverPaint);
            new Canvas(restoreLayer()).drawBitmap(stroke, 0, 0, null);
            trim(redoStack, redoIndex);
            redoStack.add(Bitmap.createBitmap(restoreLayer()));
            redoIndex = redoStack.size() - 1;
        } else {
            new Canvas(cover()).drawPath(path, erasePaint);
            trim(undoStack, undoIndex);
            undoStack.add(Bitmap.createBitmap(cover()));
            undoIndex = undoStack.size() - 1;
        }
        path = null;
        cachedBitmap = null;
        updateButtons();
    }

    /** A new stroke drops the states after the current one. */
    public static void trim(List<Bitmap> stack, int index) {
        while (stack.size() > index + 1) {
            stack.remove(stack.size() - 1);
        }
    }

    public final void updateButtons() {
        if (undoStateListener == null) {
            return;
        }
        List<Bitmap> stack = restoreMode ? redoStack : undoStack;
        int index = restoreMode ? redoIndex : undoIndex;
        undoStateListener.onUndoStateChanged(index > 0);
        undoStateListener.onRedoStateChanged(index < stack.size() - 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(canvasMatrix);
        canvas.drawBitmap(bottomBitmap, 0, 0, null);
        int layer = canvas.saveLayer(null, null);
        canvas.drawBitmap(cover(), 0, 0, null);
        canvas.drawBitmap(restoreLayer(), 0, 0, null);
        if (path != null) {
            updatePaints();
            canvas.drawPath(path, restoreMode ? restorePaint : erasePaint);
        }
        canvas.restoreToCount(layer);
        canvas.restore();
        updateButtons();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawing) {
            scaleDetector.onTouchEvent(event);
            if (event.getPointerCount() == 1) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    canvasMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
            }
            return true;
        }
        canvasMatrix.invert(inverseMatrix);
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    path.lineTo(point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(point[0], point[1]);
                    commitStroke();
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            canvasMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }
    }
}
