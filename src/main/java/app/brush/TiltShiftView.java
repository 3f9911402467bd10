/*
 * Blends a sharp layer and a blurred layer of the same picture into a tilt-shift image, and draws
 * guides over it. The constructor blurs the source once into backgroundBitmap; getBitmapResult
 * mixes the two layers per pixel by distance from the focus area. onDraw caches that result in
 * resultBitmap, and the overridden invalidate clears the cache, so every change made through touch
 * or setMode is rendered again on the next draw. Touch coordinates are used directly as bitmap
 * pixels, which holds because onMeasure sizes the view to the bitmap.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import blur.BlurSettings;

/**
 * Tilt-shift: a sharp focus area over a blurred copy of the picture. The area is a band through
 * the focus point (linear, mode -1) or a circle around it (radial, mode -2), with a soft edge.
 * One finger moves the point; two fingers set the area's size and, for the band, its angle.
 * Inverting swaps the two layers, so the area is blurred and the rest sharp.
 */
public class TiltShiftView extends View {
    public final Bitmap sourceBitmap;
    /** Drawn inside the focus area: the sharp picture, or the blurred one when inverted. */
    public Bitmap foregroundBitmap;
    /** Drawn outside it. */
    public Bitmap backgroundBitmap;
    public boolean inverted = false;
    public final BlurSettings blurEngine = new BlurSettings();
    /**
     * Blur radius in pixels given to applyBlur in the constructor; 0 leaves the background an
     * unblurred copy.
     */
    public int blurAmount = 10;
    public int mode = -1;
    public float focusX;
    public float focusY;
    /** Half the band's height, or the circle's radius. */
    public float focusSize;
    /**
     * Band rotation in degrees, used both for the distance test in getBitmapResult and for
     * canvas.rotate in onDraw.
     */
    public float angle = 0f;
    public final Bitmap centerIcon;
    public final Bitmap sizeIcon;
    public final Bitmap angleIcon;
    public final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap resultBitmap;
    /**
     * Gesture state captured on the second finger's ACTION_POINTER_DOWN; each move is measured
     * against it rather than against the previous move.
     */
    public float startDistance;
    public float startSize;
    public float startAngle;
    public float startTouchAngle;

    public TiltShiftView(Context context, Bitmap sourceBitmap, int centerIconRes, int sizeIconRes, int angleIconRes) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        this.centerIcon = BitmapFactory.decodeResource(context.getResources(), centerIconRes);
        this.sizeIcon = BitmapFactory.decodeResource(context.getResources(), sizeIconRes);
        this.angleIcon = BitmapFactory.decodeResource(context.getResources(), angleIconRes);
        this.focusX = sourceBitmap.getWidth() / 2.0f;
        this.focusY = sourceBitmap.getHeight() / 2.0f;
        this.focusSize = Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 6.0f;
        this.foregroundBitmap = sourceBitmap;
        this.backgroundBitmap = applyBlur(sourceBitmap, blurEngine, blurAmount);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.WHITE);
        guidePaint.setStrokeWidth(2f);
    }

    /** A blurred copy of the bitmap; the radius is kept in the settings. */
    public Bitmap applyBlur(Bitmap bitmap, BlurSettings settings, int radius) {
        settings.radius = radius;
        // The copy is mutable ARGB_8888 so stackBlur can work on it in place without changing the
        // caller's bitmap.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius >= 1) {
            TiledBlurView.stackBlur(copy, radius);
        }
        return copy;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** The picture with the effect, at the size of the bitmap the view was given. */
    public Bitmap getBitmapResult() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] inside = new int[w * h];
        int[] outside = new int[w * h];
        // Both layers are read at the source's width and height, so each must be at least that
        // size.
        foregroundBitmap.getPixels(inside, 0, w, 0, 0, w, h);
        backgroundBitmap.getPixels(outside, 0, w, 0, 0, w, h);
        double cos = Math.cos(Math.toRadians(angle));
        double sin = Math.sin(Math.toRadians(angle));
        // Worked example: focusSize 60 gives feather 30, so weight is 1 up to d = 60, 0.5 at d =
        // 75 and 0 from d = 90 on.
        float feather = Math.max(1f, focusSize / 2f);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double d;
                if (mode == -2) {
                    d = Math.hypot(x - focusX, y - focusY);
                } else {
                    // Distance from the band's centre line, which runs at the angle.
                    d = Math.abs(-(x - focusX) * sin + (y - focusY) * cos);
                }
                float weight = (float) Math.max(0, Math.min(1, (focusSize + feather - d) / feather));
                int i = y * w + x;
                // Weight 1 takes the inside pixel and 0 keeps the outside one; the mix is written
                // back into the outside array, which becomes the result.
                outside[i] = FocalView.mix(outside[i], inside[i], weight);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(outside, 0, w, 0, 0, w, h);
        return result;
    }

    @Override
    public void invalidate() {
        // Any redraw request, including those made by the framework, drops the cached result so
        // onDraw rebuilds it.
        resultBitmap = null;
        super.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so view pixels and bitmap pixels match one to one.
        setMeasuredDimension(sourceBitmap.getWidth(), sourceBitmap.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (resultBitmap == null) {
            // The full per-pixel blend runs only here, once after each invalidate.
            resultBitmap = getBitmapResult();
        }
        canvas.drawBitmap(resultBitmap, 0, 0, null);
        if (mode == -2) {
            canvas.drawCircle(focusX, focusY, focusSize, guidePaint);
        } else {
            canvas.save();
            canvas.rotate(angle, focusX, focusY);
            // Each line reaches w + h either side of the point, longer than the picture's
            // diagonal, so the band's edges cross the whole view at any angle and position.
            float reach = sourceBitmap.getWidth() + sourceBitmap.getHeight();
            canvas.drawLine(focusX - reach, focusY - focusSize, focusX + reach, focusY - focusSize, guidePaint);
            canvas.drawLine(focusX - reach, focusY + focusSize, focusX + reach, focusY + focusSize, guidePaint);
            if (angleIcon != null) {
                // Drawn in the rotated frame, so the angle handle sits on the band's centre line,
                // twice focusSize from the point.
                canvas.drawBitmap(angleIcon, focusX + focusSize * 2 - angleIcon.getWidth() / 2f, focusY - angleIcon.getHeight() / 2f, null);
            }
            canvas.restore();
        }
        if (centerIcon != null) {
            canvas.drawBitmap(centerIcon, focusX - centerIcon.getWidth() / 2f, focusY - centerIcon.getHeight() / 2f, null);
        }
        if (sizeIcon != null) {
            // Drawn after restore, so the size handle is always straight below the point at
            // focusSize, whatever the angle.
            canvas.drawBitmap(sizeIcon, focusX - sizeIcon.getWidth() / 2f, focusY + focusSize - sizeIcon.getHeight() / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            float distance = (float) Math.hypot(dx, dy);
            float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                // Clamped to at least 1 so the ratio at the next move never divides by zero when
                // the fingers start together.
                startDistance = Math.max(1f, distance);
                startSize = focusSize;
                startAngle = angle;
                startTouchAngle = touchAngle;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Example: a start distance of 200 with size 60, spread to 300, gives 90; the size
                // never falls below 10.
                focusSize = Math.max(10f, startSize * distance / startDistance);
                // The band turns by as much as the line between the two fingers has turned since
                // they came down.
                angle = startAngle + touchAngle - startTouchAngle;
                invalidate();
            }
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The point is clamped to the bitmap's bounds, edges included.
            focusX = Math.max(0f, Math.min(sourceBitmap.getWidth(), event.getX()));
            focusY = Math.max(0f, Math.min(sourceBitmap.getHeight(), event.getY()));
            invalidate();
        }
        return true;
    }
}
