package app.ads.callbacks;

/**
 * Runs the action that waited behind an interstitial, once the ad is closed or none was shown.
 */
public interface AdCloseListener {
    void onClose();
}
