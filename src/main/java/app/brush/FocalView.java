package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Blurs a photo around a focus point and shows it through a fit matrix. Mode 3 blurs the whole
 * picture, 2 zooms it out from the point, 1 smears it along the motion angle, and 0 keeps a circle
 * around the point sharp and blurs the rest. Touching the view moves the point. The blurred layer
 * is drawn over the photo with the fade alpha (0..255).
 */
public class FocalView extends View {
    public final Bitmap sourceBitmap;
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final Bitmap targetIcon;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Matrix matrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();

    public int modeView = 3;
    /** Mode 3: blur radius in pixels, 0..25. */
    public float blur = 12.5f;
    /** Mode 2: how far each pixel is smeared toward the point, as a share of its distance (0..0.1 per step). */
    public float valueBlurRadius = 0.1f;
    /** Mode 1: smear length as a share (0..1) of a tenth of the longer side. */
    public float intensity = 0.25f;
    /** Mode 1: smear direction in degrees; the slider spans half of distanceMotion. */
    public float angleMotion = 0f;
    public float distanceMotion = 360f;
    /** Mode 0: blur outside the circle, 0..0.002 (0.002 is a radius of 25). */
    public float blurFocal = 0.0005f;
    /** Mode 0: circle radius, 1..300, on a 600-unit scale of the shorter side. */
    public float sizeFocal = 75f;
    /** Mode 0: edge hardness, 0 (soft) to 100 (hard). */
    public float hardness = 25f;
    public float fadeFocal = 255f;
    public float focalX;
    public float focalY;

    public Bitmap resultBitmap;

    public FocalView(Context context, Bitmap sourceBitmap, int width, int height, int targetRes) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        this.targetIcon = BitmapFactory.decodeResource(context.getResources(), targetRes);
        this.focalX = width / 2.0f;
        this.focalY = height / 2.0f;
    }

    public void setMatrixSetup(Matrix matrix) {
        this.matrix = matrix;
        matrix.invert(inverseMatrix);
        invalidate();
    }

    public void setModeView(int modeView) {
        this.modeView = modeView;
        refresh();
    }

    public void setBlur(float blur) {
        this.blur = blur;
        refresh();
    }

    public void setValueBlurRadius(float valueBlurRadius) {
        this.valueBlurRadius = valueBlurRadius;
        refresh();
    }

    public void applyIntensity() {
        refresh();
    }

    public void setAngleMotion(float angleMotion) {
        this.angleMotion = angleMotion;
        refresh();
    }

    public float getDistanceMotion() {
        return distanceMotion;
    }

    public void setBlurFocal(float blurFocal) {
        this.blurFocal = blurFocal;
        refresh();
    }

    public void setSizeFocal(float sizeFocal) {
        this.sizeFocal = sizeFocal;
        refresh();
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
        refresh();
    }

    public void setFadeFocal(float fadeFocal) {
        this.fadeFocal = fadeFocal;
        refresh();
    }

    /** Drops the rendered picture; the next draw or getBitmap renders it again. */
    public final void refresh() {
        resultBitmap = null;
        invalidate();
    }

    /** The blurred picture at the photo's size. */
    public Bitmap getBitmap() {
        if (resultBitmap == null) {
            resultBitmap = render();
        }
        return resultBitmap;
    }

    public final Bitmap render() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] src = new int[w * h];
        sourceBitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out;
        float[] weight = null;
        if (modeView == 3) {
            out = blurred(src, w, h, Math.round(blur));
        } else if (modeView == 2) {
            out = smear(src, w, h, true, 0, 0);
        } else if (modeView == 1) {
            double angle = Math.toRadians(angleMotion);
            float length = intensity * Math.max(w, h) / 10.0f;
            out = smear(src, w, h, false, (float) Math.cos(angle) * length, (float) Math.sin(angle) * length);
        } else {
            out = blurred(src, w, h, Math.round(Math.min(25f, blurFocal / 0.002f * 25f)));
            weight = focusWeights(w, h);
        }
        float fade = Math.max(0f, Math.min(255f, fadeFocal)) / 255f;
        for (int i = 0; i < src.length; i++) {
            float a = weight == null ? fade : fade * weight[i];
            out[i] = mix(src[i], out[i], a);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    public static int[] blurred(int[] src, int w, int h, int radius) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(src, 0, w, 0, 0, w, h);
        if (radius >= 1) {
            TiledBlurView.stackBlur(bitmap, radius);
        }
        int[] out = new int[w * h];
        bitmap.getPixels(out, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages eight samples per pixel: toward the focus point (zoom) or along (dx, dy) centred on
     * the pixel (motion).
     */
    public final int[] smear(int[] src, int w, int h, boolean zoom, float dx, float dy) {
        int samples = 8;
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int r = 0, g = 0, b = 0, a = 0;
                for (int k = 0; k < samples; k++) {
                    float t = k / (float) (samples - 1);
                    float sx, sy;
                    if (zoom) {
                        float s = t * valueBlurRadius * 3f;
                        sx = x + (focalX - x) * s;
                        sy = y + (focalY - y) * s;
                    } else {
                        sx = x + dx * (t - 0.5f);
                        sy = y + dy * (t - 0.5f);
                    }
                    int px = Math.max(0, Math.min(w - 1, Math.round(sx)));
                    int py = Math.max(0, Math.min(h - 1, Math.round(sy)));
                    int c = src[py * w + px];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[y * w + x] = ((a / samples) << 24) | ((r / samples) << 16) | ((g / samples) << 8) | (b / samples);
            }
        }
        return out;
    }

    /** 0 inside the sharp circle, 1 outside it, with a soft edge that shrinks as hardness grows. */
    public final float[] focusWeights(int w, int h) {
        float radius = sizeFocal / 600f * Math.min(w, h);
        float edge = Math.max(1f, radius * (1f - hardness / 100f));
        float[] weights = new float[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float d = (float) Math.hypot(x - focalX, y - focalY);
                weights[y * w + x] = Math.max(0f, Math.min(1f, (d - radius) / edge + 1f));
            }
        }
        return weights;
    }

    public static int mix(int from, int to, float amount) {
        int a = Math.round((from >>> 24) + ((to >>> 24) - (from >>> 24)) * amount);
        int r = Math.round(((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * amount);
        int g = Math.round(((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * amount);
        int b = Math.round((from & 0xff) + ((to & 0xff) - (from & 0xff)) * amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(getBitmap(), matrix, paint);
        // The target marks the point in the modes that use it.
        if ((modeView == 0 || modeView == 2) && targetIcon != null) {
            float[] point = {focalX, focalY};
            matrix.mapPoints(point);
            canvas.drawBitmap(targetIcon, point[0] - targetIcon.getWidth() / 2.0f, point[1] - targetIcon.getHeight() / 2.0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float[] point = {event.getX(), event.getY()};
            inverseMatrix.mapPoints(point);
            focalX = Math.max(0f, Math.min(bitmapWidth, point[0]));
            focalY = Math.max(0f, Math.min(bitmapHeight, point[1]));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                invalidate();
            } else {
                refresh();
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            refresh();
        }
        return true;
    }
}
