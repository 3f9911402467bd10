// Stand-in for the SafeDK instrumentation: its logger, writing through android.util.Log.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
