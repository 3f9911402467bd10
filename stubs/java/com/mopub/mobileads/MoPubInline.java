// Stand-in for the MoPub SDK: the inline (banner) ad of MoPub's own network.
package com.mopub.mobileads;

public class MoPubInline extends BaseAd {
    public static final String ADAPTER_NAME = "MoPubInline";
}
