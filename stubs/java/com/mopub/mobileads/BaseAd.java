// Stand-in for the MoPub SDK (obfuscated fields): a network ad with its listeners.
package com.mopub.mobileads;

public abstract class BaseAd {
    // Whether impressions are tracked automatically.
    public boolean a;
    public AdLifecycleListener.LoadListener b;
    public AdLifecycleListener.InteractionListener c;

    // Tracks an impression.
    public void d() {
    }
}
