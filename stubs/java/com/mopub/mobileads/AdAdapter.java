// Stand-in for the MoPub SDK (obfuscated fields): the adapter between MoPub and a network ad.
package com.mopub.mobileads;

public abstract class AdAdapter {
    public BaseAd c;
    public AdLifecycleListener.LoadListener h;
    public AdLifecycleListener.InteractionListener i;
}
