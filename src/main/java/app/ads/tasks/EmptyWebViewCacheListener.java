package app.ads.tasks;

import com.mopub.mobileads.BaseWebView;
import com.mopub.mobileads.MoPubWebViewController;

public final class EmptyWebViewCacheListener implements MoPubWebViewController.WebViewCacheListener {
    /**
     * The listener holds no state, so a single shared instance serves every caller.
     */
    public static final EmptyWebViewCacheListener INSTANCE = new EmptyWebViewCacheListener();

    @Override
    public final void onReady(BaseWebView baseWebView) {
        // Nothing to do once the web view is ready.
    }
}
