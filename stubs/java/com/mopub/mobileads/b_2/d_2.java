// Stand-in for the MoPub SDK (obfuscated): the listener of an inline ad's visibility.
package com.mopub.mobileads.b_2;

public interface d_2 {
    void onVisibilityChanged();
}
