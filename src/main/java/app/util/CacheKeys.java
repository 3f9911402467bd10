package app.util;

/**
 * Helpers for the int constants that stand for small enums (1, 2, 3, ...; 0 is unset): the
 * position of a value in its list, the names of the cache kinds, and the slider range of each
 * adjustment kind.
 */
public final class CacheKeys {

    /** The cache kinds of FilterImageCache: filtered bitmap, low-res bitmap, original mask. */
    private static final String[] CACHE_TYPE_NAMES = {"FILTERED_BITMAP", "LOW_RES_BITMAP", "ORIGINAL_MASK"};

    private CacheKeys() {
    }

    /** Position of a constant in its list: 1 gives 0, 2 gives 1, and so on. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** Rotate and sticker options. */
    public static int optionType(int value) {
        return ordinal(value);
    }

    /** Adjustment kinds: 2 brightness, 3 contrast, 4 saturation give 1, 2, 3. */
    public static int modeIndex(int value) {
        return ordinal(value);
    }

    /** Sticker kinds. */
    public static int kindOf(int value) {
        return ordinal(value);
    }

    /** Operation priorities, in the order operations run. */
    public static int toKey(int value) {
        return ordinal(value);
    }

    public static int[] cacheTypeValues() {
        return new int[]{1, 2, 3};
    }

    public static String prefixFor(int cacheType) {
        return CACHE_TYPE_NAMES[ordinal(cacheType)];
    }

    /** Slider steps of an adjustment kind. */
    public static int steps(int mode) {
        return 200;
    }

    /** Brightness and contrast run from -1 to 1 around 0; saturation from 0 (grey) to 2, 1 unchanged. */
    public static float minValue(int mode) {
        return modeIndex(mode) == 3 ? 0f : -1f;
    }

    public static float maxValue(int mode) {
        return modeIndex(mode) == 3 ? 2f : 1f;
    }
}
