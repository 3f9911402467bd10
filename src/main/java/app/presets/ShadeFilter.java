/*
 * Picks one of five brightness or contrast formulas by index and passes the result to
 * PixelFilter's blending; any index above 3, and any negative one, falls to the muted case.
 */
package app.presets;

/**
 * Light and contrast looks: 0 darker, 1 brighter, 2 more contrast, 3 faded, 4 muted colours.
 */
public class ShadeFilter extends PixelFilter {
    public final int index;

    public ShadeFilter(int index) {
        super("Shade " + (index + 1), index);
        this.index = index;
    }

    @Override
    public int filterColor(int r, int g, int b) {
        switch (index) {
            case 0:
                return rgb(r * 3 / 4, g * 3 / 4, b * 3 / 4);
            case 1:
                return rgb(r + (255 - r) / 4, g + (255 - g) / 4, b + (255 - b) / 4);
            case 2:
                // Stretches each channel away from 128 by 1.5, so 200 becomes 236; rgb clamps
                // results that leave 0..255.
                return rgb(128 + (r - 128) * 3 / 2, 128 + (g - 128) * 3 / 2, 128 + (b - 128) * 3 / 2);
            case 3:
                // Compresses 0..255 into 40..215: 0 gives 40 and 255 gives 215.
                return rgb(40 + r * 175 / 255, 40 + g * 175 / 255, 40 + b * 175 / 255);
            default:
                int l = luma(r, g, b);
                return rgb((r + l) / 2, (g + l) / 2, (b + l) / 2);
        }
    }
}
