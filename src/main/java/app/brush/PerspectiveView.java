package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Shows a bitmap tilted in perspective about its vertical axis (mode -1, horizontal degree) or
 * its horizontal axis (mode -2, vertical degree). A tilt of d degrees (kept within ±45) shortens
 * the far edge by tan(|d|) / 2 of the image's size, on the right or bottom side for positive d;
 * getBitmap renders the tilted image pixel by pixel at the source's resolution.
 */
public class PerspectiveView extends View {
    public static final float MAX_DEGREE = 45.0f;

    public Bitmap sourceBitmap;
    public Matrix baseMatrix = new Matrix();
    public int mode = -1;
    public float horizontalDegree;
    public float verticalDegree;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public PerspectiveView(Context context, Bitmap bitmap) {
        super(context);
        this.sourceBitmap = bitmap;
    }

    public void setMatrixSetUp(Matrix matrix) {
        baseMatrix = matrix;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Sets the tilt, in degrees, of the axis that the current mode selects. */
    public void setPerspective(float degree) {
        float clamped = Math.max(-MAX_DEGREE, Math.min(MAX_DEGREE, degree));
        if (mode == -1) {
            horizontalDegree = clamped;
        } else if (mode == -2) {
            verticalDegree = clamped;
        }
        invalidate();
    }

    /**
     * Where the source corners go (x, y pairs: top-left, top-right, bottom-right, bottom-left),
     * before the result is moved to the origin.
     */
    public float[] getTargetCorners() {
        float w = sourceBitmap.getWidth();
        float h = sourceBitmap.getHeight();
        float[] c = {0, 0, w, 0, w, h, 0, h};
        float dh = (float) Math.tan(Math.toRadians(Math.abs(horizontalDegree))) * h / 4;
        float dv = (float) Math.tan(Math.toRadians(Math.abs(verticalDegree))) * w / 4;
        if (horizontalDegree > 0) {
            c[3] += dh;
            c[5] -= dh;
        } else if (horizontalDegree < 0) {
            c[1] += dh;
            c[7] -= dh;
        }
        if (verticalDegree > 0) {
            c[4] -= dv;
            c[6] += dv;
        } else if (verticalDegree < 0) {
            c[0] += dv;
            c[2] -= dv;
        }
        return c;
    }

    /** The 3x3 homography (row-major) that maps the source rectangle onto the target corners. */
    public float[] getHomography(float[] target) {
        float w = sourceBitmap.getWidth();
        float h = sourceBitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        return solveHomography(src, target);
    }

    public static float[] solveHomography(float[] src, float[] dst) {
        double[][] a = new double[8][9];
        for (int i = 0; i < 4; i++) {
            double x = src[2 * i], y = src[2 * i + 1], u = dst[2 * i], v = dst[2 * i + 1];
            a[2 * i] = new double[]{x, y, 1, 0, 0, 0, -u * x, -u * y, u};
            a[2 * i + 1] = new double[]{0, 0, 0, x, y, 1, -v * x, -v * y, v};
        }
        // Gaussian elimination with partial pivoting on the 8x8 system.
        for (int col = 0; col < 8; col++) {
            int pivot = col;
            for (int r = col + 1; r < 8; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[pivot][col])) pivot = r;
            }
            double[] t = a[col];
            a[col] = a[pivot];
            a[pivot] = t;
            for (int r = 0; r < 8; r++) {
                if (r != col && a[col][col] != 0) {
                    double f = a[r][col] / a[col][col];
                    for (int k = col; k < 9; k++) a[r][k] -= f * a[col][k];
                }
            }
        }
        float[] m = new float[9];
        for (int i = 0; i < 8; i++) m[i] = (float) (a[i][8] / a[i][i]);
        m[8] = 1;
        return m;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setValues(getHomography(getTargetCorners()));
        matrix.postConcat(baseMatrix);
        canvas.drawBitmap(sourceBitmap, matrix, paint);
    }

    /** The tilted image, cut to the bounds of its corners; outside the image is transparent. */
    public Bitmap getBitmap() {
        float[] target = getTargetCorners();
        RectF bounds = new RectF(target[0], target[1], target[0], target[1]);
        for (int i = 2; i < 8; i += 2) {
            bounds.union(target[i], target[i + 1]);
        }
        int width = Math.max(1, Math.round(bounds.width()));
        int height = Math.max(1, Math.round(bounds.height()));
        for (int i = 0; i < 8; i += 2) {
            target[i] -= bounds.left;
            target[i + 1] -= bounds.top;
        }
        // Each result pixel is looked up in the source through the inverse homography.
        float w = sourceBitmap.getWidth();
        float h = sourceBitmap.getHeight();
        float[] inverse = solveHomography(target, new float[]{0, 0, w, 0, w, h, 0, h});
        int sw = sourceBitmap.getWidth();
        int sh = sourceBitmap.getHeight();
        int[] src = new int[sw * sh];
        sourceBitmap.getPixels(src, 0, sw, 0, 0, sw, sh);
        int[] out = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float px = x + 0.5f, py = y + 0.5f;
                float d = inverse[6] * px + inverse[7] * py + inverse[8];
                int sx = (int) Math.floor((inverse[0] * px + inverse[1] * py + inverse[2]) / d);
                int sy = (int) Math.floor((inverse[3] * px + inverse[4] * py + inverse[5]) / d);
                if (sx >= 0 && sy >= 0 && sx < sw && sy < sh) {
                    out[y * width + x] = src[sy * sw + sx];
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }
}
