// Stand-in for the SafeDK instrumentation: its hooks do nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
