package android.support.v4.media;

/**
 * Joins three strings with no separator.
 */
public final class e_2 {
    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
