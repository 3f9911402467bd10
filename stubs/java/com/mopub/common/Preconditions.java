// Stand-in for the MoPub SDK: argument checks.
package com.mopub.common;

public class Preconditions {
    public static void checkNotNull(Object reference) {
        checkNotNull(reference, "Object can not be null.");
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
