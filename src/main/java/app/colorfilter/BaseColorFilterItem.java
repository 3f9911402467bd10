package app.colorfilter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.AppContextHolder;
import app.presets.PixelFilter;

/**
 * A colour filter read from a lookup image: a colour cube of side n stored as n x n tiles, one per
 * blue level, each tile n x n over red (across) and green (down). The usual 512 x 512 lookup holds
 * a 64-level cube in 8 x 8 tiles. The thumbnail is shown for the filter in lists.
 */
public class BaseColorFilterItem extends PixelFilter {
    public final int thumbnailRes;
    public final int lutRes;
    public int[] lut;
    public int lutWidth;
    public int cubeSize;
    public int tilesPerRow;

    public BaseColorFilterItem(int nameRes, int thumbnailRes, int lutRes) {
        super(nameRes, 0);
        this.thumbnailRes = thumbnailRes;
        this.lutRes = lutRes;
    }

    @Override
    public Bitmap applyWithIntensity(Bitmap bitmap, float intensity) {
        loadLut();
        return lut == null ? bitmap : super.applyWithIntensity(bitmap, intensity);
    }

    public final synchronized void loadLut() {
        if (lut != null) {
            return;
        }
        Bitmap image = BitmapFactory.decodeResource(AppContextHolder.getResources(), lutRes);
        if (image == null) {
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        cubeSize = Math.max(2, (int) Math.round(Math.cbrt((double) w * h)));
        tilesPerRow = Math.max(1, w / cubeSize);
        lutWidth = w;
        lut = pixels;
    }

    @Override
    public int filterColor(int r, int g, int b) {
        int n = cubeSize;
        int x = r * (n - 1) / 255;
        int y = g * (n - 1) / 255;
        int z = b * (n - 1) / 255;
        int px = (z % tilesPerRow) * n + x;
        int py = (z / tilesPerRow) * n + y;
        int index = Math.min(lut.length - 1, py * lutWidth + Math.min(lutWidth - 1, px));
        return lut[index] & 0xffffff;
    }
}
