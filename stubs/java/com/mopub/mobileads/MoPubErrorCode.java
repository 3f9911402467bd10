// Stand-in for the MoPub SDK: error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    EXPIRED
}
