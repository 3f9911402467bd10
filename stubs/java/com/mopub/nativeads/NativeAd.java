// Stand-in for the MoPub SDK: a loaded native ad (never made here, since no load succeeds).
package com.mopub.nativeads;

public abstract class NativeAd {
}
