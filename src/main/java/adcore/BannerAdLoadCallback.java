package adcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.frame.ads.AdManager;

import java.util.List;

import adcommon.BannerAdCallback;
import app.adloader.AdConfig;

/**
 * The banner chain of AdManager.showDefaultBanner: each failure tries the next key of adTypeList
 * in the same container, at most four keys. The outer callback (may be null) hears the first
 * success, or the failure of the last key.
 */
public class BannerAdLoadCallback implements BannerAdCallback {
    public final BannerAdCallback callback;
    public final ViewGroup container;
    public final Activity activity;
    public final int adType;
    public final boolean isVip;
    public int index = 0;

    public BannerAdLoadCallback(BannerAdCallback callback, ViewGroup container, Activity activity, int adType, boolean isVip) {
        this.callback = callback;
        this.container = container;
        this.activity = activity;
        this.adType = adType;
        this.isVip = isVip;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed() {
        List<String> keys = AdConfig.getInstance().adTypeList;
        index++;
        if (keys != null && index < keys.size() && index < 4) {
            AdManager.showBanner(activity, container, adType, isVip, keys.get(index), this);
        } else if (callback != null) {
            callback.onAdFailed();
        }
    }
}
