package adcommon;

/**
 * Result of one interstitial load.
 */
public interface InterstitialLoadCallback {
    void onAdLoaded();

    void onAdFailed();
}
