/*
 * Implements an eraser and restore brush over a sticker bitmap, with pan and pinch zoom and a
 * separate snapshot history for each mode. Touches are mapped through the inverse of the view
 * transform into bitmap coordinates and collected into erasePath or restorePath. onDraw paints the
 * active path every frame. When ACTION_UP has flagged a finished stroke, onDraw stores a snapshot
 * and refreshes the undo and redo buttons. setRestore switches mode and rebuilds both histories
 * from the current cropBitmap. The drawing surfaces, baseBitmap, cropBitmap, strokeWidth and
 * blurRadius come from BaseCanvasView.
 */
package app.brush;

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
import android.graphics.Rect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.crop.CropFragmentListener;
import app.perspective.StickerView;
import math.scale.ScaleMath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EraserView extends BaseCanvasView {
    public EraserChangeListener eraserChangeListener;
    public float scaleFactor;
    public float touchX;
    public float touchY;
    public Paint strokePaint;
    public Paint restorePaint;
    public Path restorePath;
    public Path erasePath;
    public Bitmap initialBitmap;
    public Paint cursorPaint;
    public View redoView;
    public View undoView;
    public Bitmap maskBitmap;
    public UndoListener undoListener;

    /**
     * Maps view touch points into bitmap coordinates; onDraw recomputes it from transformMatrix
     * every frame, so touches use the transform from the last drawn frame.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Erase-mode history of cropBitmap snapshots, with undoIndex pointing at the current entry;
     * entry 0 is the starting bitmap added by initHistory.
     */
    public List<Bitmap> undoStack = new ArrayList<>();
    /**
     * Restore-mode history of canvasBitmap snapshots, tracked by redoIndex; entry 0 is a blank
     * bitmap, so index 0 means nothing has been restored yet.
     */
    public List<Bitmap> redoStack = new ArrayList<>();
    public boolean restoreMode = false;
    public int undoIndex = 0;
    /**
     * Set on ACTION_UP and consumed by the next onDraw, which takes the snapshot and clears it.
     */
    public boolean strokeFinished = false;
    public int redoIndex = 0;
    public Matrix transformMatrix = new Matrix();
    public float pivotX = 0.0f;
    public float pivotY = 0.0f;
    /**
     * While true, touches go only to the gesture detectors and nothing is drawn into the bitmap.
     */
    public boolean zooming = false;
    public Bitmap sourceBitmap;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public Region clipRegion;
    public Region boundsRegion;
    public Bitmap canvasBitmap;
    public Bitmap restoreBitmap;
    /**
     * Draws into canvasBitmap, the layer that holds restore-mode output.
     */
    public final Canvas bufferCanvas;
    public Path path;

    @Override
    public void onDraw(Canvas canvas) {
        // Paints are rebuilt each frame, so setStrokeWidth and setBlurRadius only need to
        // invalidate for the new size or blur to take effect.
        updateFrame();
        initPaints();
        canvas.setMatrix(transformMatrix);
        transformMatrix.invert(inverseMatrix);
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        bufferCanvas.setMatrix(null);
        drawBaseLayer();
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // restoreBitmap holds the restore result committed by earlier strokes, so each frame
        // starts canvasBitmap from it and adds only the stroke in progress.
        bufferCanvas.drawBitmap(restoreBitmap, 0, 0, null);

        if (restorePath != null) {
            bufferCanvas.setMatrix(null);
            // The stroke is painted black with a possibly blurred edge, then maskBitmap is drawn
            // with SRC_IN, which keeps mask pixels only where the stroke left alpha; a blurred
            // stroke therefore restores with a soft edge.
            bufferCanvas.drawPath(restorePath, strokePaint);
            bufferCanvas.drawBitmap(maskBitmap, 0, 0, restorePaint);
        }
        if (erasePath != null) {
            // erasePath is in bitmap coordinates, so drawCanvas must draw with no matrix.
            drawCanvas.setMatrix(null);
            drawCanvas.drawPath(erasePath, erasePaint);
        }
        // One snapshot per finished stroke. For example, with undoStack holding 3 entries, an
        // erase stroke adds a fourth and undoIndex becomes 3.
        if (strokeFinished) {
            if (restoreMode) {
                // One snapshot is stored in redoStack, and a second bitmap made from it becomes
                // the new restoreBitmap base for later frames.
                Bitmap bitmap1 = Bitmap.createBitmap(this.canvasBitmap);
                restoreBitmap = Bitmap.createBitmap(bitmap1);

                redoStack.add(bitmap1);
                redoIndex = redoStack.size() - 1;
                restorePath = null;
            } else {
                // The erase result in cropBitmap becomes both the new baseBitmap and the top undo
                // entry.
                Bitmap bitmap1 = Bitmap.createBitmap(this.cropBitmap);
                baseBitmap = Bitmap.createBitmap(bitmap1);
                undoStack.add(bitmap1);
                undoIndex = undoStack.size() - 1;
                erasePath = null;
            }
            // Clearing the flag before the next frame keeps the same stroke from being pushed
            // twice.
            strokeFinished = false;
            updateButtons();
        }

        // canvasBitmap is composited onto drawCanvas, and cropBitmap goes to the screen through
        // transformMatrix. The listener receives cropBitmap on every frame, not only when a stroke
        // ends.
        drawCanvas.drawBitmap(canvasBitmap, 0, 0, null);
        canvas.drawBitmap(cropBitmap, 0, 0, bitmapPaint);
        if (eraserChangeListener != null) {
            eraserChangeListener.onEraserChanged(cropBitmap);
        }

        // ACTION_UP zeroes the touch point, which hides the cursor. The circle's diameter equals
        // the stroke width in bitmap units; for example, width 60 draws radius 30, scaled on
        // screen by transformMatrix.
        if (touchX != 0 && touchY != 0) {
            canvas.drawCircle(touchX, touchY, strokeWidth / 2, cursorPaint);
        }
    }

    /**
     * baseBitmap must already be set by the base constructor. clipRegion and boundsRegion are
     * built before getCenterX and getCenterY run, because both methods read them. canvasBitmap and
     * restoreBitmap start as fully transparent bitmaps of baseBitmap's size and config.
     */
    public EraserView(Context context, StickerView stickerView) {
        super(context, stickerView);

        sourceBitmap = stickerView.getSavedStickerBitmap();
        float eraser_cursor_offset = 50;
        float cursorOffsetInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, eraser_cursor_offset, getResources().getDisplayMetrics());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        clipRegion = new Region();
        boundsRegion = new Region(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        transformMatrix.invert(inverseMatrix);
        float centerX = getCenterX();
        float centerY = getCenterY();
        canvasBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        restoreBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        bufferCanvas = new Canvas(canvasBitmap);
        initPaints();
        initHistory();
    }

    /**
     * Same setup as the other constructor, but path is stored first so the centre queries use the
     * path's bounds instead of the bitmap centre.
     */
    public EraserView(Context context, StickerView stickerView, Path path) {
        super(context, stickerView);

        this.path = path;
        sourceBitmap = stickerView.getSavedStickerBitmap();
        clipRegion = new Region();
        boundsRegion = new Region(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        transformMatrix.invert(inverseMatrix);
        float centerX = getCenterX();
        float centerY = getCenterY();
        canvasBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
        bufferCanvas = new Canvas(canvasBitmap);
        restoreBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());

        initPaints();
        initHistory();
        float eraser_cursor_offset = 50;
        float cursorOffsetInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, eraser_cursor_offset, getResources().getDisplayMetrics());
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    /**
     * Seeds both histories at index 0: undoStack with the current baseBitmap and redoStack with a
     * transparent bitmap of the same size.
     */
    public final void initHistory() {
        initialBitmap = Bitmap.createBitmap(baseBitmap);
        undoStack.add(initialBitmap);
        redoStack.add(Bitmap.createBitmap(initialBitmap.getWidth(), initialBitmap.getHeight(), initialBitmap.getConfig()));
    }

    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.BEVEL);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        // Blur choice: no mask filter when blurRadius is 100 or more, or when the width is not
        // positive. A radius between 0 and 100 is scaled by ScaleMath.scaleDelta. Zero or negative
        // gives 0.9 times the width; for example, width 40 gives radius 36.
        if(blurRadius>=100||strokeWidth<=0){
            strokePaint.setMaskFilter(null);
        }else if (blurRadius > 0) {
            strokePaint.setMaskFilter(new BlurMaskFilter(ScaleMath.scaleDelta(100,blurRadius,strokeWidth,1.8f,200), BlurMaskFilter.Blur.NORMAL));
        } else {
            strokePaint.setMaskFilter(new BlurMaskFilter((1.8f * strokeWidth) / 2, BlurMaskFilter.Blur.NORMAL));
        }
        restorePaint = new Paint();
        // SRC_IN keeps the source's pixels only where the destination already has alpha; onDraw
        // relies on this for the restore mask.
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // In zoom mode the same event is fed to both detectors: the scale detector drives onScale
        // and the gesture detector drives onScroll panning.
        if (zooming) {
            scaleDetector.onTouchEvent(motionEvent);
            gestureDetector.onTouchEvent(motionEvent);

            // The midpoint of two fingers becomes the pivot that ScaleListener.onScale scales
            // around, in view coordinates.
            if (motionEvent.getPointerCount() == 2) {
                pivotX = (motionEvent.getX(0) + motionEvent.getX(1)) / 2;
                pivotY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2;
            }
            return true;
        }
        float[] fArr = new float[]{x, y};
        // Converts the screen point into bitmap coordinates so the path lines up with the pixels
        // under the finger at any zoom or pan.
        inverseMatrix.mapPoints(fArr);

        touchX = fArr[0];
        touchY = fArr[1];

        switch (motionEvent.getAction()) {
            // ACTION_DOWN adds no point, so a stroke starts at the first move position; a tap with
            // no move leaves the path null, and no snapshot is taken.
            case MotionEvent.ACTION_MOVE:
                if (restoreMode) {
                    if (restorePath == null) {
                        restorePath = new Path();
                        restorePath.moveTo(touchX, touchY);
                    }
                    restorePath.lineTo(touchX, touchY);
                } else {
                    if (erasePath == null) {
                        erasePath = new Path();
                        erasePath.moveTo(touchX, touchY);
                    }
                    erasePath.lineTo(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new stroke discards the history entries after the current index
                if (restoreMode) {
                    if (redoIndex < redoStack.size() - 1) {
                        ArrayList<Bitmap> arrayList = new ArrayList<>();
                        // For example, with redoStack size 5 and redoIndex 2, entries 0 to 2 are
                        // kept and the size drops to 3.
                        for (int i = 0; i <= redoIndex; i++) {
                            arrayList.add(redoStack.get(i));
                        }
                        redoStack.clear();
                        Iterator<Bitmap> it = arrayList.iterator();
                        while (it.hasNext()) {
                            redoStack.add(it.next());
                        }
                        break;
                    }
                } else if (undoIndex < undoStack.size() - 1) {
                    ArrayList<Bitmap> arrayList2 = new ArrayList<>();
                    for (int i = 0; i <= undoIndex; i++) {
                        arrayList2.add(undoStack.get(i));
                    }
                    undoStack.clear();
                    Iterator<Bitmap> it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        undoStack.add(it2.next());
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The snapshot itself is taken in onDraw, and only for a stroke that drew a path.
                strokeFinished = restoreMode ? restorePath != null : erasePath != null;
                // Zeroing the touch point hides the cursor circle in onDraw.
                touchX = 0;
                touchY = 0;
                break;
            // Other actions, such as extra pointers or cancel, are not consumed and trigger no
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Undo visibility follows the current mode's index, and undo is offered when it is above 0.
     * Redo is offered when the current mode's index is below its last entry. undoView and redoView
     * always get the opposite visibility to the fragment buttons. Both views must be set before
     * the first stroke ends, and undoListener must be a CropFragmentListener or the cast throws
     * ClassCastException.
     */
    public void updateButtons() {
        if ((restoreMode ? redoIndex : undoIndex) != 0) {
            undoView.setVisibility(View.INVISIBLE);
            if (undoListener != null) {
                ((CropFragmentListener) undoListener).fragment.btnUndo.setVisibility(View.VISIBLE);
            }
        } else {
            undoView.setVisibility(View.VISIBLE);
            if (undoListener != null) {
                ((CropFragmentListener) undoListener).fragment.btnUndo.setVisibility(View.INVISIBLE);
            }
        }
        if (restoreMode) {
            if (redoIndex == redoStack.size() - 1) {
                redoView.setVisibility(View.VISIBLE);
                if (undoListener != null) {
                    ((CropFragmentListener) undoListener).fragment.btnRedo.setVisibility(View.INVISIBLE);
                }
            } else {
                redoView.setVisibility(View.INVISIBLE);
                if (undoListener != null) {
                    ((CropFragmentListener) undoListener).fragment.btnRedo.setVisibility(View.VISIBLE);
                }
            }
        } else if (undoIndex == undoStack.size() - 1) {
            redoView.setVisibility(View.VISIBLE);
            if (undoListener != null) {
                ((CropFragmentListener) undoListener).fragment.btnRedo.setVisibility(View.INVISIBLE);
            }
        } else {
            redoView.setVisibility(View.INVISIBLE);
            if (undoListener != null) {
                ((CropFragmentListener) undoListener).fragment.btnRedo.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setStrokeWidth(float f) {
        // Only stores the width; onDraw's call to initPaints rebuilds strokePaint with it.
        strokeWidth = f;
        invalidate();
    }

    @Override public float getBlurRadius() {
        return blurRadius;
    }

    @Override
    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    public void setUndoListener(UndoListener undoListener) {
        this.undoListener = undoListener;
    }

    public float getSize() {
        return strokeWidth;
    }

    public void setOnEraserChange(EraserChangeListener eraserChangeListener) {
        this.eraserChangeListener = eraserChangeListener;
        invalidate();
    }

    /**
     * Uses the centre of the path's area clipped to the bitmap. The integer division truncates, so
     * left 10 and right 31 give 20. An empty clipped region has zero bounds and gives 0.
     */
    public float getCenterX() {
        if (path != null) {
            clipRegion.setPath(path, boundsRegion);
            Rect bounds = clipRegion.getBounds();
            return (bounds.right + bounds.left) / 2;
        }
        return sourceBitmap.getWidth()/2;
    }

    public float getCenterY() {
        if (path != null) {
            clipRegion.setPath(path, boundsRegion);
            Rect bounds = clipRegion.getBounds();
            return (bounds.bottom + bounds.top) / 2;
        }
        return sourceBitmap.getHeight()/2;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setupMatrix(Matrix matrix) {
        transformMatrix = matrix;
        // Keeps the caller's Matrix object itself, so later pan and zoom gestures change that same
        // instance. The bitmap centre is mapped to screen space to act as the scale pivot.
        float[] fArr = new float[]{((float) sourceBitmap.getWidth()) / 2.0f, ((float) sourceBitmap.getHeight()) / 2.0f};
        transformMatrix.mapPoints(fArr);
        transformMatrix.postScale(1.0f, 1.0f, fArr[0], fArr[1]);
        invalidate();
    }

    public Bitmap getCropBitmap() {
        return cropBitmap;
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setRestore(boolean z) {
        restoreMode = z;
        // Switching mode takes the current cropBitmap as the new base at its own size, so the
        // other mode's edits are kept in the image. Both histories are then discarded and
        // restarted at index 0, as initHistory does.
        this.baseBitmap = Bitmap.createScaledBitmap(this.cropBitmap, this.cropBitmap.getWidth(), this.cropBitmap.getHeight(), false);
        this.restoreBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());

        redoStack.clear();
        undoStack.clear();
        redoIndex = 0;
        undoIndex = 0;

        initialBitmap = Bitmap.createBitmap(baseBitmap);
        undoStack.add(initialBitmap);
        redoStack.add(Bitmap.createBitmap(initialBitmap.getWidth(), initialBitmap.getHeight(), initialBitmap.getConfig()));

        invalidate();
    }

    public void setCropBitmap(Bitmap bitmap) {
        // Supplies maskBitmap, which onDraw draws whenever restorePath exists, so it must be set
        // before any restore stroke is drawn.
        maskBitmap = bitmap;
    }

    public interface EraserChangeListener {
        void onEraserChanged(Bitmap bitmap);
    }

    public interface UndoListener {
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            return super.onDoubleTap(motionEvent);
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            // Scroll distances are old position minus new, so they are negated to make the content
            // follow the finger.
            transformMatrix.postTranslate(-f, -f2);
            invalidate();
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleFactor = scaleGestureDetector.getScaleFactor();
            // Scaling is applied on top of the current transform around the last two-finger
            // midpoint; a factor of 1.1 enlarges by 10% about that point.
            transformMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
            invalidate();
            return true;
        }
    }
}
