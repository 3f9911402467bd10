package app.presets;

/**
 * Two-colour toning: the pixel's brightness picks a colour between a dark and a light tone.
 * 0 sepia, 1 blue, 2 green, 3 purple, 4 grey.
 */
public class ToneFilter extends PixelFilter {
    public static final int[][] TONES = {
            {0x2a1a0a, 0xf5deb3}, {0x0a1a3a, 0xd0e8ff}, {0x0a2a10, 0xe0ffd0}, {0x200a30, 0xf0d8ff}, {0x000000, 0xffffff}};
    public final int dark;
    public final int light;

    public ToneFilter(int index) {
        super("Tone " + (index + 1), index);
        int[] tone = TONES[Math.max(0, Math.min(TONES.length - 1, index))];
        this.dark = tone[0];
        this.light = tone[1];
    }

    @Override
    public int filterColor(int r, int g, int b) {
        float t = luma(r, g, b) / 255f;
        return rgb(mix((dark >> 16) & 0xff, (light >> 16) & 0xff, t), mix((dark >> 8) & 0xff, (light >> 8) & 0xff, t), mix(dark & 0xff, light & 0xff, t));
    }
}
