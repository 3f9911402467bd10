// Stand-in for the MoPub SDK: the fullscreen ad of MoPub's own network.
package com.mopub.mobileads;

public class MoPubFullscreen extends BaseAd {
    public static final String ADAPTER_NAME = "MoPubFullscreen";

    public void onInvalidate() {
    }
}
