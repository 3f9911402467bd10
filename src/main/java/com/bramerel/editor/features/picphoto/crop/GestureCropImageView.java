package com.bramerel.editor.features.picphoto.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import cropping.CropPanel;
import geometry.ImageOrientation;
import transform.ImageTransform;

/**
 * Image under the crop overlay. imageMatrix maps the bitmap onto the view (scale, rotation,
 * translation); the image is kept covering cropRect: pinch zooms, a drag moves it, and each gesture
 * ends with the image wrapped around the crop bounds again.
 */
public class GestureCropImageView extends ImageView {

    /** Told the image's own aspect ratio when an image arrives while no target ratio is set. */
    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float ratio);
    }

    public final Matrix imageMatrix = new Matrix();
    /** The crop window, in view coordinates, as the overlay reports it. */
    public final RectF cropRect = new RectF();
    /** The bitmap's four corners mapped through imageMatrix (x, y pairs). */
    public final float[] imageCorners = new float[8];
    public float[] initialCorners = new float[8];
    public float targetAspectRatio;
    public int maxResultWidth;
    public int maxResultHeight;
    public boolean rotateEnabled = true;
    public boolean positioned;
    public Bitmap viewBitmap;
    public String imageInputPath;
    public String imageOutputPath;
    public int exifInfo = 1;
    public ImageTransform.TransformListener transformListener;
    public CropPanel.Listener scaleListener;
    public CropBoundsChangeListener cropBoundsListener;
    public ValueAnimator wrapAnimator;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public boolean scaled;
    public float lastRotation;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Zooming in stops at ten times the scale that just covers the crop window.
                if (factor > 1.0f && getCurrentScale() * factor > getMinScale() * 10.0f) {
                    factor = getMinScale() * 10.0f / getCurrentScale();
                }
                scaleBy(factor, detector.getFocusX(), detector.getFocusY());
                scaled = true;
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        viewBitmap = bitmap;
        positioned = false;
        super.setImageBitmap(bitmap);
        if (bitmap != null) {
            initialCorners = new float[]{0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
            if (targetAspectRatio <= 0 && cropBoundsListener != null) {
                targetAspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
                cropBoundsListener.onCropAspectRatioChanged(targetAspectRatio);
            }
            setupInitialImagePosition();
        }
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    public String getImageInputPath() {
        return imageInputPath;
    }

    public String getImageOutputPath() {
        return imageOutputPath;
    }

    public int getExifInfo() {
        return exifInfo;
    }

    /** Largest side, in pixels, that a loaded image keeps: twice the larger screen side. */
    public int getMaxBitmapSize() {
        return 2 * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setTransformImageListener(ImageTransform.TransformListener listener) {
        transformListener = listener;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        cropBoundsListener = listener;
    }

    public void setScaleListener(CropPanel.Listener listener) {
        scaleListener = listener;
    }

    /** Width over height of the crop window; 0 or less takes the image's own ratio. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
    }

    /**
     * Called by the overlay whenever its crop window changes. The target ratio stays as set, so a
     * window laid out before the image arrives (the whole view) doesn't stand for the image's ratio.
     */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        if (!positioned) {
            setupInitialImagePosition();
        } else {
            setImageToWrapCropBounds(true);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupInitialImagePosition();
    }

    /** Centres the image on the crop window at the smallest scale that covers it. */
    public void setupInitialImagePosition() {
        if (viewBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (cropRect.isEmpty()) {
            // No overlay has reported a window yet: use the largest one of the target ratio.
            float ratio = targetAspectRatio > 0 ? targetAspectRatio : viewBitmap.getWidth() / (float) viewBitmap.getHeight();
            float w = getWidth() - getPaddingLeft() - getPaddingRight();
            float h = getHeight() - getPaddingTop() - getPaddingBottom();
            float cw = Math.min(w, h * ratio);
            float ch = cw / ratio;
            float cx = getPaddingLeft() + w / 2;
            float cy = getPaddingTop() + h / 2;
            cropRect.set(cx - cw / 2, cy - ch / 2, cx + cw / 2, cy + ch / 2);
        }
        float scale = Math.max(cropRect.width() / viewBitmap.getWidth(), cropRect.height() / viewBitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - viewBitmap.getWidth() * scale / 2, cropRect.centerY() - viewBitmap.getHeight() * scale / 2);
        positioned = true;
        updateMatrix();
        if (transformListener != null) {
            transformListener.onLoadComplete();
        }
    }

    public void updateMatrix() {
        imageMatrix.mapPoints(imageCorners, initialCorners);
        setImageMatrix(imageMatrix);
        invalidate();
    }

    /** Scale of imageMatrix, whatever its rotation. */
    public float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Rotation of imageMatrix in degrees, -180..180. */
    public float getCurrentAngle() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return (float) -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    /** The smallest scale at which the image, at its current angle, can cover the crop window. */
    public float getMinScale() {
        if (viewBitmap == null) {
            return 1.0f;
        }
        float[] crop = {cropRect.left, cropRect.top, cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-getCurrentAngle());
        unrotate.mapPoints(crop);
        RectF bounds = ImageOrientation.fromCorners(crop);
        return Math.max(bounds.width() / viewBitmap.getWidth(), bounds.height() / viewBitmap.getHeight());
    }

    public void scaleBy(float deltaScale, float px, float py) {
        imageMatrix.postScale(deltaScale, deltaScale, px, py);
        updateMatrix();
        if (transformListener != null) {
            transformListener.onScale(getCurrentScale());
        }
    }

    public void postTranslate(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        updateMatrix();
    }

    /** Rotates the image by deltaAngle degrees around the centre of the crop window. */
    public void postRotate(float deltaAngle) {
        imageMatrix.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        updateMatrix();
        if (transformListener != null) {
            transformListener.onRotate(getCurrentAngle());
        }
    }

    public void cancelAllAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
            wrapAnimator = null;
        }
    }

    /** The matrix that keeps the angle and covers the crop window with the least scale and move. */
    public Matrix computeWrapMatrix() {
        Matrix target = new Matrix(imageMatrix);
        float minScale = getMinScale();
        if (getCurrentScale() < minScale) {
            float k = minScale / getCurrentScale();
            target.postScale(k, k, cropRect.centerX(), cropRect.centerY());
        }
        // The crop corners in bitmap coordinates must lie inside the bitmap; the shift that puts
        // them there, taken back to view coordinates, is the image's move.
        Matrix inverse = new Matrix();
        target.invert(inverse);
        float[] crop = {cropRect.left, cropRect.top, cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(crop);
        RectF bounds = ImageOrientation.fromCorners(crop);
        float dx = bounds.left < 0 ? -bounds.left : (bounds.right > viewBitmap.getWidth() ? viewBitmap.getWidth() - bounds.right : 0);
        float dy = bounds.top < 0 ? -bounds.top : (bounds.bottom > viewBitmap.getHeight() ? viewBitmap.getHeight() - bounds.bottom : 0);
        float[] move = {-dx, -dy};
        target.mapVectors(move);
        target.postTranslate(move[0], move[1]);
        return target;
    }

    public void setImageToWrapCropBounds(boolean animate) {
        if (viewBitmap == null || cropRect.isEmpty()) {
            return;
        }
        cancelAllAnimations();
        final float[] start = new float[9];
        final float[] end = new float[9];
        imageMatrix.getValues(start);
        computeWrapMatrix().getValues(end);
        if (!animate) {
            imageMatrix.setValues(end);
            updateMatrix();
            return;
        }
        wrapAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        wrapAnimator.setDuration(200);
        wrapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The angle is the same at both ends, so blending the values stays a similarity.
                float f = (Float) animation.getAnimatedValue();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    values[i] = start[i] + (end[i] - start[i]) * f;
                }
                imageMatrix.setValues(values);
                updateMatrix();
            }
        });
        wrapAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewBitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
            scaled = false;
        }
        if (rotateEnabled && event.getPointerCount() == 2) {
            float rotation = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                postRotate(rotation - lastRotation);
            }
            lastRotation = rotation;
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds(true);
            if (scaled && scaleListener != null) {
                scaleListener.invokeCrop();
            }
        }
        return true;
    }
}
