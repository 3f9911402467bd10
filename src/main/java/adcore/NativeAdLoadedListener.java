/*
 * Serves as the success half of an AdMob native load, beside NativeAdLoaderListener as the failure
 * half; both forward to a NativeAdCallback.
 */
package adcore;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.adloader.NativeAdCallback;

/**
 * Hands a loaded AdMob native ad to the callback.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeAdCallback callback;

    public NativeAdLoadedListener(NativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // With a null callback the loaded ad is dropped here.
        if (callback != null) {
            callback.onAdLoaded(unifiedNativeAd);
        }
    }
}
