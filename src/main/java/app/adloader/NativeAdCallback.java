package app.adloader;

/**
 * Result of one native ad load. The loaded object is whatever the provider hands out: a view
 * (banner stand-in, IronSource layout) or the provider's native ad.
 */
public interface NativeAdCallback {
    void onAdLoaded(Object ad);

    void onAdFailed();
}
