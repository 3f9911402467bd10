// Stand-in for the MoPub SDK: a network error.
package com.mopub.network;

public class MoPubNetworkError extends Exception {
    public MoPubNetworkError(String message) {
        super(message);
    }
}
