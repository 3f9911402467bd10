package adcommon;

/**
 * Result of one interstitial show attempt: onAdClosed ends the chain, onNextAd asks it to try the
 * next provider.
 */
public interface AdClosedCallback {
    void onAdClosed();

    void onNextAd();
}
