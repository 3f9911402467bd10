package android.support.v4.media;

/**
 * Starts a StringBuilder holding first followed by second, for the caller to append to.
 */
public final class StringBuilderStart {
    public static StringBuilder of(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }
}
