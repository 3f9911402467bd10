package paint;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Paints for the colour sliders: builder() hands out a new anti-aliased paint to configure, and
 * createCheckerShader the grey and white checkerboard drawn behind translucent colours.
 */
public final class PaintPool {

    private PaintPool() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A repeating checkerboard of size x size cells, light grey on white. */
    public static Shader createCheckerShader(int size) {
        int cell = Math.max(1, size);
        int[] pixels = new int[4 * cell * cell];
        for (int y = 0; y < 2 * cell; y++) {
            for (int x = 0; x < 2 * cell; x++) {
                pixels[y * 2 * cell + x] = (x < cell) == (y < cell) ? 0xFFD0D0D0 : 0xFFFFFFFF;
            }
        }
        Bitmap tile = Bitmap.createBitmap(pixels, 2 * cell, 2 * cell, Bitmap.Config.ARGB_8888);
        return new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public static final class Builder {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
}
