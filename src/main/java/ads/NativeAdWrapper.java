/*
 * Adapts Facebook native-ad listener events to NativeAdCallback for the single NativeAd it holds;
 * clicks, impressions and media downloads are ignored.
 */
package ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import app.adloader.NativeAdCallback;

/**
 * Listens to one NativeAd and turns every outcome into either onAdLoaded or onAdFailed
 * on the callback.
 */
public class NativeAdWrapper implements NativeAdListener {
    /**
     * May be null, and every call on it is guarded.
     */
    public final NativeAdCallback callback;
    public final NativeAd nativeAd;

    public NativeAdWrapper(NativeAdCallback callback, NativeAd nativeAd){
        this.callback = callback;
        this.nativeAd = nativeAd;
    }
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.v("AppLog", "FB NativeAds failed: " + adError.getErrorMessage());
        if(callback != null)
            callback.onAdFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The identity check turns a load event for any other ad object, or a null held ad, into a
        // failure report.
        if(nativeAd != null && nativeAd == ad){
            if(!nativeAd.isAdLoaded()){
                Log.v("AppLog", "FB NativeAds failed: not loaded");
                if(callback != null)
                    callback.onAdFailed();
                return;
            }
            // A loaded but invalidated ad counts as a failure, so the callback only receives an ad
            // that passed both checks.
            if(nativeAd.isAdInvalidated()){
                Log.v("AppLog", "FB NativeAds failed: isAdInvalidated");
                if(callback != null)
                    callback.onAdFailed();
                return;
            }
            // unregister any views bound to this NativeAd
            nativeAd.unregisterView();
            // return native ad through callback
            if(callback != null)
                callback.onAdLoaded(nativeAd);
        }else{
            Log.v("AppLog", "FB NativeAds failed: null");
            if(callback != null)
                callback.onAdFailed();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
