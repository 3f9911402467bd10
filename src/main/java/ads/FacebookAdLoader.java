/*
 * Loads and shows Facebook Audience Network interstitial and banner ads, and reports the results
 * through the app's callback interfaces. loadInterstitial starts an asynchronous load and returns
 * the ad object at once. Callers keep that object, for example in mainInterstitial or
 * secondInterstitial, and later pass it to showInterstitial, which either shows the ad or tells
 * the caller to go on with onNextAd. When showInterstitial gets null, it starts loading a
 * replacement into one of the two static slots for a later call. loadBanner creates an AdView
 * inside a given container and hides the container when the banner cannot load.
 */
package ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import helpers.AdUtils;

import adcommon.AdClosedCallback;
import app.adloader.AdConfig;
import adcommon.BannerAdCallback;
import adcommon.InterstitialLoadCallback;

public class FacebookAdLoader {
    /**
     * Static slots shared across the app. The main slot holds the regular interstitial, and the
     * second slot is the one refilled when showInterstitial is called with isSave true.
     */
    public static InterstitialAd mainInterstitial;
    public static InterstitialAd secondInterstitial;
    /**
     * Each loadBanner call replaces this, so it only refers to the most recent banner.
     */
    public static AdView bannerView;
    /**
     * Returns before the ad has loaded, and the callback hears onAdLoaded or onAdFailed later from
     * the listener. A null or empty id fails at once and returns null, so callers must accept a
     * null ad.
     */
    public static InterstitialAd loadInterstitial(final Context context, String placementId, final InterstitialLoadCallback callback) {
        Log.v("AppLog", "FB innit interstitial id: " + placementId);
        if (placementId == null || placementId.equals("")){
            if(callback != null)
                callback.onAdFailed();
            return null;
        }
        InterstitialAd mInterstitialFb = new InterstitialAd(context, placementId);
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.v("AppLog", "FB Interstitial Init error: " + adError.getErrorMessage());
                if(callback != null){
                    callback.onAdFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.v("AppLog","FB Interstitial init success");
                if(callback != null){
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        };

        InterstitialAd.InterstitialLoadAdConfig adConfig = mInterstitialFb.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        // Loading is asynchronous, so the returned object is usually not ready to show yet.
        mInterstitialFb.loadAd(adConfig);
        return mInterstitialFb;

    }


    /**
     * Calls onNextAd at once in every branch where no ad is shown; when a loaded ad is shown, no
     * callback is made here. isSave only matters when interstitial is null, where it picks which
     * slot and placement id to refill.
     */
    public static void showInterstitial(final Context ctx, final InterstitialAd interstitial,
                                        boolean isSave, final AdClosedCallback callback) {
        if(interstitial != null) {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.v("AppLog", "FB Interstitial error: " + adError.getErrorMessage());
                    if(callback != null){
                        callback.onNextAd();
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if(callback != null){
                        // Reports the close before reloading, so the caller can go on while the
                        // same object fetches its next ad.
                        callback.onAdClosed();
                    }
                    interstitial.loadAd();
                }
            };
            InterstitialAd.InterstitialLoadAdConfig adConfig = interstitial.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();

            // Checked before isAdLoaded so an invalidated ad is not shown, and the caller is sent
            // on to the next ad instead.
            if(interstitial.isAdInvalidated()){
                Log.v("AppLog", "FB Interstitial invalidated");
                interstitial.buildLoadAdConfig().withAdListener(null).build();
                if(callback != null)
                    callback.onNextAd();
            }else if(interstitial.isAdLoaded()){

                interstitial.show();
            }else{
                interstitial.buildLoadAdConfig().withAdListener(null).build();
                // The ad is not ready yet. A load is started so a later call may find it loaded,
                // and the caller moves on now rather than waiting.
                interstitial.loadAd();
                if(callback != null)
                    callback.onNextAd();
            }

        }else{
            Log.v("AppLog", "FB Interstitial mInterstitialFb = null");
            AdConfig adConfig = AdConfig.getInstance();
            // The replacement is loaded with no callback and is only stored, so this call cannot
            // show it; only a later call that passes the stored object can.
            if(isSave){
                secondInterstitial = FacebookAdLoader.loadInterstitial(ctx, adConfig.getFbSecondInterstitialId(ctx), null);
            }
            else {
                mainInterstitial = FacebookAdLoader.loadInterstitial(ctx, adConfig.getFbInterstitialId(ctx), null);
            }
            if(callback != null)
                callback.onNextAd();
        }
    }

    public static void loadBanner(Context ctx, final ViewGroup container,
                                  int size, String placementId, final BannerAdCallback callback){
        // Also stops when AdUtils.canShowAds returns false, and hides the container with GONE so
        // it takes no layout space.
        if((placementId == null || placementId.equals("")) || !AdUtils.canShowAds(ctx)){
            container.setVisibility(View.GONE);
            if(callback != null)
                callback.onAdFailed();
            return;
        }

        Log.v("AppLog", "FB banner id: " + placementId);
        // A size of 2 selects the rectangle that is 250 high; any other value, such as 0 or 1,
        // gives the banner that is 50 high.
        AdSize adSize = (size == 2)? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_50;
        bannerView = new AdView(ctx, placementId, adSize);
        // The view is added before loading, and on error the whole container is hidden.
        if(container != null) container.addView(bannerView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.v("AppLog", "FB banner error: " + adError.getErrorMessage());
                container.setVisibility(View.GONE);
                if(callback != null)
                    callback.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if(callback != null)
                    callback.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        AdView.AdViewLoadConfig adConfig = bannerView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        bannerView.loadAd(adConfig);
    }


}
