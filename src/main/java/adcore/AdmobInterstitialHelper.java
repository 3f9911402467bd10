package adcore;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import adcommon.AdClosedCallback;
import adcommon.InterstitialLoadCallback;
import app.adloader.AdConfig;
import helpers.AdUtils;

/**
 * The two AdMob interstitial slots: mainKey and secondaryKey (the home slot) hold the loaded ads
 * that showInterstitial is given.
 */
public class AdmobInterstitialHelper {
    public static InterstitialAd mainKey;
    public static InterstitialAd secondaryKey;
    // Minimum time between two shows (per_inner); 0 until initAds applies a positive value.
    public static long intervalMs;
    public static long lastShowTime;

    public static void loadInterstitial(Context context, String adUnitId, InterstitialLoadCallback callback) {
        mainKey = load(context, adUnitId, callback);
    }

    public static void loadSecondaryInterstitial(Context context, String adUnitId, InterstitialLoadCallback callback) {
        secondaryKey = load(context, adUnitId, callback);
    }

    // An empty id fails at once and gives no ad; otherwise the ad comes back while it loads.
    public static InterstitialAd load(Context context, String adUnitId, final InterstitialLoadCallback callback) {
        Log.v("AdLog", "Admob interstitial id: " + adUnitId);
        if (AdUtils.isEmpty(adUnitId)) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return null;
        }
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (callback != null) {
                    callback.onAdFailed();
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }

    /**
     * Inside the interval the call counts as closed. A loaded ad is shown and reports onAdClosed
     * when dismissed; otherwise the slot is loaded again for a later call and the chain moves on.
     */
    public static void showInterstitial(Activity activity, final AdClosedCallback callback, boolean isVip,
                                        InterstitialAd ad, final boolean isHome) {
        if (isVip || System.currentTimeMillis() - lastShowTime <= intervalMs) {
            if (callback != null) {
                callback.onAdClosed();
            }
            return;
        }
        if (ad != null && ad.isLoaded()) {
            final Context context = activity.getApplicationContext();
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    reload(context, isHome);
                }
            });
            ad.show();
            lastShowTime = System.currentTimeMillis();
            return;
        }
        reload(activity.getApplicationContext(), isHome);
        if (callback != null) {
            callback.onNextAd();
        }
    }

    private static void reload(Context context, boolean isHome) {
        if (isHome) {
            loadSecondaryInterstitial(context, AdConfig.getInstance().getAdmobSecondInterstitialId(context), null);
        } else {
            loadInterstitial(context, AdConfig.getInstance().getAdmobInterstitialId(context), null);
        }
    }
}
