package app.adloader;

import android.content.Context;
import android.util.Log;

import java.util.List;

import adresolver.AdIdResolver;
import adunits.AdUnitIds;

/**
 * The ad configuration: the provider keys in priority order ("am", "fb", "is", "al", "mp", "sa"),
 * ids configured over the AdUnitIds defaults, and the nation lists. AdManager.initAds fills it from
 * the stored remote config.
 */
public class AdConfig {
    private static AdConfig instance;

    public List<String> adTypeList;
    public List<String> rewardTypeList;
    public List<String> nationAllowList;
    public List<String> nationForbidList;
    public String unitId;
    // Set when the remote config was fetched in this run.
    public boolean ready;
    public boolean alSdkInitialized;

    public String admobNativeId;
    public String fbBannerId;
    public String fbRectangleId;
    public String fbNativeId;
    public String alBannerId;
    public String mpBannerId;
    public String mpRectangleId;
    public String mpNativeId;

    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    // Records the outcome of the remote config fetch.
    public static void update(Context context, boolean fetched, int status) {
        getInstance().ready = fetched;
        Log.v("AdLog", "Ad config " + (fetched ? "fetched" : "not fetched") + ", status " + status);
    }

    public boolean isReady() {
        return ready && hasAdTypeList();
    }

    public boolean hasAdTypeList() {
        return adTypeList != null && !adTypeList.isEmpty();
    }

    public void setAdTypeList(List<String> adTypeList) {
        this.adTypeList = adTypeList;
    }

    // AppLovin has no SDK in this build; its keys always fail, so this only marks it started once.
    public void initAlSdk(Context context) {
        if (!alSdkInitialized) {
            alSdkInitialized = true;
            Log.v("AdLog", "AppLovin init");
        }
    }

    public String getAdmobBannerId(Context context) {
        return AdIdResolver.getInstance().resolve(context, AdUnitIds.admobBannerDefault, false);
    }

    public String getAdmobInterstitialId(Context context) {
        return AdIdResolver.getInstance().resolve(context, AdUnitIds.admobInterstitialDefault, false);
    }

    public String getAdmobSecondInterstitialId(Context context) {
        return AdIdResolver.getInstance().resolve(context, AdUnitIds.admobHomeInterstitialDefault, false);
    }

    public String getFbInterstitialId(Context context) {
        return AdIdResolver.getInstance().resolve(context, AdUnitIds.fbInterstitialDefault, false);
    }

    public String getFbSecondInterstitialId(Context context) {
        return AdIdResolver.getInstance().resolve(context, AdUnitIds.fbHomeInterstitialDefault, false);
    }
}
