/*
 * Paints brush stamps, erase strokes, text along a path, or a stretched shape bitmap into an
 * offscreen layer the size of the source bitmap, and shows that layer through a zoom and pan
 * matrix. Single-pointer touches are mapped into layer coordinates and extend a Path. In brush
 * mode the path is sampled at a fixed spacing into points, and onDraw stamps each point once.
 * Lifting the finger sets pendingCommit, and the next onDraw copies the layer onto the undo and
 * history lists and notifies the DrawListener. Two-pointer gestures only change canvasMatrix,
 * through the scale and scroll listeners.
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
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import math.scale.ScaleMath;
import app.util.MatrixUtils;

public class BrushView extends View {

    public interface DrawListener {
        void onStrokeCommitted();
    }

    public DrawListener drawListener;

    /**
     * Set by ACTION_UP and consumed by the next onDraw, which either snapshots the layer or, after
     * a two-finger gesture, only clears multiTouch.
     */
    public boolean pendingCommit = false;


    public float scaleFactor;

    public boolean canTouch;

    public float pivotX = 0;
    public float pivotY = 0;

    /**
     * Distance in layer pixels between sampled stamp points. It stays 10 until setListBrush or
     * setPercentSpacing derives it as brushWidth times percentSpacing.
     */
    public float spacing = 10.0f;
    /**
     * Stored as a fraction: setPercentSpacing(40) stores 0.4, and getPercentSpacing returns 40
     * again.
     */
    public float percentSpacing = 0.4f;

    /**
     * Per-stamp rotation increment. Stamp i is turned by angleStep times i plus angle, so with 40
     * the third stamp (i = 2) turns 80 degrees plus angle.
     */
    public float angleStep = 40;
    public float angle = 0;

    /**
     * Sets the stamp sizes. Even-indexed stamps use (1 - r) / 2 + r and odd multiples of three use
     * r, so 0.4 gives 0.7 and 0.4. A value of exactly 1 leaves every stamp at full size.
     */
    public float rangeSizeJitter = (float) 0.4f;

    public int opacityBrush = 255;

    public boolean erasing = false;
    public boolean texting = false;
    public int sizeEraser = 40;
    public float hardnessEraser = 50;
    public int opacityEraser = 255;
    public String textDraw = "";
    public float sizeText = 50;
    public int colorBrush = Color.BLACK;

    /**
     * Arc length along path at which the next sample is taken. Sampling resumes here, so earlier
     * points are not re-added unless the offset is reset to 0.
     */
    public float pathOffset;
    /**
     * Number of entries in points already stamped onto the layer. It lets onDraw stamp only the
     * new ones on each pass.
     */
    public int drawnCount;

    public Paint drawPaint, erasePaint, textPaint, brushPaint, cursorPaint, shapePaint, shapeBorderPaint;

    public boolean previewMode = false;
    public boolean isShape = false;
    public int colorBgText = Color.BLACK;
    public int colorStrokeText = Color.BLACK;
    public float strokeWidth = 1f;

    public Point2 lastTouch;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * Inverse of canvasMatrix, refreshed at the start of each onDraw. Touch handling uses it to
     * map view coordinates into layer coordinates.
     */
    public Matrix inverseMatrix;

    /**
     * Set when two pointers are down. While true, onDraw does not repaint the layer, and the next
     * commit pass clears the flag instead of saving a snapshot.
     */
    public boolean multiTouch = false;
    public float touchY;
    public float touchX;
    public Path path;

    public Bitmap sourceBitmap;
    public int indexShape = 0;

    public List<Bitmap> brushBitmaps;
    public float brushWidth;

    public List<Point2> points;
    /**
     * Both lists start with the same blank bitmap at index 0. The last entry of undoStack is the
     * committed state that every redraw starts from, and historyStack may hold extra entries
     * beyond undoStack.
     */
    public List<Bitmap> undoStack, historyStack;
    public Matrix tempMatrix;

    public int opacityShape = 255;
    public int colorShape = Color.BLACK;
    public Bitmap shapeBitmap;
    public boolean isStroke = true;
    public Point2 shapeStart;
    /**
     * Set at the start of each touch event and cleared at the end of each onDraw. A shape is drawn
     * only on a pass triggered while a touch is being handled.
     */
    public boolean touchActive = false;

    public Bitmap brushLayer;
    public Canvas layerCanvas;
    public Matrix canvasMatrix;
    public View undoView, redoView, bgView;

    public List<Float> angles;
    public boolean drawFullPoint = false;
    /**
     * Two density-independent pixels converted to screen pixels; on a density of 3 this is 6.
     * Moves closer than this to the touch-down point are ignored.
     */
    public double minDistance;

    public Handler handler = new Handler();

    /**
     * Posted to the main Handler so that points are appended on the UI thread after the current
     * message. It shares path, spacing, pathOffset and points with the view.
     */
    private class UiTaskRunnable implements Runnable {

        BrushView view;

        public UiTaskRunnable(BrushView view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Same sampling as getPoinstUiThread, but posted to the UI thread by getPoints.
            PathMeasure pathMeasure = new PathMeasure(view.path, false);
            float pathLength = pathMeasure.getLength();
            float step = view.spacing;
            float[] coordinates = new float[2];
            // The step > 0 guard stops an endless loop when spacing is 0, for example after
            // setListBrush with a zero-width bitmap. A 100-pixel path with spacing 40 yields
            // offsets 0, 40 and 80, which gives three points.
            while (step > 0 && pathOffset < pathLength) {
                pathMeasure.getPosTan(pathOffset, coordinates, null);
                Point2 p = new Point2(coordinates[0], coordinates[1]);
                pathOffset += step;
                points.add(p);
            }
            invalidate();
        }
    }


    // Constructor
    public BrushView(Context c, Bitmap b) {
        super(c);
        this.sourceBitmap = b;
        scaleDetector = new ScaleGestureDetector(c, new ScaleListener());
        gestureDetector = new GestureDetector(c, new ScrollListener());
        path = new Path();
        inverseMatrix = new Matrix();
        brushBitmaps = new ArrayList<>();
        points = new ArrayList<>();
        undoStack = new ArrayList<>();
        historyStack = new ArrayList<>();
        // Blank base snapshot shared by both stacks. Index 0 is never removed, so an undo list
        // with one entry means nothing has been committed yet.
        Bitmap bm = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        historyStack.add(bm);
        undoStack.add(bm);
        canvasMatrix = new Matrix();
        // Working layer the same size and config as the source. layerCanvas draws into it, and
        // onDraw shows it over the background.
        brushLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        layerCanvas = new Canvas(brushLayer);
        tempMatrix = new Matrix();
        new Random();
        angles = new ArrayList<>();
        // Add all angles that are multiples of step below 360 degrees
        int angleCount = (int) (360 / angleStep);
        for (int i = 0; i < angleCount; i++) {
            angles.add(angleStep * i);
        }
        canTouch = true;
        initPaints();
        minDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }


    /**
     * Composites the source and the brush layer at the origin into a new bitmap. Both bitmaps have
     * the same size, so the layer lines up pixel for pixel.
     */
    public Bitmap getResultBitmap() {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, drawPaint);
        canvas.drawBitmap(brushLayer, 0, 0, drawPaint);
        return resultBitmap;
    }

    /**
     * Each side is truncated to an int, so a 45-pixel brush at factor 0.7 becomes 31 pixels. A
     * side that truncates to 0 makes createScaledBitmap throw.
     */
    public final Bitmap scaleBitmap(Bitmap original, float scaleFactor) {
        int newWidth = (int) (original.getWidth() * scaleFactor);
        int newHeight = (int) (original.getHeight() * scaleFactor);
        return Bitmap.createScaledBitmap(original, newWidth, newHeight, false);
    }

    public final void updateRedoVisibility() {
        if (redoView != null && undoView != null) {
            if (undoStack.size() < historyStack.size()) {
                redoView.setVisibility(INVISIBLE);
            } else {
                redoView.setVisibility(VISIBLE);
            }
        }
    }

    public final void updateUndoVisibility() {
        if (redoView != null && undoView != null) {
            if (undoStack.size() > 1) {
                undoView.setVisibility(INVISIBLE);
            } else {
                undoView.setVisibility(VISIBLE);
            }
        }
    }

    // Clear all points and the layer
    public final void clearPoints() {
        points.clear();
        clearLayer();
    }

    // Restore layer from the undo stack
    public final void restoreLayer() {
        // Resets any transform left on layerCanvas so that the snapshot is drawn unscaled at the
        // origin, covering the whole layer.
        layerCanvas.setMatrix(null);
        layerCanvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, null);
    }


    // Initialize paints for drawing
    public final void initPaints() {
        // Rebuilds every paint from the current fields. Setters call this whenever an opacity or
        // eraser value changes.
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);

        erasePaint = new Paint();
        erasePaint.setAlpha(opacityEraser);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(sizeEraser);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setColor(Color.BLACK);
        // DST_OUT removes layer pixels where the stroke is drawn, in proportion to the stroke's
        // alpha, instead of painting black.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Softness depends on hardness. At 0 or below the blur radius is 0.9 times the size, so a
        // size of 40 gives 36. Below 100 the radius comes from ScaleMath.scaleDelta. At 100 or
        // above, or with size 0, there is no blur.
        if (hardnessEraser < 100 && sizeEraser > 0) {
            if (hardnessEraser <= 0) {
                erasePaint.setMaskFilter(new BlurMaskFilter(1.8f * sizeEraser / 2, BlurMaskFilter.Blur.NORMAL));
            } else {
                float radius = ScaleMath.scaleDelta(100, hardnessEraser, sizeEraser, 1.8f, 200);
                erasePaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            erasePaint.setMaskFilter(null);
        }

        // Keeps the chosen typeface across rebuilds, because setFont stores it only on the paint
        // object.
        Typeface typeface = textPaint != null ? textPaint.getTypeface() : null;
        textPaint = new Paint();
        textPaint.setTypeface(typeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(sizeText);
        textPaint.setAntiAlias(true);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        brushPaint = new Paint();
        // Initialize the Paint
        // Anti-aliasing enabled
        brushPaint.setAntiAlias(true);
        brushPaint.setFilterBitmap(true);
        brushPaint.setAlpha(opacityBrush);

        cursorPaint = new Paint();
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);

        shapeBorderPaint = new Paint();
        shapeBorderPaint.setStyle(Paint.Style.STROKE);
        shapeBorderPaint.setColor(Color.WHITE);

        shapePaint = new Paint();
        shapePaint.setAlpha(opacityShape);
    }

    // Clear the main layer canvas
    public void clearLayer() {
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }


    // Get the current angle
    public float getAngle() {
        return angle;
    }


    // Get the angle jitter
    public float getAngleJitter() {
        return angleStep;
    }

    // Get the background brush bitmap
    public Bitmap getBgBrushBitmap() {
        return brushLayer;
    }

    // Get the background color of the text
    public int getColorBgText() {
        return colorBgText;
    }

    // Get the brush color
    public int getColorBrush() {
        return colorBrush;
    }

    // Get the shape color
    public int getColorShape() {
        return colorShape;
    }

    // Get the stroke color of the text
    public int getColorStrokeText() {
        return colorStrokeText;
    }

    // Get the current font typeface
    public Typeface getFont() {
        return textPaint.getTypeface();
    }

    // Get the hardness of the eraser
    public int getHardnessEraser() {
        return (int) hardnessEraser;
    }

    // Get the index of the current shape
    public int getIndexShape() {
        return indexShape;
    }

    // Check if the shape is stroked
    public boolean getIsStroke() {
        return isStroke;
    }

    // Get the list of brush bitmaps
    public List<Bitmap> getListBrush() {
        return brushBitmaps;
    }

    // Get the brush opacity
    public int getOpacityBrush() {
        return opacityBrush;
    }

    // Get the eraser opacity
    public int getOpacityEraser() {
        return opacityEraser;
    }

    // Get the shape opacity
    public float getOpacityShape() {
        return opacityShape;
    }

    // Get the spacing percentage
    public float getPercentSpacing() {
        return percentSpacing * 100;
    }

    // Get the size jitter range
    public float getRangeSizeJitter() {
        return rangeSizeJitter;
    }

    // Get the size of the brush
    public int getSizeBrush() {
        return brushBitmaps.get(0).getWidth();
    }

    // Get the size of the eraser
    public float getSizeEraser() {
        return sizeEraser;
    }

    // Get the text size
    public float getSizeText() {
        return textPaint.getTextSize();
    }

    // Get the stroke width
    public float getStrokeWidth() {
        return strokeWidth;
    }

    // Get the text to draw
    public String getTextDraw() {
        return textDraw;
    }

    // onDraw method
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // canvasMatrix applies zoom and pan to the on-screen canvas only. layerCanvas always works
        // in source-bitmap coordinates.
        canvas.setMatrix(canvasMatrix);
        // Invert matrix for correct touch mapping
        canvasMatrix.invert(inverseMatrix);

        // In preview mode the pass returns before anything reaches the screen canvas, so the layer
        // is neither shown nor committed.
        if (previewMode) {
            return;
        }

        if (!multiTouch) {
            // Erase mode rebuilds from the last snapshot on every pass and cuts the full path out
            // of it. Repeated passes therefore never erase cumulatively.
            if (erasing) {
                clearLayer();
                layerCanvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, null);
                layerCanvas.drawPath(path, erasePaint);
            } else if (texting) {
                if (!path.isEmpty()) {
                    clearLayer();
                    layerCanvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, null);
                    // Draws the outline first in the stroke color, then fills over it. The fill
                    // covers the inner half of the stroke, so only the outer half shows.
                    textPaint.setColor(colorStrokeText);
                    textPaint.setStyle(Paint.Style.STROKE);
                    textPaint.setStrokeWidth(strokeWidth);
                    layerCanvas.drawTextOnPath(textDraw, path, 0, 0, textPaint);

                    textPaint.setColor(colorBgText);
                    textPaint.setStyle(Paint.Style.FILL);
                    layerCanvas.drawTextOnPath(textDraw, path, 0, 0, textPaint);
                }
            } else if (isShape) {
                if (shapeStart != null) {
                    clearLayer();
                    // The Rect is not normalized. Dragging left or up gives a negative width or
                    // height, so the scale is negative and the bitmap is mirrored. For example, a
                    // drag from (10,20) to (110,70) with a 50x25 bitmap scales by 2 in both
                    // directions.
                    Rect rect = new Rect((int) shapeStart.pointX, (int) shapeStart.pointY, (int) touchX, (int) touchY);
                    // Scale the shape bitmap to fit the bounding box
                    float scaleX = (float) (rect.right - rect.left) / shapeBitmap.getWidth();
                    float scaleY = (float) (rect.bottom - rect.top) / shapeBitmap.getHeight();

                    Matrix matrix = new Matrix();
                    matrix.setTranslate(rect.left, rect.top);
                    float[] values = {0, 0};
                    matrix.mapPoints(values);
                    // The mapped origin is (rect.left, rect.top), so scaling pivots on that corner
                    // and the bitmap's top-left stays at the drag start.
                    matrix.postScale(scaleX, scaleY, values[0], values[1]);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    layerCanvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, paint);
                    if (touchActive) {
                        // The white border is left out on the commit pass, so the saved snapshot
                        // contains only the shape bitmap.
                        if (!pendingCommit) {
                            layerCanvas.drawRect(rect, shapeBorderPaint);
                        }
                        layerCanvas.setMatrix(matrix);
                        layerCanvas.drawBitmap(shapeBitmap, 0, 0, shapePaint);
                        layerCanvas.setMatrix(null);
                    }
                }
            } else if (!brushBitmaps.isEmpty() && !points.isEmpty()) {

                // Full redraw mode restores the last snapshot and restamps every point from index
                // 0. Otherwise only the points added since the last pass are stamped.
                if (drawFullPoint) {
                    drawnCount = 0;
                    layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    layerCanvas.drawBitmap(undoStack.get(undoStack.size() - 1), 0, 0, null);
                }
                for (int i = drawnCount; i < points.size(); i++) {
                    Point2 point = points.get(i);
                    if (point == null) break;
                    tempMatrix.reset();
                    // Rotation is applied about the stamp's own center point, so the stamp turns
                    // in place rather than orbiting the layer origin.
                    tempMatrix.postRotate(angleStep * i, point.pointX, point.pointY);
                    tempMatrix.postRotate(angle, point.pointX, point.pointY);
                    layerCanvas.setMatrix(tempMatrix);
                    Bitmap brush = brushBitmaps.get(0);
                    if (rangeSizeJitter != 1) {
                        if (i % 2 == 0) {
                            float scaleFactor = (float) ((1 - rangeSizeJitter) / 2) + rangeSizeJitter;
                            brush = scaleBitmap(brush, scaleFactor);
                        } else if (i % 3 == 0) {
                            float scaleFactor = rangeSizeJitter;
                            brush = scaleBitmap(brush, scaleFactor);
                        }
                    }

                    // Centers the possibly scaled stamp on the sampled point.
                    float x = point.pointX - brush.getWidth() / 2;
                    float y = point.pointY - brush.getHeight() / 2;


                    layerCanvas.drawBitmap(brush, x, y, brushPaint);
                    drawnCount++;
                }
                // Drops the last stamp's rotation so that later layer draws, such as restoreLayer,
                // are not transformed.
                layerCanvas.setMatrix(null);
            }
        }


        canvas.drawBitmap(brushLayer, 0, 0, drawPaint);

        if (pendingCommit) {
            pendingCommit = false; // reset the pending flag
            if (multiTouch) {
                multiTouch = false;
            } else {
                // Copies the layer so that the saved snapshot is independent of later drawing. The
                // same bitmap object goes onto both stacks.
                Bitmap combinedBitmap = Bitmap.createBitmap(brushLayer);
                undoStack.add(combinedBitmap);
                historyStack.add(combinedBitmap);
                clearPoints();
                restoreLayer();
                // Caps the undo list at 20 entries. Adding the 21st removes the oldest commit at
                // index 1 while keeping the blank base at index 0.
                if (undoStack.size() > 20) {
                    undoStack.remove(1); // keep the base layer at index 0
                    historyStack.remove(1);
                }
                updateUndoVisibility();
                if (drawListener != null) {
                    drawListener.onStrokeCommitted();
                }
            }
        } else if (erasing) canvas.drawCircle(touchX, touchY, sizeEraser / 2, cursorPaint);
        touchActive = false;
    }


    // onTouchEvent method
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while touch is disabled lets the event pass to views underneath.
        if (!canTouch) return false;

        touchActive = true;
        scaleDetector.onTouchEvent(event);

        // Two pointers mean zoom or pan. The pivot used by ScaleListener is the midpoint of the
        // two pointers in view coordinates.
        if (event.getPointerCount() == 2) {
            multiTouch = true;
            gestureDetector.onTouchEvent(event);
            pivotX = (event.getX(0) + event.getX(1)) / 2f;
            pivotY = (event.getY(0) + event.getY(1)) / 2f;
            return true;
        } else {
            // Maps the first pointer through the inverse of the last drawn matrix, so touchX and
            // touchY are in layer pixels.
            float[] pts = {event.getX(0), event.getY(0)};
            inverseMatrix.mapPoints(pts);
            touchX = pts[0];
            touchY = pts[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A history longer than the undo list is replaced by a copy of the undo list,
                    // so starting a new stroke drops the extra entries.
                    if (historyStack.size() > undoStack.size()) {
                        historyStack.clear();
                        for (Bitmap bitmap : undoStack) {
                            historyStack.add(bitmap);
                        }
                    }
                    updateRedoVisibility();
                    path.reset();
                    pathOffset = 0f;
                    drawnCount = 0;
                    points.clear();
                    this.pendingCommit = false;
                    if (isShape) shapeStart = new Point2(touchX, touchY);
                    // Stored in raw view coordinates, unlike touchX. The minDistance check in
                    // ACTION_MOVE measures from this point.
                    lastTouch = new Point2(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float x1 = lastTouch.pointX;
                    float y1 = lastTouch.pointY;
                    float x2 = event.getX();
                    float y2 = event.getY();
                    double distance = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
                    if (distance == 0) distance = 0.1;
                    if (distance < minDistance) {
                        return true;
                    }
                    // The first accepted move starts the path at the current point; after that
                    // each move adds a straight segment.
                    if (path.isEmpty()) path.moveTo(touchX, touchY);
                    path.lineTo(touchX, touchY);

                    // Brush, text and shape modes post sampling and return without invalidating
                    // here; the posted task invalidates. Erase mode falls through to invalidate
                    // directly.
                    if (!erasing) {
                        getPoints(); // Add points along the path
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The commit itself happens in the next onDraw, after the final state has been
                    // drawn into the layer.
                    pendingCommit = true; // Set flag to commit layer
                    break;
                default:
                    return true;
            }
            invalidate(); // Redraw the view
        }
        return true;
    }

    // Set the rotation angle
    public void setAngle(float angle) {
        this.angle = angle;
        invalidate();
    }

    // Set the angle jitter step
    public void setAngleJitter(float value) {
        this.angleStep = value;
        invalidate();
    }

    // Enable or disable touch events
    public void setCanTouch(boolean b) {
        this.canTouch = b;
    }

    // Set the canvas matrix for zooming/panning
    public void setCanvasMatrix(Matrix matrix) {
        this.canvasMatrix = matrix;
        // Both widths are divided by MatrixUtils.getScale of the new matrix. The matrix object is
        // stored, not copied, so the gesture listeners later modify the caller's Matrix.
        cursorPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()) / MatrixUtils.getScale(canvasMatrix));
        shapeBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()) / MatrixUtils.getScale(canvasMatrix));
    }

    // Set the background color of the text
    public void setColorBgText(int value) {
        this.colorBgText = value;
    }

    // Set the brush color
    public void setColorBrush(int c) {
        this.colorBrush = c;
    }


    // Set the shape color
    public void setColorShape(int c) {
        this.colorShape = c;
    }

    public void setColorStrokeText(int value) {
        this.colorStrokeText = value;
    }

    public void setDrawFullPoint(boolean b) {
        this.drawFullPoint = b;
    }

    public void setDrawListener(DrawListener listener) {
        this.drawListener = listener;
    }

    // Set the eraser mode
    public void setErasering(boolean b) {
        this.erasing = b;
    }

    // Set the font for text drawing
    public void setFont(Typeface typeface) {
        this.textPaint.setTypeface(typeface);
    }

    // Set the hardness of the eraser
    public void setHardnessEraser(float i) {
        this.hardnessEraser = i;
        initPaints();
    }

    // Set the index of the current shape
    public void setIndexShape(int index) {
        indexShape = index;
    }

    // Set the shape drawing mode
    public void setIsShape(boolean b) {
        isShape = b;
    }

    // Set whether the shape should be stroked
    public void setIsStrokeShape(boolean i) {
        isStroke = i;
    }

    // Set the list of brush bitmaps
    public void setListBrush(List<Bitmap> list) {
        // Copies the entries into the existing list. With an empty input the brushes are cleared
        // and spacing is left unchanged, and onDraw then skips stamping.
        brushBitmaps.clear();
        for (int i = 0; i < list.size(); i++) {
            brushBitmaps.add(list.get(i));
        }
        if (list.isEmpty()) return;
        brushWidth = brushBitmaps.get(0).getWidth();
        brushBitmaps.get(0).getHeight();
        // For example, a 100-pixel brush at 0.4 gives a 40-pixel spacing. The current path is then
        // resampled from its start, synchronously.
        spacing = brushWidth * percentSpacing;
        pathOffset = 0f;
        points.clear();
        getPoinstUiThread();
    }

    // Set the preview mode, in which nothing is drawn to the layer
    public void setModePreview(boolean b) {
        previewMode = b;
        invalidate();
    }

    // Set the brush opacity
    public void setOpacityBrush(int progress) {
        this.opacityBrush = progress;
        initPaints();
        invalidate();
    }

    // Set the eraser opacity
    public void setOpacityEraser(int value) {
        this.opacityEraser = value;
        initPaints();
    }

    // Set the shape opacity
    public void setOpacityShape(int opacity) {
        this.opacityShape = opacity;
        initPaints();
    }

    // Set the path for drawing
    public void setPath(Path p) {
        // Keeps the caller's Path object. Sampling resumes from the current pathOffset, so only
        // the part beyond it is added.
        path = p;
        getPoints();
        invalidate();
    }

    // Set the spacing percentage
    public void setPercentSpacing(float percent) {
        // Converts the percentage to a fraction and resamples the whole current path with the new
        // spacing.
        this.percentSpacing = percent / 100f;
        spacing = brushWidth * percentSpacing;
        pathOffset = 0f;
        points.clear();
        getPoinstUiThread();
    }

    // Set the size jitter range
    public void setRangeSizeJitter(float value) {
        this.rangeSizeJitter = value;
        // Posts sampling without resetting pathOffset, so existing points remain and the new size
        // rule shows on the next stamped pass.
        getPoints();
        invalidate();
    }

    // Set the scatter effect (the value is ignored)
    public void setScater(int i) {
        invalidate();
    }

    // Set the shape bitmap
    public void setShapeBitmap(Bitmap selectedBitmap) {
        this.shapeBitmap = selectedBitmap;
    }

    // Set the size of the eraser
    public void setSizeEraser(float i) {
        this.sizeEraser = (int) i;
        initPaints();
    }

    // Set the size of the text
    public void setSizeText(int sizeText) {
        this.sizeText = sizeText;
        textPaint.setTextSize(sizeText);
    }


    // Set the text to draw
    public void setTextDraw(String text) {
        this.textDraw = text;
    }

    // Set the text mode
    public void setTexting(boolean b) {
        this.texting = b;
    }

    // Set the background view
    public void setViewBg(View bgView) {
        this.bgView = bgView;
    }

    // Set the stroke width
    public void setWidthStroke(float i) {
        this.strokeWidth = i;
        textPaint.setStrokeWidth(i);
    }

    /**
     * Synchronous version of UiTaskRunnable.run. It appends points from pathOffset to the end of
     * path using the current spacing, then requests a redraw.
     */
    private void getPoinstUiThread() {
        PathMeasure pathMeasure = new PathMeasure(path, false);

        float pathLength = pathMeasure.getLength();
        float step = spacing;
        float[] coordinates = new float[2];
        while (step > 0 && pathOffset < pathLength) {
            pathMeasure.getPosTan(pathOffset, coordinates, null);
            Point2 p = new Point2(coordinates[0], coordinates[1]);
            pathOffset += step;
            points.add(p);
        }
        invalidate();
    }

    /**
     * Defers sampling to the UI message queue, so the caller returns before any points are added.
     */
    private void getPoints() {
        handler.post(new UiTaskRunnable(this));

    }

    public static class Point2 {
        public float pointX, pointY;

        public Point2(float x, float y) {
            pointX = x;
            pointY = y;
        }

    }


    // Scale listener class
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factor relative to the previous scale event. Post-multiplying compounds the
            // zoom about the last two-pointer midpoint.
            scaleFactor = detector.getScaleFactor();
            canvasMatrix.postScale(scaleFactor, scaleFactor, pivotX, pivotY);
            // Redraw canvas with updated matrix
            invalidate();
            // The background view is invalidated too so it can redraw with the shared matrix.
            if (bgView != null) bgView.invalidate();
            return true;
        }
    }

    // Scroll listener class
    public class ScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Update canvas matrix for scrolling
            canvasMatrix.postTranslate(-distanceX, -distanceY);
            // Redraw canvas with updated matrix
            invalidate();
            if (bgView != null) bgView.invalidate();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return super.onDoubleTap(e);
        }
    }
}
