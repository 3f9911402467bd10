/*
 * Turns a per-pixel colour rule, filterColor, into a whole-bitmap filter. applyWithIntensity reads
 * every pixel, splits it into channels, asks the subclass for the filtered colour, blends each
 * channel toward it by intensity and writes the result into a new ARGB_8888 bitmap. processBitmap
 * is the full-strength case, and the static helpers keep channel values within 0..255 for
 * subclasses.
 */
package app.presets;

import android.graphics.Bitmap;

import app.gallery.EditorTools;

import sweet.snap.face.camera.art.R;

/**
 * A colour filter that maps each pixel's colour on its own; intensity mixes the result with the
 * original colour.
 */
public abstract class PixelFilter extends EditorTools implements EditorTools.ImageFilter {

    public PixelFilter(String name, int id) {
        super(name, id);
    }

    public PixelFilter(int nameRes, int iconRes) {
        super(nameRes, iconRes);
    }

    /** The filtered colour, with the input's alpha kept by the caller. */
    public abstract int filterColor(int r, int g, int b);

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_filter;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return applyWithIntensity(bitmap, 1f);
    }

    @Override
    public boolean supportsIntensity() {
        return true;
    }

    @Override
    public Bitmap applyWithIntensity(Bitmap bitmap, float intensity) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int f = filterColor(r, g, b);
            r = mix(r, (f >> 16) & 0xff, intensity);
            g = mix(g, (f >> 8) & 0xff, intensity);
            b = mix(b, f & 0xff, intensity);
            // Alpha comes from the source pixel, so the top byte of filterColor's result is
            // ignored.
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    public static int mix(int from, int to, float amount) {
        // Linear blend that is rounded and then clamped: mix(100, 200, 0.25f) gives 125, and
        // amounts above 1 overshoot before the clamp.
        return clamp(Math.round(from + (to - from) * amount));
    }

    public static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    public static int luma(int r, int g, int b) {
        // Weighted brightness whose weights sum to 1000, so white gives 255 and black 0; pure red
        // (255, 0, 0) gives 76.
        return (r * 299 + g * 587 + b * 114) / 1000;
    }

    public static int rgb(int r, int g, int b) {
        // Packs the clamped channels into 0xRRGGBB with no alpha.
        return (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }
}
