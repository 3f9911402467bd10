// Stand-in for the Facebook Audience Network SDK: an interstitial that never loads; each load fails with no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    // The listener of the last config built, which loadAd() without a config reports to.
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        loadAd();
    }

    public void loadAd() {
        NoFill.post(this, listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener builderListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.builderListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            listener = builderListener;
            return new InterstitialLoadAdConfig();
        }
    }

    public static class InterstitialLoadAdConfig {
        InterstitialLoadAdConfig() {
        }
    }
}
