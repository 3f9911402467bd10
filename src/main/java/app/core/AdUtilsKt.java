/*
 * Static guards that throw IllegalStateException or IllegalArgumentException when a check fails
 * and return quietly otherwise, plus small conversions for alpha, hex colour strings and
 * case-insensitive char equality, and a helper that unwraps a coroutine continuation to its
 * intercepted form.
 */
package app.core;

import android.os.Looper;
import android.text.TextUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

import n2.i_2;
import n2.l_2;

public class AdUtilsKt {

    public static void checkNotFinished(l_2 $this) {
        if ($this.g) {
            throw new IllegalStateException("AdSession is finished".toString());
        }
    }

    /**
     * f is tested before g, so when neither check passes, the not-started message is the one
     * thrown.
     */
    public static void checkStarted(l_2 $this) {
        if (!$this.f) {
            throw new IllegalStateException("AdSession is not started".toString());
        }
        if ($this.g) {
            throw new IllegalStateException("AdSession is finished".toString());
        }
    }

    public static void checkNativeImpression(l_2 $this) {
        // Passes only when b.a is i_2.NATIVE; any other value, including null, throws.
        if (!(i_2.NATIVE == $this.b.a)) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession".toString());
        }
    }

    public static void checkNotNull(Object $this, String message) {
        if ($this == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String $this, String message) {
        if (TextUtils.isEmpty($this)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Nothing is clamped: 0.5f gives Math.round(127.5) = 128 and 1f gives 255, but 2f gives 510.
     */
    public static int toAlpha(float $this) {
        return Math.round($this * 255);
    }

    public static final boolean charEquals(char $this$equals, char other, boolean ignoreCase) {
        if ($this$equals == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // With ignoreCase, 'a' and 'A' match on the upper-case test; the lower-case test covers
        // characters whose upper forms differ but whose lower forms agree.
        if (Character.toUpperCase($this$equals) == Character.toUpperCase(other)) {
            return true;
        }
        return Character.toLowerCase($this$equals) == Character.toLowerCase(other);
    }

    /**
     * The mask keeps all 32 bits with alpha and only the RGB bits without, so 0x80FF0000 gives
     * "#80FF0000" or "#FF0000".
     */
    public static String toHexColor(int color, boolean hasAlpha) {
        return String.format(hasAlpha ? "#%08X" : "#%06X", color & (hasAlpha ? 0xFFFFFFFF : 0x00FFFFFF))
                .toUpperCase();
    }


    public static final <T> Continuation<T> intercepted(Continuation<? super T> $this$intercepted) {
        Intrinsics.checkNotNullParameter($this$intercepted, "$this$intercepted");
        // Returns the ContinuationImpl's intercepted() result when that is non-null; otherwise the argument
        // unchanged.
        ContinuationImpl continuationImpl = (ContinuationImpl) ((!($this$intercepted instanceof ContinuationImpl)) ? null : $this$intercepted);
        if (continuationImpl != null) {
            Continuation<Object> intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                return (Continuation<T>) intercepted;
            }
        }
        return (Continuation<T>) $this$intercepted;
    }

    public static void checkMainThread() {
        // myLooper() is null on a thread without a Looper, so such threads fail this check as
        // well.
        if (!(Looper.myLooper() == Looper.getMainLooper())) {
            throw new IllegalStateException("Must be invoked from the main thread.");
        }
    }
}
