/*
 * Keeps every ad unit id as a public static, non-final string that any class may read or overwrite
 * at any time. Each field starts as an empty string and never as null. AdConfig's getters read
 * some of the *Default fields and pass them through AdIdResolver.resolve. No copy is taken, so a
 * later assignment is seen by the next getter call.
 */
package adunits;

/**
 * Ad unit ids. The code ships them blank (AppController's static block); AdManager.initAds
 * replaces the *Default ids with the ones stored from the remote config.
 */
public class AdUnitIds {
    public static String admobAppId = "";
    public static String bannerId = "";
    public static String bannerHomeId = "";
    public static String interstitialId = "";
    public static String interstitialSplashId = "";
    public static String nativeId = "";
    public static String nativeHomeId = "";
    public static String nativeExitId = "";
    public static String nativeDialogId = "";
    public static String appOpenId = "";
    public static String appOpenSplashId = "";
    public static String rewardedId = "";
    public static String rewardedInterstitialId = "";
    public static String defaultUnitId = "";

    /**
     * AdManager.initAds overwrites the *Default ids below. Five of them feed AdConfig getters: the
     * AdMob banner, the AdMob interstitial, the AdMob home interstitial, the fb interstitial and
     * the fb home interstitial; resolve returns each one unchanged.
     */
    public static String admobBannerDefault = "";
    public static String admobInterstitialDefault = "";
    public static String admobHomeInterstitialDefault = "";
    public static String admobNativeDefault = "";
    public static String admobVideoDefault = "";
    public static String fbBannerDefault = "";
    public static String fbRectangleDefault = "";
    public static String fbInterstitialDefault = "";
    public static String fbHomeInterstitialDefault = "";
    public static String fbNativeDefault = "";
    public static String alBannerDefault = "";
    public static String alRectangleDefault = "";
    public static String mpBannerDefault = "";
    public static String mpRectangleDefault = "";
    public static String mpInterstitialDefault = "";
    public static String mpNativeDefault = "";
}
