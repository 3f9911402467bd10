/*
 * Implements a freehand lasso crop over a source bitmap. One drag traces a path in bitmap
 * coordinates, drawn as a red dashed outline. On release, if the drag went far enough, the path is
 * filled into a mask bitmap. The source is then composited with SRC_IN so only pixels inside the
 * path remain, and the result is handed to the host fragment. In translate mode, touches pan and
 * pinch-zoom the shared matrix instead. After one completed crop, the finished flag makes the view
 * ignore further touches.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery.FreeCropFragment;

import java.util.ArrayList;

import app.util.MatrixUtils;

public class FreeCropView extends View implements View.OnTouchListener {
    /**
     * When true, onTouch consumes every event and does nothing.
     */
    public boolean blurMode;
    public CropHost callback;
    /**
     * Touch points in raw view coordinates, not mapped through the matrix like the path.
     */
    public ArrayList<Point> pointsList;
    public Region region;
    public float scaleFactor;
    public Canvas maskCanvas;
    public Bitmap maskBitmap;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public Paint strokePaint;
    public Bitmap sourceBitmap;
    public ScaleGestureDetector scaleDetector;
    public Path path;
    /**
     * Inverse of matrix; onDraw and onScale refresh it, and it is used to map touches into bitmap
     * coordinates.
     */
    public Matrix inverseMatrix;
    public float[] pivot;
    public PointF lastPoint;
    /**
     * Set by a pinch and cleared only on ACTION_UP, so panning stays paused until the fingers
     * lift.
     */
    public boolean scaling;
    public boolean translateMode;
    public float[] matrixValues;
    public int strokeWidth;
    public float downX;
    public float downY;
    public boolean moved;
    /**
     * Set after a successful crop; from then on onTouch returns false for every event.
     */
    public boolean finished;
    public Matrix matrix;

    public FreeCropView(Context context, Bitmap bitmap, CropHost cropHost) {
        super(context);
        this.blurMode = false;
        this.inverseMatrix = new Matrix();
        this.pivot = new float[]{0.0f, 0.0f};
        this.lastPoint = new PointF();
        this.scaling = false;
        this.translateMode = false;
        this.matrixValues = new float[9];
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.moved = false;
        this.matrix = new Matrix();
        this.pointsList = new ArrayList<>();
        this.sourceBitmap = bitmap;
        this.scaleDetector = new ScaleGestureDetector(context, new FreeCropScaleListener());
        this.region = new Region();
        setOnTouchListener(this);
        // sourceBitmap must be set before this call, because the result bitmap copies its size,
        // config and pixels.
        initResultBitmap();
        this.path = new Path();
        this.matrix.invert(this.inverseMatrix);
        initPaint();
        // The host is cast to FreeCropFragment when a crop completes, so any other CropHost would
        // throw ClassCastException at that point.
        this.callback = cropHost;
    }

    public final void initPaint() {

        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(strokeWidth);
        // Dashes are 6 stroke widths long with gaps of 3; for example, width 2 gives 12-pixel
        // dashes and 6-pixel gaps.
        this.strokePaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth * 6, strokeWidth * 3}, 0.0f));
        this.strokePaint.setColor(Color.RED);
    }

    public final void initResultBitmap() {
        // Working bitmap that onDraw redraws each frame: the source plus the outline.
        this.resultBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        this.resultCanvas = new Canvas(this.resultBitmap);
        this.resultCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
    }

    public float getCenterX() {
        if (this.path != null) {
            // Centre of the path's area clipped to the result bitmap. Integer division truncates
            // it, and an empty path gives 0.
            this.region.setPath(this.path, new Region(0, 0, this.resultBitmap.getWidth(), this.resultBitmap.getHeight()));
            Rect bounds = this.region.getBounds();
            return (bounds.right + bounds.left) / 2;
        }
        return this.resultBitmap.getWidth() / 2;
    }

    public float getCenterY() {
        if (this.path != null) {
            this.region.setPath(this.path, new Region(0, 0, this.resultBitmap.getWidth(), this.resultBitmap.getHeight()));
            Rect bounds = this.region.getBounds();
            return (bounds.bottom + bounds.top) / 2;
        }
        return this.resultBitmap.getHeight() / 2;
    }

    public Path getPath() {
        return this.path;
    }

    public ArrayList<Point> getPointsList() {
        return this.pointsList;
    }

    /**
     * Length of the matrix's mapped x axis, from scale-x and skew-y. A pure scale of 0.5 gives
     * 0.5, and a rotation leaves the value unchanged.
     */
    public float getScale() {
        this.matrix.getValues(this.matrixValues);
        float f = this.matrixValues[0];
        float f2 = this.matrixValues[3];
        return (float) Math.sqrt((f2 * f2) + (f * f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The outline is redrawn from a fresh copy of the source each frame, so earlier outlines
        // do not build up.
        this.resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.resultCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        canvas.setMatrix(this.matrix);
        this.matrix.invert(this.inverseMatrix);
        if (this.path != null) {
            // After a crop, resultBitmap points at maskBitmap while resultCanvas still draws into
            // the bitmap from initResultBitmap. The screen then shows the cropped image without
            // the outline.
            this.resultCanvas.drawPath(this.path, this.strokePaint);
        }
        canvas.drawBitmap(this.resultBitmap, 0.0f, 0.0f, null);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.finished) {
            return false;
        }
        if (this.blurMode) {
            return true;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (this.translateMode) {
            // The scale detector sees every event first, so onScale can set scaling before the
            // move is handled below.
            this.scaleDetector.onTouchEvent(motionEvent);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastPoint.set(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Panning moves by the change since the last event, which keeps the content
                    // under the finger.
                    if (!this.scaling) {
                        this.matrix.postTranslate(x - this.lastPoint.x, y - this.lastPoint.y);
                        this.lastPoint.set(x, y);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.scaling = false;
                    break;
            }
        } else {
            // The path is kept in bitmap coordinates so it lines up with the pixels when drawn
            // into resultBitmap.
            float[] fArr = new float[]{motionEvent.getX(), motionEvent.getY()};
            this.inverseMatrix.mapPoints(fArr);
            float f = fArr[0];
            float f2 = fArr[1];

            if (this.pointsList == null) {
                this.pointsList = new ArrayList<>();
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = motionEvent.getX();
                    this.downY = motionEvent.getY();
                    // Each new drag replaces the path and resets the distance check, so only the
                    // latest drag can become the crop.
                    this.path = new Path();
                    this.moved = false;
                    ArrayList<Point> arrayList = this.pointsList;
                    arrayList.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The path starts at the first move, not at the down point.
                    if (this.path.isEmpty()) {
                        this.path.moveTo(fArr[0], fArr[1]);
                    }
                    this.path.lineTo(fArr[0], fArr[1]);
                    // Straight-line distance in screen pixels from the down point. With a down at
                    // (100,100), a move to (112,116) gives exactly 20 and does not count, while
                    // (113,116) gives about 20.6 and sets moved.
                    double sqrt = Math.sqrt(((motionEvent.getX() - this.downX) * (motionEvent.getX() - this.downX)) + ((motionEvent.getY() - this.downY) * (motionEvent.getY() - this.downY)));
                    if (sqrt == 0.0d) {
                        sqrt = 0.1d;
                    }
                    // Only a drag longer than 20px counts as a crop stroke
                    if (sqrt > 20.0d) {
                        this.moved = true;
                    }
                    ArrayList<Point> arrayList2 = this.pointsList;
                    arrayList2.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    ArrayList<Point> arrayList3 = this.pointsList;
                    arrayList3.add(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                    // A drag that never went beyond 20 pixels leaves finished false, so the user
                    // can draw again.
                    if (this.moved) {
                        if (this.blurMode) {
                            // Builds the same masked bitmap as the branch below, but only stores
                            // it in the host's cropSourceBitmap without showing a result.
                            this.maskBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                            this.maskCanvas = new Canvas(this.maskBitmap);
                            Paint paint = new Paint();
                            paint.setDither(true);
                            paint.setStrokeJoin(Paint.Join.ROUND);
                            paint.setStrokeCap(Paint.Cap.ROUND);
                            paint.setPathEffect(new CornerPathEffect(10.0f));
                            paint.setAntiAlias(true);
                            // A default Paint fills, so the path is closed and its inside becomes
                            // opaque; CornerPathEffect rounds its sharp corners with a 10-pixel
                            // radius.
                            this.maskCanvas.drawPath(this.path, paint);
                            // SRC_IN keeps source pixels only where the filled path left alpha,
                            // cutting the image to the lasso shape.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            this.maskCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
                            this.resultBitmap = this.maskBitmap;
                            ((FreeCropFragment) this.callback).cropSourceBitmap = this.resultBitmap;
                        } else {
                            this.maskBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
                            this.maskCanvas = new Canvas(this.maskBitmap);
                            Paint paint2 = new Paint();
                            paint2.setDither(true);
                            paint2.setStrokeJoin(Paint.Join.ROUND);
                            paint2.setStrokeCap(Paint.Cap.ROUND);
                            paint2.setPathEffect(new CornerPathEffect(10.0f));
                            paint2.setAntiAlias(true);
                            this.maskCanvas.drawPath(this.path, paint2);
                            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            this.maskCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint2);
                            FreeCropFragment fragment = (FreeCropFragment) this.callback;
                            // The host gets two separate bitmaps made from the mask result, one as
                            // the crop source and one for the eraser.
                            fragment.cropSourceBitmap = Bitmap.createBitmap(this.maskBitmap);
                            fragment.eraserBitmap = Bitmap.createBitmap(this.maskBitmap);
                            fragment.showCropResult();
                            // imageClear and textClear are only marked selected when btnClear
                            // exists.
                            if (fragment.btnClear != null) {
                                fragment.imageClear.setSelected(true);
                                fragment.textClear.setSelected(true);
                            }
                            ((FreeCropFragment) this.callback).path = this.path;
                            this.resultBitmap = this.maskBitmap;
                            invalidate();
                        }
                        // Blocks further drawing until something outside this view resets the
                        // flag.
                        this.finished = true;
                    }
                    invalidate();
                    break;
                default:
                    return false;
            }
            invalidate();
        }
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        // onDraw draws this bitmap, but resultCanvas keeps drawing into the earlier bitmap.
        this.resultBitmap = bitmap;
        invalidate();
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setScaleFit(float value) {
        // Scales about the centre of the path, or of the bitmap when there is no path, after
        // mapping that point to screen coordinates.
        this.pivot[0] = getCenterX();
        this.pivot[1] = getCenterY();
        this.matrix.mapPoints(this.pivot, this.pivot);
        this.matrix.postScale(value, value, this.pivot[0], this.pivot[1]);
        invalidate();
    }

    public void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        invalidate();
    }

    public void setStateBlur(boolean z) {
        this.blurMode = z;
    }

    public void setTranslate(boolean value) {
        this.translateMode = value;
        invalidate();
    }

    public void setupMatrix(Matrix matrix) {
        // Keeps the caller's Matrix object itself, so later pans and pinches change that same
        // instance.
        this.matrix = matrix;
        float[] fArr = new float[]{this.sourceBitmap.getWidth() / 2.0f, this.sourceBitmap.getHeight() / 2.0f};
        this.matrix.mapPoints(fArr);
        this.matrix.postScale(1.0f, 1.0f, fArr[0], fArr[1]);
        // Keeps the outline about 1.5 dp wide on screen at this scale. For example, 1.5 dp at
        // density 3 is 4.5 pixels; divided by a scale of 2 that gives 2.25, truncated to 2.
        this.strokeWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()) / MatrixUtils.getScale(matrix));
        initPaint();
        invalidate();
    }

    public interface CropHost {
    }

    public class FreeCropScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public FreeCropScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Pauses panning until ACTION_UP clears the flag.
            FreeCropView.this.scaling = true;
            FreeCropView.this.scaleFactor = scaleGestureDetector.getScaleFactor();
            FreeCropView.this.pivot[0] = FreeCropView.this.getCenterX();
            FreeCropView.this.pivot[1] = FreeCropView.this.getCenterY();
            FreeCropView.this.matrix.mapPoints(FreeCropView.this.pivot, FreeCropView.this.pivot);
            FreeCropView.this.scaleFactor = scaleGestureDetector.getScaleFactor();
            // Zooming out is refused once the scale is below 0.2, but zooming in is always
            // applied. A single step can still pass the limit: a scale of 0.21 with a factor of
            // 0.5 becomes 0.105, after which only factors of 1 or more change the matrix.
            if (FreeCropView.this.getScale() >= 0.2f || FreeCropView.this.scaleFactor >= 1.0f) {
                FreeCropView.this.matrix.postScale(FreeCropView.this.scaleFactor, FreeCropView.this.scaleFactor, FreeCropView.this.pivot[0], FreeCropView.this.pivot[1]);
            } else {
                FreeCropView.this.scaleFactor = 1.0f;
                FreeCropView.this.matrix.postScale(FreeCropView.this.scaleFactor, FreeCropView.this.scaleFactor, FreeCropView.this.pivot[0], FreeCropView.this.pivot[1]);
            }
            FreeCropView.this.matrix.invert(FreeCropView.this.inverseMatrix);
            FreeCropView.this.invalidate();
            return true;
        }
    }
}
