package android.support.v4.media;

/**
 * Joins three strings with no separator.
 */
public final class StringConcat {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
