package app.presets;

/**
 * A colour cast laid over the picture: 0 warm, 1 cool, 2 rose, 3 green, 4 violet.
 */
public class TintFilter extends PixelFilter {
    public static final int[] TINTS = {0xffa040, 0x4090ff, 0xff6090, 0x60c060, 0x9060e0};
    public final int tint;

    public TintFilter(int index) {
        super("Tint " + (index + 1), index);
        this.tint = TINTS[Math.max(0, Math.min(TINTS.length - 1, index))];
    }

    /** A quarter of the tint colour over the pixel. */
    @Override
    public int filterColor(int r, int g, int b) {
        return rgb(mix(r, (tint >> 16) & 0xff, 0.25f), mix(g, (tint >> 8) & 0xff, 0.25f), mix(b, tint & 0xff, 0.25f));
    }
}
