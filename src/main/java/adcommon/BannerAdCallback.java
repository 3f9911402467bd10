package adcommon;

/**
 * Result of one banner load.
 */
public interface BannerAdCallback {
    void onAdLoaded();

    void onAdFailed();
}
