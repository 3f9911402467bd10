/*
 * Returns offset + value·num/den; e.g. (4, 3, 2, 1) gives 7.
 */
package math.scale;

public final class RatioMath {

    public static float scaleAndOffset(float value, float num, float den, float offset) {
        return offset + ((value * num) / den);
    }

}
