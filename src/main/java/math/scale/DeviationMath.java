/*
 * Returns |target − (value − offset + num)|; e.g. (5, 1, 2, 10) gives 4.
 */
package math.scale;

public final class DeviationMath {

    public static float absoluteDeviation(float value, float offset, float num, float target) {
        return Math.abs(target - (value - offset + num));
    }

}
