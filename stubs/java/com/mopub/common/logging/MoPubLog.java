// Stand-in for the MoPub SDK: its logger, writing through android.util.Log.
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {
    public interface MPLogEventType {
    }

    public enum SdkLogEvent implements MPLogEventType {
        CUSTOM, ERROR_WITH_THROWABLE
    }

    public enum AdapterLogEvent implements MPLogEventType {
        EXPIRED
    }

    public static void log(MPLogEventType event, Object... args) {
        Log.d("MoPub", event + " " + Arrays.toString(args));
    }
}
