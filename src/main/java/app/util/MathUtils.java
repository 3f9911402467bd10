package app.util;

/**
 * Small numeric helpers for placing images and mapping slider values.
 */
public final class MathUtils {

    /** Where an item of the given size, drawn at scale, starts so that it is centred on center. */
    public static float centerOffset(float size, float scale, float divisor, float center) {
        return center - size * scale / divisor;
    }

    /** Length of a vector from one component, raised to power, and the other component squared. */
    public static double distance(double dx, double power, double dySquared) {
        return Math.sqrt(Math.pow(dx, power) + dySquared);
    }

    /** A 0..100 slider value mapped linearly onto min..max; 50 gives the midpoint. */
    public static float mapProgress(int progress, float min, float max) {
        return min + (max - min) * progress / 100.0f;
    }
}
