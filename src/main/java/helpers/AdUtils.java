/*
 * Small checks for showing ads: whether text is blank, whether the device has a live network
 * connection, and the ad policy and connectivity together.
 */
package helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.state.AdHelper;

public class AdUtils {

    public static boolean isEmpty(String text) {
        // Text made only of whitespace also counts as empty.
        return text == null || text.trim().isEmpty();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the device counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Ads may load when the country is allowed and the device is online.
    public static boolean canShowAds(Context context) {
        return AdHelper.shouldShowAds() && isConnected(context);
    }
}
