package adcore;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

import adcommon.BannerAdCallback;

/**
 * AdMob banner load events: a loaded banner shows its container, a failed one hides it. Both reach
 * the callback, which may be null.
 */
public class BannerAdListener extends AdListener {
    public final ViewGroup container;
    public final BannerAdCallback callback;

    public BannerAdListener(ViewGroup container, BannerAdCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
        if (callback != null) {
            callback.onAdLoaded();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        container.setVisibility(View.GONE);
        if (callback != null) {
            callback.onAdFailed();
        }
    }
}
