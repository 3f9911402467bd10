package adcore;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import app.adloader.NativeAdCallback;

/**
 * Reports an AdMob native load failure to the callback; the loaded ad itself arrives through
 * NativeAdLoadedListener.
 */
public class NativeAdLoaderListener extends AdListener {
    public final NativeAdCallback callback;

    public NativeAdLoaderListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.v("AdLog", "Admob native failed: " + errorCode);
        if (callback != null) {
            callback.onAdFailed();
        }
    }
}
