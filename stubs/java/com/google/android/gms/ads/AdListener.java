// Stand-in for the Google Mobile Ads SDK: the listener of a banner or native load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
