// Stand-in for the Facebook Audience Network SDK: the base of native ads; a load fails with no fill.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    protected NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        NoFill.post(this, config.listener);
    }

    /**
     * Always false in this stub, since no load succeeds, whereas the real SDK reports true once an
     * ad has arrived.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void unregisterView() {
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
