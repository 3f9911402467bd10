// Stand-in for the IronSource mediation SDK: no ad is ever ready; banner and interstitial loads fail with no fill.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static final int NO_FILL = 509;
    private static InterstitialListener interstitialListener;

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO, BANNER
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Unlike the real SDK, no banner is fetched: the listener that is set when the post runs gets
     * a no-fill error.
     */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (banner.bannerListener != null) {
                    banner.bannerListener.onBannerAdLoadFailed(new IronSourceError(NO_FILL, "No ads to show"));
                }
            }
        });
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(NO_FILL, "No ads to show"));
                }
            }
        });
    }

    /**
     * Always false here, unlike the real SDK once an interstitial loads.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }
}
