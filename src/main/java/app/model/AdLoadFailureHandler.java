package app.model;

import android.content.Context;

import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.AppController;

import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import adutil.AdPreferences;
import app.adloader.AdConfig;
import cz.msebera.android.httpclient.Header;

/**
 * Response of the start-up fetch of downloadinfo.json (UiTaskRunnable kind 9). A JSON object is
 * stored as the ad configuration and applied; a failed fetch (or a body that is not a JSON
 * object) preloads the interstitial chain with the configuration already stored. imageHolder is
 * not read.
 */
public class AdLoadFailureHandler extends TextHttpResponseHandler {
    public final PlaceholderHolder imageHolder;

    public AdLoadFailureHandler(final PlaceholderHolder imageHolder) {
        this.imageHolder = imageHolder;
    }

    @Override
    public void onSuccess(final int status, final Header[] headers, final String body) {
        final Context ctx = AppController.instance.getApplicationContext();
        try {
            AdPreferences.save(ctx, new JSONObject(body));
        } catch (JSONException e) {
            onFailure(status, headers, body, e);
            return;
        }
        // initAds reads the stored entries back into the ids and AdConfig, then preloads.
        AdManager.initAds(ctx, AdPreferences.prefsName);
        AdConfig.update(ctx, true, status);
    }

    @Override
    public void onFailure(final int status, final Header[] headers, final String body, final Throwable error) {
        // The application context is used, so no Activity is held by the preload.
        final Context ctx = AppController.instance.getApplicationContext();
        AdManager.preloadInterstitialChain(ctx);
        AdConfig.update(ctx, false, 0);
    }
}
