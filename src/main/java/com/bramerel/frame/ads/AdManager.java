/*
 * Routes banner, native and interstitial ad requests to a provider chosen by a short key string
 * such as "am", "fb" or "is", and at startup copies stored unit ids into AdUnitIds and parses the
 * provider priority lists into AdConfig. initAds has to run first: it sets the preferences file
 * name, overrides default ids, fills adTypeList, initializes the Google Mobile Ads and Audience
 * Network SDKs and then preloads interstitials along that list. showDefaultBanner and
 * showInterstitialWithClose start at the first key in adTypeList, or at "am" when there is no
 * list. For interstitials, a provider that answers onNextAd hands control to ChainAdCloseStage1,
 * which can walk up to four keys. Several keys, and any key not matched, are answered at once with
 * a failure or close callback instead of a load.
 */
package com.bramerel.frame.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import ads.FacebookAdLoader;
import ads.NativeAdWrapper;
import adutil.AdPreferences;
import helpers.AdUtils;
import adresolver.AdIdResolver;
import adcommon.AdClosedCallback;
import app.ads.callbacks.AdCloseListener;
import app.adloader.AdConfig;
import adunits.AdUnitIds;
import adcore.AdmobInterstitialHelper;
import adcommon.BannerAdCallback;
import adcore.BannerAdListener;
import adcore.BannerAdLoadCallback;
import adcommon.InterstitialLoadCallback;
import app.adloader.NativeAdCallback;
import adcore.NativeAdLoadedListener;
import adcore.NativeAdLoaderListener;

/**
 * 广告管理器 - 支持多种广告源的自动降级
 * 广告失败时自动尝试下一个广告源
 */
public class AdManager {

    /**
     * Tag for the id log lines in this class; IronSourceAds logs under the same literal string, so
     * one logcat filter shows both.
     */
    private static final String TAG = "AdLog";

    /**
     * 加载并显示 Banner 广告
     * @param activity 上下文
     * @param adContainer 广告容器
     * @param adType 广告类型 (1=横幅, 2=中矩形, 3=智能横幅)
     * @param isVip 为 true 时隐藏广告容器，不加载广告
     * @param providerKey 广告源key (am/fb/al/is/mp/sa)
     * @param callback 回调
     */
    public static void showBanner(Activity activity,
                                  ViewGroup adContainer,
                                  int adType,
                                  boolean isVip,
                                  String providerKey,
                                  BannerAdCallback callback) {
        String key = providerKey;

        // VIP is checked before the key, so even a null or unknown key reports onAdLoaded here
        // rather than onAdFailed, and the container is hidden.
        if (isVip) {
            adContainer.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAdLoaded();
            }
            return;
        }

        // A null key fails without changing the container's visibility, unlike the provider
        // branches below that hide it on failure.
        if (key == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (key.equals("am")) {
            // The "am" path reads its id through AdConfig.getAdmobBannerId rather than resolving a
            // configured or default id the way the other providers do.
            String bannerAdId = AdConfig.getInstance().getAdmobBannerId(activity);
            if (isVip) {
                adContainer.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAdLoaded();
                }
            } else {
                Log.v(TAG, "Admob banner id: " + bannerAdId);
                // With no id or no network, no AdView is created: the container is hidden and the
                // caller gets onAdFailed at once.
                if (AdUtils.isEmpty(bannerAdId) || !AdUtils.isConnected(activity)) {
                    adContainer.setVisibility(View.GONE);
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else {
                    AdView adView = new AdView(activity);
                    adView.setAdUnitId(bannerAdId);
                    // adType picks the size: 2 gives MEDIUM_RECTANGLE, 3 gives SMART_BANNER and 1
                    // gives BANNER; any other value sets no size on the view.
                    if (adType == 2) {
                        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    } else if (adType == 3) {
                        adView.setAdSize(AdSize.SMART_BANNER);
                    } else if (adType == 1) {
                        adView.setAdSize(AdSize.BANNER);
                    }
                    // The load result is reported later through BannerAdListener, which holds both
                    // the container and the caller's callback; this method returns before the ad
                    // has loaded.
                    adView.setAdListener(new BannerAdListener(adContainer, callback));
                    // The view is added to the container before loadAd, so it already occupies the
                    // container while the request is in flight.
                    adContainer.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            }
        } else if (key.equals("sa")) {
            // "sa" has no loader here and fails immediately, leaving the container as it is.
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (key.equals("fb")) {
            String fbId;
            // adType 2 uses the rectangle id and every other type the banner id; a non-empty
            // configured id wins over the AdUnitIds default, which initAds may have replaced from
            // preferences, and either one passes through AdIdResolver.resolve with false.
            AdConfig adConfig = AdConfig.getInstance();
            if (adType == 2) {
                if (adConfig.fbRectangleId != null && !adConfig.fbRectangleId.equals("")) {
                    fbId = AdIdResolver.getInstance().resolve(activity, adConfig.fbRectangleId, false);
                } else {
                    fbId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.fbRectangleDefault, false);
                }
            } else {
                if (adConfig.fbBannerId != null && !adConfig.fbBannerId.equals("")) {
                    fbId = AdIdResolver.getInstance().resolve(activity, adConfig.fbBannerId, false);
                } else {
                    fbId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.fbBannerDefault, false);
                }
            }
            // FacebookAdLoader receives the container, size type, resolved id and the caller's
            // callback, so success and failure are reported from there.
            FacebookAdLoader.loadBanner(activity, adContainer, adType, fbId, callback);
        } else if (key.equals("al")) {
            // For adType 2 the "al" path only calls initAlSdk before reporting failure; no ad is
            // requested.
            if (adType == 2) {
                AdConfig.getInstance().initAlSdk(activity);
                adContainer.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAdFailed();
                }
            } else {
                AdConfig adConfig = AdConfig.getInstance();
                String alId;
                if (adConfig.alBannerId != null && !adConfig.alBannerId.equals("")) {
                    alId = AdIdResolver.getInstance().resolve(activity, adConfig.alBannerId, false);
                } else {
                    alId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.alBannerDefault, false);
                }
                // Both "al" branches end the same way: container hidden and onAdFailed, whatever
                // id was resolved.
                adContainer.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAdFailed();
                }
            }
        } else if (key.equals("is")) {
            // IronSourceAds decides the banner size from adType itself and hides the container
            // when offline.
            IronSourceAds.showBanner(activity, adContainer, adType, callback);
        } else if (key.equals("mp")) {
            // Every "mp" branch resolves an id, either rectangle or banner depending on adType,
            // then hides the container and reports failure.
            if (adType == 2) {
                AdConfig adConfig = AdConfig.getInstance();
                String mpId;
                if (adConfig.mpRectangleId != null && !adConfig.mpRectangleId.equals("")) {
                    mpId = AdIdResolver.getInstance().resolve(activity, adConfig.mpRectangleId, false);
                } else {
                    mpId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.mpRectangleDefault, false);
                }
                adContainer.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAdFailed();
                }
            } else {
                AdConfig adConfig = AdConfig.getInstance();
                String mpId;
                if (adConfig.mpBannerId != null && !adConfig.mpBannerId.equals("")) {
                    mpId = AdIdResolver.getInstance().resolve(activity, adConfig.mpBannerId, false);
                } else {
                    mpId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.mpBannerDefault, false);
                }
                adContainer.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAdFailed();
                }
            }
        } else {
            // Keys matching no branch fail without hiding the container.
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    /**
     * 加载 Native 广告
     * @param activity 上下文
     * @param providerKey 广告源key
     * @param adType 广告类型 (未使用)
     * @param isVip 是否VIP (未使用)
     * @param callback 回调
     */
    public static void loadNativeAd(Activity activity,
                                    String providerKey,
                                    int adType,
                                    boolean isVip,
                                    NativeAdCallback callback) {
        String key = providerKey;
        if (key == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (key.equals("am")) {
            // The native id comes from a non-empty configured value or else the AdUnitIds default,
            // resolved through AdIdResolver.
            AdConfig adConfig = AdConfig.getInstance();
            String admobId;
            if (adConfig.admobNativeId != null && !adConfig.admobNativeId.equals("")) {
                admobId = AdIdResolver.getInstance().resolve(activity, adConfig.admobNativeId, false);
            } else {
                admobId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.admobNativeDefault, false);
            }
            Log.v(TAG, "Admob native id: " + admobId);
            // With no native id the code falls back to a medium-rectangle AdView on the banner id
            // and hands it to onAdLoaded without calling loadAd here; if the callback is null that
            // view is dropped.
            if (AdUtils.isEmpty(admobId)) {
                String rectBannerId = AdConfig.getInstance().getAdmobBannerId(activity);
                if (AdUtils.isEmpty(rectBannerId)) {
                    if (callback != null) {
                        callback.onAdFailed();
                    }
                } else {
                    Log.v(TAG, "Admob native rectangle id: " + rectBannerId);
                    AdView adView = new AdView(activity);
                    adView.setAdUnitId(rectBannerId);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    if (callback != null) {
                        callback.onAdLoaded(adView);
                    }
                }
            } else {
                // The builder carries the native listener registered just below into the loader
                // built afterwards, so native ads go to NativeAdLoadedListener and load events to
                // NativeAdLoaderListener, both wrapping the caller's callback.
                AdLoader.Builder builder = new AdLoader.Builder(activity, admobId);
                builder.forUnifiedNativeAd(new NativeAdLoadedListener(callback))
                        .build();
                builder.withAdListener(new NativeAdLoaderListener(callback)).build().loadAd(new AdRequest.Builder().build());
            }
        } else if (key.equals("sa")) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (key.equals("fb")) {
            AdConfig adConfig = AdConfig.getInstance();
            String fbNativeId;
            if (adConfig.fbNativeId != null && !adConfig.fbNativeId.equals("")) {
                fbNativeId = AdIdResolver.getInstance().resolve(activity, adConfig.fbNativeId, false);
            } else {
                fbNativeId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.fbNativeDefault, false);
            }
            Log.v(TAG, "FB native id: " + fbNativeId);
            // A null or empty resolved id fails before any NativeAd is constructed.
            if (fbNativeId == null || fbNativeId.equals("")) {
                Log.v(TAG, "FB NativeAds failed adsId = null");
                if (callback != null) {
                    callback.onAdFailed();
                }
            } else {
                NativeAd nativeAd = new NativeAd(activity, fbNativeId);
                // NativeAdWrapper holds both the caller's callback and the ad, and is registered
                // as the ad's listener, so load results reach the caller through it.
                NativeAdWrapper adWrapper = new NativeAdWrapper(callback, nativeAd);
                NativeAdBase.NativeLoadAdConfig loadConfig = nativeAd.buildLoadAdConfig().withAdListener(adWrapper).build();
                nativeAd.loadAd(loadConfig);
            }
        } else if (key.equals("al")) {
            // "al" initializes its SDK through AdConfig but still reports failure for the native
            // request.
            AdConfig.getInstance().initAlSdk(activity);
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (key.equals("is")) {
            // For "is" the native slot is filled by a rectangle IronSource banner layout.
            IronSourceAds.loadNativeBanner(activity, callback);
        } else if (key.equals("mp")) {
            // "mp" resolves its native id, then reports failure without loading anything.
            AdConfig adConfig = AdConfig.getInstance();
            String mpNativeId;
            if (adConfig.mpNativeId != null && !adConfig.mpNativeId.equals("")) {
                mpNativeId = AdIdResolver.getInstance().resolve(activity, adConfig.mpNativeId, false);
            } else {
                mpNativeId = AdIdResolver.getInstance().resolve(activity, AdUnitIds.mpNativeDefault, false);
            }
            if (callback != null) {
                callback.onAdFailed();
            }
        } else {
            // Keys matching no branch fail.
            if (callback != null) {
                callback.onAdFailed();
            }
        }
    }

    /**
     * 显示插屏广告
     * @param activity 上下文
     * @param isVip 为 true 时不显示广告，直接回调关闭
     * @param providerKey 广告源key
     * @param isHome 是否使用第二个插屏广告位
     * @param callback 关闭回调
     */
    public static void showInterstitial(Activity activity,
                                        boolean isVip,
                                        String providerKey,
                                        boolean isHome,
                                        AdClosedCallback callback) {
        String key = providerKey;
        // VIP and a null key both go straight to onAdClosed, so the caller continues as if an ad
        // had been shown and dismissed; no provider is contacted.
        if (isVip) {
            if (callback != null) {
                callback.onAdClosed();
            }
        } else if (key == null) {
            if (callback != null) {
                callback.onAdClosed();
            }
        } else if (key.equals("sa")) {
            // "sa" is treated as closed, not as a reason to try the next provider.
            if (callback != null) {
                callback.onAdClosed();
            }
        } else if (key.equals("am")) {
            // 显示 Admob 插屏广告
            if (isHome) {
                // isHome selects the secondary Admob slot with flag true, otherwise the main slot
                // with false; isVip is always false by this point because the VIP case returned
                // above.
                AdmobInterstitialHelper.showInterstitial(activity, callback, isVip, AdmobInterstitialHelper.secondaryKey, true);
            } else {
                AdmobInterstitialHelper.showInterstitial(activity, callback, isVip, AdmobInterstitialHelper.mainKey, false);
            }
        } else if (key.equals("fb")) {
            // 显示 Facebook 插屏广告
            if (isHome) {
                // These interstitial objects are the ones stored by loadInterstitial for "fb";
                // isHome picks the second one.
                FacebookAdLoader.showInterstitial(activity, FacebookAdLoader.secondInterstitial, true, callback);
            } else {
                FacebookAdLoader.showInterstitial(activity, FacebookAdLoader.mainInterstitial, false, callback);
            }
        } else if (key.equals("al")) {
            // "al" reports closed without showing an ad.
            if (callback != null) {
                callback.onAdClosed();
            }
        } else if (key.equals("is")) {
            // IronSourceAds answers onNextAd when offline or not ready and onAdClosed when
            // throttled, so a chain only moves on in the first case.
            IronSourceAds.showInterstitial(activity, callback);
        } else if (key.equals("mp")) {
            if (callback != null) {
                // "mp" answers onNextAd, which in a ChainAdCloseStage callback shows the next key
                // and in a plain close callback just closes.
                callback.onNextAd();
            }
        } else {
            if (callback != null) {
                // Keys matching no branch are treated as closed.
                callback.onAdClosed();
            }
        }
    }

    /**
     * 加载插屏广告
     * @param context 上下文
     * @param providerKey 广告源key
     * @param callback 加载回调
     */
    public static void loadInterstitial(Context context,
                                        String providerKey,
                                        InterstitialLoadCallback callback) {
        String key = providerKey;
        // A null key and "sa" both fail, letting a preload chain move on to the next key.
        if (key == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (key.equals("sa")) {
            if (callback != null) {
                callback.onAdFailed();
            }
        } else if (key.equals("am")) {
            // 加载 Admob 插屏广告
            AdmobInterstitialHelper.loadInterstitial(context, AdConfig.getInstance().getAdmobInterstitialId(context), callback);
            // The secondary slot is loaded as well, with a null callback, so only the main slot's
            // result reaches the caller.
            AdmobInterstitialHelper.loadSecondaryInterstitial(context, AdConfig.getInstance().getAdmobSecondInterstitialId(context), null);
        } else if (key.equals("fb")) {
            // 加载 Facebook 插屏广告
            FacebookAdLoader.mainInterstitial = FacebookAdLoader.loadInterstitial(context, AdConfig.getInstance().getFbInterstitialId(context), callback);
            // The loaded objects go into static fields that showInterstitial reads later; each
            // call replaces whatever was stored before.
            FacebookAdLoader.secondInterstitial = FacebookAdLoader.loadInterstitial(context, AdConfig.getInstance().getFbSecondInterstitialId(context), null);
        } else if (key.equals("al")) {
            if (callback != null) {
                // "al" fails the load so a preload chain tries the next key.
                callback.onAdFailed();
            }
        } else if (key.equals("is")) {
            // IronSource 这里直接回调成功
            if (callback != null) {
                // Loading for this provider happens in IronSourceAds.initSdk and again when a show
                // finds no ready ad.
                callback.onAdLoaded();
            }
        } else if (key.equals("mp")) {
            if (callback != null) {
                // "mp" reports loaded without any request, which stops a preload chain at this
                // key.
                callback.onAdLoaded();
            }
        } else {
            if (callback != null) {
                // Keys matching no branch fail.
                callback.onAdFailed();
            }
        }
    }

    /**
     * 预加载插屏广告链 - 按广告源优先级链加载
     * @param context 上下文
     */
    public static void preloadInterstitialChain(final Context context) {
        // Tries adTypeList in order, up to four keys: each onAdFailed loads the next index and
        // each onAdLoaded stops. For ["fb","am"], a failed "fb" load moves to "am" and the chain
        // ends whatever "am" reports. A list starting with "is" or "mp" stops at once, since those
        // report loaded. The list size is re-read from AdConfig before each step.
        if (AdConfig.getInstance().hasAdTypeList()) {
            loadInterstitial(context, AdConfig.getInstance().adTypeList.get(0), new InterstitialLoadCallback() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailed() {
                    if (AdConfig.getInstance().adTypeList.size() > 1) {
                        loadInterstitial(context, AdConfig.getInstance().adTypeList.get(1), new InterstitialLoadCallback() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdFailed() {
                                if (AdConfig.getInstance().adTypeList.size() > 2) {
                                    loadInterstitial(context, AdConfig.getInstance().adTypeList.get(2), new InterstitialLoadCallback() {
                                        @Override
                                        public void onAdLoaded() {
                                        }

                                        @Override
                                        public void onAdFailed() {
                                            if (AdConfig.getInstance().adTypeList.size() > 3) {
                                                // The fourth load passes a null callback, so the
                                                // chain never goes past index 3.
                                                loadInterstitial(context, AdConfig.getInstance().adTypeList.get(3), null);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // Without a provider list only "am" is preloaded, and with no callback.
            loadInterstitial(context, "am", null);
        }
    }

    /**
     * 初始化所有广告
     * @param context 上下文
     * @param prefsName 配置文件名
     */
    public static void initAds(Context context, String prefsName) {
        // Each stored id replaces its AdUnitIds default only when non-empty; a missing or empty
        // entry leaves the built-in default in place.
        String key;

        // Set before any read, since the interval lookup below opens the preferences file by this
        // name.
        AdPreferences.prefsName = prefsName;

        key = AdPreferences.getString(context, "am_ba");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.admobBannerDefault = key;
        }

        key = AdPreferences.getString(context, "am_in");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.admobInterstitialDefault = key;
        }

        key = AdPreferences.getString(context, "am_home_in");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.admobHomeInterstitialDefault = key;
        }

        key = AdPreferences.getString(context, "am_na");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.admobNativeDefault = key;
        }

        key = AdPreferences.getString(context, "am_vi");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.admobVideoDefault = key;
        }

        key = AdPreferences.getString(context, "am_oa");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "fb_ba");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.fbBannerDefault = key;
        }

        key = AdPreferences.getString(context, "fb_re");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.fbRectangleDefault = key;
        }

        key = AdPreferences.getString(context, "fb_in");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.fbInterstitialDefault = key;
        }

        key = AdPreferences.getString(context, "fb_home_in");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.fbHomeInterstitialDefault = key;
        }

        key = AdPreferences.getString(context, "fb_na");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.fbNativeDefault = key;
        }

        key = AdPreferences.getString(context, "fb_vi");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "sa_id");
        if (!AdUtils.isEmpty(key)) {
        }

        // per_inner is read as a long defaulting to 0; only positive values overwrite the
        // interstitial throttles in both AdmobInterstitialHelper and IronSourceAds. For example,
        // 30000 gives both a 30000 ms minimum gap, while 0 or a negative value keeps their current
        // settings.
        long interval = context.getSharedPreferences(AdPreferences.prefsName, 0).getLong("per_inner", 0);
        if (interval > 0) {
            AdmobInterstitialHelper.intervalMs = interval;
            IronSourceAds.showIntervalMs = interval;
        }

        key = AdPreferences.getString(context, "al_ba");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.alBannerDefault = key;
        }

        key = AdPreferences.getString(context, "al_re");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.alRectangleDefault = key;
        }

        key = AdPreferences.getString(context, "al_in");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "al_vi");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "al_na");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "is_id");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "mp_ba");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.mpBannerDefault = key;
        }

        key = AdPreferences.getString(context, "mp_re");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.mpRectangleDefault = key;
        }

        key = AdPreferences.getString(context, "mp_in");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.mpInterstitialDefault = key;
        }

        key = AdPreferences.getString(context, "mp_vi");
        if (!AdUtils.isEmpty(key)) {
        }

        key = AdPreferences.getString(context, "mp_na");
        if (!AdUtils.isEmpty(key)) {
            AdUnitIds.mpNativeDefault = key;
        }

        // The list is parsed into a new ArrayList and only handed to AdConfig after the whole
        // array is read, so malformed JSON prints a stack trace and leaves the existing list
        // unchanged. For example, ["fb","am"] becomes [fb, am].
        key = AdPreferences.getString(context, "ad_type_list");
        if (!AdUtils.isEmpty(key)) {
            try {
                JSONArray jsonArray = new JSONArray(key);
                List<String> typeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    typeList.add(jsonArray.optString(i));
                }
                AdConfig.getInstance().setAdTypeList(typeList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The reward, allow and forbid lists use parseJsonList with the same rule: a parse error
        // keeps the previous AdConfig value.
        key = AdPreferences.getString(context, "ad_reward_type_list");
        if (!AdUtils.isEmpty(key)) {
            try {
                List<String> rewardList = parseJsonList(key);
                AdConfig.getInstance().rewardTypeList = rewardList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        key = AdPreferences.getString(context, "nation_allow");
        if (!AdUtils.isEmpty(key)) {
            try {
                List<String> allowList = parseJsonList(key);
                AdConfig.getInstance().nationAllowList = allowList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        key = AdPreferences.getString(context, "nation_forbid");
        if (!AdUtils.isEmpty(key)) {
            try {
                List<String> forbidList = parseJsonList(key);
                AdConfig.getInstance().nationForbidList = forbidList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The preload starts only after both SDK initialize calls and after adTypeList has been
        // set, because preloadInterstitialChain reads that list; AdIdResolver is initialized last.
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
        preloadInterstitialChain(context);
        AdIdResolver.getInstance().init(context);
    }

    /**
     * 显示默认 Banner 广告
     * @param activity 上下文
     * @param adContainer 广告容器
     * @param adType 广告类型
     */
    public static void showDefaultBanner(Activity activity, ViewGroup adContainer, int adType) {
        // With a list, the first key is shown with a BannerAdLoadCallback built from the
        // container, activity and adType; without one, "am" is shown with no callback, so a
        // failure just hides the container.
        if (AdConfig.getInstance().hasAdTypeList()) {
            showBanner(activity, adContainer, adType, false, AdConfig.getInstance().adTypeList.get(0), new BannerAdLoadCallback(
                    null, adContainer, activity, adType, false));
        } else {
            showBanner(activity, adContainer, adType, false, "am", null);
        }
    }

    /**
     * 显示带关闭回调的插屏广告
     * @param activity 上下文
     * @param listener 关闭监听器
     * @param isVip 是否VIP
     * @param isHome 是否使用第二个插屏广告位
     */
    public static void showInterstitialWithClose(Activity activity,
                                                AdCloseListener listener,
                                                boolean isVip,
                                                boolean isHome) {
        // Both callbacks map to listener.onClose, which makes this the terminal callback: it is
        // used directly without a list and reaches the fourth key through ChainAdCloseStage3.
        AdClosedCallback callback = new AdClosedCallback() {
            @Override
            public void onNextAd() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        };

        if (AdConfig.getInstance().hasAdTypeList()) {
            // Example with ["mp","am"]: "mp" answers onNextAd, so ChainAdCloseStage1 shows "am"
            // with ChainAdCloseStage2, and when "am" closes, stage 2 calls listener.onClose.
            showInterstitial(activity, isVip, AdConfig.getInstance().adTypeList.get(0), isHome,
                    new ChainAdCloseStage1(listener, activity, isVip, isHome, callback));
        } else {
            showInterstitial(activity, isVip, "am", isHome, callback);
        }
    }

    /**
     * 解析JSON数组为字符串列表
     * @param jsonStr JSON字符串
     * @return 字符串列表
     * @throws JSONException 解析异常
     */
    public static List<String> parseJsonList(String jsonStr) throws JSONException {
        // Throws JSONException on malformed input; an empty array gives an empty list.
        JSONArray jsonArray = new JSONArray(jsonStr);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optString(i));
        }
        return list;
    }
}
