package crop;

/**
 * Where one edge of a crop rectangle must lie so that the rectangle has the given aspect ratio
 * (width / height), from the other three edges.
 */
public final class EdgeInterpolator {

    /** The left edge, from top, right and bottom. */
    public static float interpolateLeft(float top, float right, float bottom, float aspectRatio) {
        return right - aspectRatio * (bottom - top);
    }

    /** The top edge, from left, right and bottom. */
    public static float interpolateRight(float left, float right, float bottom, float aspectRatio) {
        return bottom - (right - left) / aspectRatio;
    }

    /** The right edge, from left, top and bottom. */
    public static float interpolateBottom(float left, float top, float bottom, float aspectRatio) {
        return left + aspectRatio * (bottom - top);
    }

    /** The bottom edge, from left, top and right. */
    public static float interpolateWithin(float left, float top, float right, float aspectRatio) {
        return top + (right - left) / aspectRatio;
    }
}
