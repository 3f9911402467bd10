// Stand-in for the Facebook Audience Network SDK: reports a load as no fill on the main looper, after the load call returns.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    static void post(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }

    private NoFill() {
    }
}
