/*
 * Renders the chosen effect on the CPU over an int array of the photo's pixels, then draws the
 * result through the fit matrix. getResultBitmap keeps the last render in resultBitmap, and
 * setMode and setTranslateValues clear it so the next draw renders again. getPreview renders
 * afresh each time and leaves that cache alone. Most effects are static helpers that read src and
 * write out at the same index, clamping every sampled coordinate to the picture's edges. Modes
 * without a case, such as 7 and 8, copy the photo unchanged.
 */
package app.erasure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Shows a photo with one glitch effect, drawn through a fit matrix. The mode picks the effect (ids
 * as in EffectSelectListener: 0 RGB, 1 RB, 2 GB, 3 RG, 4 negative, 5 swirl, 6 pixel, 9 emboss,
 * 10 sepia, 11 bulge, 12 cross, 13 glitch, 14 neon, 15 droste, 16 scanline, 17 red paper,
 * 18 colour tint, 19 TV/VHS) and the translate value (0..100) its strength.
 */
public class ErasureView extends View {
    public final Bitmap sourceBitmap;
    public Matrix setUpMatrix = new Matrix();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public int mode = 0;
    public int translateValues = 25;
    /**
     * Null means stale: the next getResultBitmap call renders again.
     */
    public Bitmap resultBitmap;

    public ErasureView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
    }

    public void setSetUpMatrix(Matrix matrix) {
        this.setUpMatrix = matrix;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        resultBitmap = null;
        invalidate();
    }

    public void setTranslateValues(int translateValues) {
        this.translateValues = translateValues;
        resultBitmap = null;
        invalidate();
    }

    /** The photo with the effect, at the photo's size. */
    public Bitmap getResultBitmap() {
        if (resultBitmap == null) {
            resultBitmap = render();
        }
        return resultBitmap;
    }

    /** The same picture, rendered for a list thumbnail. */
    public Bitmap getPreview() {
        // Never cached, so each call pays for a full-size render.
        return render();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(getResultBitmap(), setUpMatrix, paint);
    }

    /**
     * Synchronized on this view, so two renders never run at the same time.
     */
    public final synchronized Bitmap render() {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int[] src = new int[w * h];
        sourceBitmap.getPixels(src, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        // Shifts are a share of the shorter side: 100 moves a channel by a tenth of it.
        int shift = Math.round(translateValues / 1000f * Math.min(w, h));
        // The same strength as a 0..1 fraction for the warp, pixel, sepia and cross cases.
        float amount = translateValues / 100f;
        switch (mode) {
            // shiftChannels reads a channel from x minus its offset, so a positive offset moves it
            // right; here red moves right and blue moves left.
            case 0: shiftChannels(src, out, w, h, shift, 0, -shift); break;
            case 1: shiftChannels(src, out, w, h, shift, 0, shift); break;
            case 2: shiftChannels(src, out, w, h, 0, shift, -shift); break;
            case 3: shiftChannels(src, out, w, h, shift, -shift, 0); break;
            case 4:
                for (int i = 0; i < src.length; i++) {
                    // Flips the RGB bits and keeps alpha, so 0x336699 becomes 0xcc9966.
                    out[i] = (src[i] & 0xff000000) | (~src[i] & 0xffffff);
                }
                break;
            case 5: warp(src, out, w, h, true, amount); break;
            // The block side grows with the amount and is at least 2; at 25 with an 800-pixel
            // short side it is 0.25 * 800 / 20 = 10.
            case 6: pixelate(src, out, w, h, Math.max(2, Math.round(amount * Math.min(w, h) / 20f))); break;
            case 9: emboss(src, out, w, h); break;
            case 10:
                for (int i = 0; i < src.length; i++) {
                    int r = red(src[i]), g = green(src[i]), b = blue(src[i]);
                    // The sepia sums can pass 255, and rgb clamps them. The mix runs from 0.5 at
                    // strength 0 to 1 at 100, so a half sepia always shows.
                    int sepia = rgb(src[i], (int) (r * .393 + g * .769 + b * .189), (int) (r * .349 + g * .686 + b * .168), (int) (r * .272 + g * .534 + b * .131));
                    out[i] = mixColor(src[i], sepia, 0.5f + amount / 2f);
                }
                break;
            case 11: warp(src, out, w, h, false, amount); break;
            case 12:
                // Cross processing: strong S-curves on red and green, lifted blue.
                for (int i = 0; i < src.length; i++) {
                    // Blue is remapped from 0..255 onto 40..255, so black gets a blue floor of 40.
                    out[i] = rgb(src[i], curve(red(src[i]), 1 + amount), curve(green(src[i]), 1 + amount / 2), 40 + blue(src[i]) * 215 / 255);
                }
                break;
            case 13: sliceGlitch(src, out, w, h, shift); break;
            case 14: neon(src, out, w, h); break;
            case 15: droste(src, out, w, h); break;
            case 16: scanlines(src, out, w, h, Math.max(2, shift / 2 + 2)); break;
            case 17:
                // A fixed seed gives the same grain on every render, so a cached result and a
                // preview match. A black pixel still gets red 120.
                Random grain = new Random(17);
                for (int i = 0; i < src.length; i++) {
                    int l = luma(src[i]) + grain.nextInt(31) - 15;
                    out[i] = rgb(src[i], 120 + l * 135 / 255, l * 3 / 5, l / 2);
                }
                break;
            case 18:
                // Tints toward a colour picked by the amount around the hue circle.
                float[] hsv = {translateValues * 3.6f, 0.6f, 1f};
                int tint = android.graphics.Color.HSVToColor(hsv);
                for (int i = 0; i < src.length; i++) {
                    int l = luma(src[i]);
                    // The tint is scaled by the pixel's brightness, then mixed 60% into the
                    // original.
                    out[i] = mixColor(src[i], rgb(src[i], red(tint) * l / 255, green(tint) * l / 255, blue(tint) * l / 255), 0.6f);
                }
                break;
            case 19:
                shiftChannels(src, out, w, h, shift, 0, -shift);
                // The shifted result is copied back into src so the scanline pass darkens the
                // shifted picture rather than the photo.
                System.arraycopy(out, 0, src, 0, src.length);
                scanlines(src, out, w, h, 3);
                Random noise = new Random(19);
                for (int i = 0; i < out.length; i++) {
                    // Noise of -20..20 is added equally to all three channels, and rgb clamps it.
                    int n = noise.nextInt(41) - 20;
                    out[i] = rgb(out[i], red(out[i]) + n, green(out[i]) + n, blue(out[i]) + n);
                }
                break;
            default:
                System.arraycopy(src, 0, out, 0, src.length);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    public static void shiftChannels(int[] src, int[] out, int w, int h, int dr, int dg, int db) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Clamping repeats the edge column where a shift reads past the border.
                int r = red(src[y * w + clamp(x - dr, w)]);
                int g = green(src[y * w + clamp(x - dg, w)]);
                int b = blue(src[y * w + clamp(x - db, w)]);
                out[y * w + x] = rgb(src[y * w + x], r, g, b);
            }
        }
    }

    /** Swirl turns pixels around the centre, more near it; bulge pushes them out from it. */
    public static void warp(int[] src, int[] out, int w, int h, boolean swirl, float amount) {
        float cx = w / 2f, cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy;
                float d = (float) Math.hypot(dx, dy);
                float sx = x, sy = y;
                if (d < radius) {
                    // t runs from 1 at the centre to 0 at the radius; pixels outside the circle
                    // keep their own place.
                    float t = 1f - d / radius;
                    if (swirl) {
                        // At amount 1 the centre turns a full 2π; at half the radius t is 0.5, so
                        // the angle is a quarter of that.
                        double a = t * t * amount * 2 * Math.PI;
                        sx = (float) (cx + dx * Math.cos(a) - dy * Math.sin(a));
                        sy = (float) (cy + dx * Math.sin(a) + dy * Math.cos(a));
                    } else {
                        // s below 1 samples closer to the centre, which magnifies it; at amount 1
                        // the centre pixel samples the centre itself.
                        float s = 1f - amount * t * t;
                        sx = cx + dx * s;
                        sy = cy + dy * s;
                    }
                }
                out[y * w + x] = src[clamp(Math.round(sy), h) * w + clamp(Math.round(sx), w)];
            }
        }
    }

    public static void pixelate(int[] src, int[] out, int w, int h, int block) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each block takes its centre pixel; the min handles a partial last block. With w
                // 105 and block 10, x 101 asks for 105 and gets 104.
                int bx = Math.min(w - 1, x / block * block + block / 2);
                int by = Math.min(h - 1, y / block * block + block / 2);
                out[y * w + x] = src[by * w + bx];
            }
        }
    }

    public static void emboss(int[] src, int[] out, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Brightness difference along the diagonal, top-left against bottom-right, centred
                // on mid grey 128.
                int a = luma(src[clamp(y - 1, h) * w + clamp(x - 1, w)]);
                int b = luma(src[clamp(y + 1, h) * w + clamp(x + 1, w)]);
                int v = Math.max(0, Math.min(255, 128 + b - a));
                out[y * w + x] = rgb(src[y * w + x], v, v, v);
            }
        }
    }

    /** Moves horizontal bands of random height sideways by up to the shift. */
    public static void sliceGlitch(int[] src, int[] out, int w, int h, int shift) {
        Random random = new Random(13);
        int y = 0;
        while (y < h) {
            // Band heights are 1..max(2, h / 12); for h 120 that is 1..10 rows. The fixed seed
            // keeps the bands the same between renders.
            int band = 1 + random.nextInt(Math.max(2, h / 12));
            // The offset lies in -shift..shift; with a zero shift the rows are copied unchanged.
            int offset = shift == 0 ? 0 : random.nextInt(2 * shift + 1) - shift;
            for (int row = y; row < Math.min(h, y + band); row++) {
                for (int x = 0; x < w; x++) {
                    out[row * w + x] = src[row * w + clamp(x - offset, w)];
                }
            }
            y += band;
        }
    }

    public static void neon(int[] src, int[] out, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int gx = luma(src[y * w + clamp(x + 1, w)]) - luma(src[y * w + clamp(x - 1, w)]);
                int gy = luma(src[clamp(y + 1, h) * w + x]) - luma(src[clamp(y - 1, h) * w + x]);
                // A gradient of 128 or more gives full edge strength; the colour is then doubled,
                // and rgb clamps it, so flat areas go black.
                float edge = Math.min(1f, (float) Math.hypot(gx, gy) / 128f);
                out[y * w + x] = rgb(c, (int) (red(c) * edge * 2), (int) (green(c) * edge * 2), (int) (blue(c) * edge * 2));
            }
        }
    }

    /** Repeats the picture inside itself, each copy at 60% of the one around it. */
    public static void droste(int[] src, int[] out, int w, int h) {
        float cx = w / 2f, cy = h / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Normalised to -1..1 on each axis, so d is the larger of the two and rings are
                // rectangles in the picture's own shape.
                float dx = (x - cx) / (w / 2f), dy = (y - cy) / (h / 2f);
                float d = Math.max(Math.abs(dx), Math.abs(dy));
                float scale = 1f;
                // Zooms in by 1/0.6 until d reaches 0.6. A pixel at d 0.3 ends at scale 2.78. The
                // 64 cap bounds the loop near the centre, and d 0 is skipped.
                while (d > 0 && d * scale < 0.6f && scale < 64f) {
                    scale /= 0.6f;
                }
                int sx = clamp(Math.round(cx + (x - cx) * scale), w);
                int sy = clamp(Math.round(cy + (y - cy) * scale), h);
                out[y * w + x] = src[sy * w + sx];
            }
        }
    }

    public static void scanlines(int[] src, int[] out, int w, int h, int period) {
        for (int y = 0; y < h; y++) {
            // Every period-th row, starting at row 0, is darkened to half brightness.
            boolean dark = y % period == 0;
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                out[y * w + x] = dark ? rgb(c, red(c) / 2, green(c) / 2, blue(c) / 2) : c;
            }
        }
    }

    public static int curve(int v, float strength) {
        double t = (v / 255.0 - 0.5) * strength;
        // A logistic S-curve: 128 stays near 128, and the strength steepens it; at strength 2, 255
        // gives t 1 and 255 / (1 + e^-6), which rounds to 254.
        return (int) Math.round(255 / (1 + Math.exp(-t * 6)));
    }

    public static int clamp(int v, int size) {
        // Keeps an index within 0..size-1 by pinning it to the nearer edge.
        return v < 0 ? 0 : (v >= size ? size - 1 : v);
    }

    public static int red(int c) {
        return (c >> 16) & 0xff;
    }

    public static int green(int c) {
        return (c >> 8) & 0xff;
    }

    public static int blue(int c) {
        return c & 0xff;
    }

    public static int luma(int c) {
        // Per-mille weights 299, 587 and 114 sum to 1000, so white gives 255.
        return (red(c) * 299 + green(c) * 587 + blue(c) * 114) / 1000;
    }

    /** A colour with the alpha of base and the given channels, each clamped to 0..255. */
    public static int rgb(int base, int r, int g, int b) {
        r = Math.max(0, Math.min(255, r));
        g = Math.max(0, Math.min(255, g));
        b = Math.max(0, Math.min(255, b));
        return (base & 0xff000000) | (r << 16) | (g << 8) | b;
    }

    public static int mixColor(int from, int to, float amount) {
        // The amount is clamped to 0..1, so a mix never overshoots either colour.
        amount = Math.max(0f, Math.min(1f, amount));
        return rgb(from, Math.round(red(from) + (red(to) - red(from)) * amount),
                Math.round(green(from) + (green(to) - green(from)) * amount),
                Math.round(blue(from) + (blue(to) - blue(from)) * amount));
    }
}
