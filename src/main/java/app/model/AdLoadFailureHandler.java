package app.model;

import android.content.Context;

import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.AppController;

import ads.AdUnit;
import callbacks.AdLoadCallback;
import config.AdConfig;

/**
 * On ad load failure, preloads the interstitial chain and updates AdConfig; the failure details
 * and imageHolder are not read.
 */
public class AdLoadFailureHandler extends AdLoadCallback {
    public final PlaceholderHolder imageHolder;

    public AdLoadFailureHandler(final PlaceholderHolder imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public void onLoadFailed(final int type, final AdUnit[] tried, final String message, final Throwable error) {
        // The application context is used, so no Activity is held by the preload.
        final Context ctx = AppController.instance.getApplicationContext();
        AdManager.preloadInterstitialChain(ctx);
        AdConfig.update(ctx, false, 0);
    }
}
