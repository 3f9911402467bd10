package mathutil;

/**
 * Converts between a 0..100 slider progress and a value in [min, max].
 */
public final class SeekValueMapper {

    /** Progress 0 gives min and 100 gives max; for example 50 on 0..20 gives 10. */
    public static float map(int progress, float min, float max) {
        return min + (max - min) * progress / 100.0f;
    }

    /** The inverse of map: the progress at which the slider shows value. */
    public static float toProgress(float value, float min, float max) {
        return (value - min) * 100.0f / (max - min);
    }
}
