/*
 * Returns (value − min)·factor·num/den; e.g. (5, 1, 2, 3, 4) gives 6.
 */
package math.scale;

public final class ScaleMath {

    public static float scaleDelta(float value, float min, float factor, float num, float den) {
        return ((value - min) * factor * num) / den;
    }
}
