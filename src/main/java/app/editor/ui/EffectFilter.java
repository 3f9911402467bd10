/*
 * Recolours one pixel at a time by a fixed rule chosen by index; values above 3 all fall to the
 * channel swap.
 */
package app.editor.ui;

import app.presets.PixelFilter;

/**
 * Strong looks: 0 negative, 1 posterised, 2 black and white, 3 solarised, 4 colour swap.
 */
public class EffectFilter extends PixelFilter {
    public final int index;

    public EffectFilter(int index) {
        super("Effect " + (index + 1), index);
        this.index = index;
    }

    @Override
    public int filterColor(int r, int g, int b) {
        switch (index) {
            case 0:
                return rgb(255 - r, 255 - g, 255 - b);
            case 1:
                // Posterises to four levels: 200 / 64 = 3, times 85 gives 255; 100 gives 85.
                return rgb(r / 64 * 85, g / 64 * 85, b / 64 * 85);
            case 2:
                int l = luma(r, g, b) < 128 ? 0 : 255;
                return rgb(l, l, l);
            case 3:
                return rgb(r > 128 ? 255 - r : r, g > 128 ? 255 - g : g, b > 128 ? 255 - b : b);
            default:
                // Rotates the channels: the new red is the old blue.
                return rgb(b, r, g);
        }
    }
}
