package app.adloader;

import android.app.Activity;

import com.bramerel.frame.ads.AdManager;

import java.util.List;

/**
 * The native-ad chain: each failure tries the next key of adTypeList; the wrapped callback hears
 * the first loaded ad, or the failure of the last key.
 */
public class FallbackAdCallback implements NativeAdCallback {
    public final NativeAdCallback callback;
    public final Activity activity;
    public final int adType;
    public final boolean isVip;
    public int index = 0;

    public FallbackAdCallback(NativeAdCallback callback, Activity activity, int adType, boolean isVip) {
        this.callback = callback;
        this.activity = activity;
        this.adType = adType;
        this.isVip = isVip;
    }

    @Override
    public void onAdLoaded(Object ad) {
        callback.onAdLoaded(ad);
    }

    @Override
    public void onAdFailed() {
        List<String> keys = AdConfig.getInstance().adTypeList;
        index++;
        if (keys != null && index < keys.size()) {
            AdManager.loadNativeAd(activity, keys.get(index), adType, isVip, this);
        } else {
            callback.onAdFailed();
        }
    }
}
