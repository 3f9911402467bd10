// Stand-in for the MoPub SDK: the web-view controller; only its cache listener is used.
package com.mopub.mobileads;

public class MoPubWebViewController {
    public interface WebViewCacheListener {
        void onReady(BaseWebView baseWebView);
    }
}
