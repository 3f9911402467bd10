package mathutil;

/**
 * Small numeric helpers for the editors' sliders and layouts.
 */
public final class MathUtils {

    /** Maps a 0..100 progress onto [min, max]; for example 25 on -4..4 gives -2. */
    public static float mapProgress(int progress, float min, float max) {
        return min + (max - min) * progress / 100.0f;
    }

    /** The offset that centres a length of size * scale on center: center - size * scale / divisor. */
    public static float centerOffset(float size, float scale, float divisor, float center) {
        return center - size * scale / divisor;
    }

    /** The length of (dx, dy) given dx, the power to raise it by (2) and dy already squared. */
    public static double distance(double dx, double power, double dySquared) {
        return Math.sqrt(Math.pow(dx, power) + dySquared);
    }
}
