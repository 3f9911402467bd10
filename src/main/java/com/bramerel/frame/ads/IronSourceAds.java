/*
 * Wraps IronSource SDK calls for banners, a native-slot rectangle banner and interstitials.
 * initSdk must first run with a non-empty app key; it initializes the interstitial, rewarded video
 * and banner units and requests the first interstitial. bannerLayout is static state that each
 * banner creation overwrites, and lastShowTime with showIntervalMs throttles interstitial shows.
 * The outcomes passed to callbacks are decided from connectivity, elapsed time and readiness at
 * call time, not from the listeners registered with the SDK.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import helpers.AdUtils;
import adcommon.AdClosedCallback;
import adcommon.BannerAdCallback;
import app.adloader.NativeAdCallback;

/**
 * IronSource 广告工具类
 */
public class IronSourceAds {

    /**
     * Holds the most recently created layout from either banner method; each creation replaces the
     * previous reference.
     */
    public static IronSourceBannerLayout bannerLayout;
    /**
     * Starts at 0, so the first show passes the throttle unless showIntervalMs exceeds the current
     * epoch milliseconds.
     */
    public static long lastShowTime;
    /**
     * Starts at 0 and is set by AdManager.initAds from per_inner when that value is positive.
     */
    public static long showIntervalMs;

    /**
     * 加载原生 Banner
     * @param activity 上下文
     * @param callback 回调
     */
    public static void loadNativeBanner(Activity activity, final NativeAdCallback callback) {
        boolean isConnected = AdUtils.isConnected(activity);
        // Offline means failure without creating a layout.
        if (!isConnected) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else {
            bannerLayout = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
            bannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                }

                @Override
                public void onBannerAdClicked() {
                }

                @Override
                public void onBannerAdScreenPresented() {
                }

                @Override
                public void onBannerAdScreenDismissed() {
                }

                @Override
                public void onBannerAdLeftApplication() {
                }
            });
            Log.v("AdLog", "IronSource NATIVE loadBanner");
            // The caller gets the layout before loading starts, so it can attach the view while
            // IronSource fills it.
            if (callback != null) {
                callback.onAdLoaded(bannerLayout);
            }
            IronSource.loadBanner(bannerLayout);
        }
    }

    /**
     * 初始化 IronSource SDK
     * @param activity 上下文
     * @param appKey 应用密钥
     */
    public static void initSdk(Activity activity, String appKey) {
        Log.v("AdLog", "IronSource init id: " + appKey);
        // An empty key skips both init and the interstitial preload.
        if (!AdUtils.isEmpty(appKey)) {
            IronSource.init(activity, appKey, new IronSource.AD_UNIT[]{
                    IronSource.AD_UNIT.INTERSTITIAL,
                    IronSource.AD_UNIT.REWARDED_VIDEO,
                    IronSource.AD_UNIT.BANNER});
            loadInterstitial();
        }
    }

    /**
     * 显示 Banner 广告
     * @param activity 上下文
     * @param container 广告容器
     * @param adType 广告类型
     * @param callback 回调
     */
    public static void showBanner(Activity activity, ViewGroup container, int adType, final BannerAdCallback callback) {
        boolean isConnected = AdUtils.isConnected(activity);
        if (!isConnected) {
            container.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAdFailed();
            }
        } else {
            ISBannerSize bannerSize = ISBannerSize.BANNER;
            // Types 2 and 3 use LARGE and every other type uses BANNER.
            if (adType == 2 || adType == 3) {
                bannerSize = ISBannerSize.LARGE;
            }
            Log.v("AdLog", "IronSource load banner");
            bannerLayout = IronSource.createBanner(activity, bannerSize);
            bannerLayout.setBannerListener(new BannerListener() {
                @Override
                public void onBannerAdLoaded() {
                }

                @Override
                public void onBannerAdLoadFailed(IronSourceError error) {
                }

                @Override
                public void onBannerAdClicked() {
                }

                @Override
                public void onBannerAdScreenPresented() {
                }

                @Override
                public void onBannerAdScreenDismissed() {
                }

                @Override
                public void onBannerAdLeftApplication() {
                }
            });
            // The layout is added to the container before the load request, so it sits in the
            // container while loading.
            container.addView(bannerLayout);
            IronSource.loadBanner(bannerLayout);
        }
    }

    /**
     * 加载插屏广告
     */
    public static void loadInterstitial() {
        // Requests the next interstitial; initSdk and showInterstitial also call it when no ad is
        // ready.
        IronSource.loadInterstitial();
    }

    /**
     * 显示插屏广告
     * @param context 上下文
     * @param callback 关闭回调
     */
    public static void showInterstitial(Context context, final AdClosedCallback callback) {
        boolean isConnected = AdUtils.isConnected(context);
        // Offline answers onNextAd rather than onAdClosed, so a chain moves on to the next
        // provider.
        if (!isConnected) {
            if (callback != null) {
                callback.onNextAd();
            }
        } else {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError error) {
                }

                @Override
                public void onInterstitialAdShowSucceeded() {
                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError error) {
                }

                @Override
                public void onInterstitialAdClicked() {
                }

                @Override
                public void onInterstitialAdOpened() {
                }

                @Override
                public void onInterstitialAdClosed() {
                }
            });
            // Throttle check: with showIntervalMs 30000 and the last show 20000 ms ago, 20000 <=
            // 30000, so the caller gets onAdClosed and nothing is shown. With an interval of 0,
            // only a call in the same millisecond is throttled.
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastShowTime;
            if (timeDiff <= showIntervalMs) {
                if (callback != null) {
                    callback.onAdClosed();
                }
            } else {
                // A ready ad is shown and the time is stamped afterwards; otherwise another load
                // is requested and onNextAd lets the chain try the next provider, while a later
                // call may find the ad ready.
                boolean isReady = IronSource.isInterstitialReady();
                if (isReady) {
                    IronSource.showInterstitial();
                    lastShowTime = System.currentTimeMillis();
                } else {
                    IronSource.loadInterstitial();
                    if (callback != null) {
                        callback.onNextAd();
                    }
                }
            }
        }
    }
}
