/*
 * Decides whether ads may show from the device locale's country and AdConfig's two nation lists.
 * The forbid list wins over the allow list, and a missing or empty allow list allows every
 * country.
 */
package app.ads.state;

import java.util.List;
import java.util.Locale;

import app.adloader.AdConfig;

public class AdHelper {

    // Ads show unless the device's country is forbidden, or an allow list exists without it.
    public static boolean shouldShowAds() {
        String country = Locale.getDefault().getCountry();
        AdConfig config = AdConfig.getInstance();
        List<String> forbid = config.nationForbidList;
        List<String> allow = config.nationAllowList;
        if (forbid != null && containsIgnoreCase(forbid, country)) {
            return false;
        }
        // Example: country "US" with allow list ["us", "gb"] passes, because the match ignores
        // case; with allow list ["gb"] it fails.
        return allow == null || allow.isEmpty() || containsIgnoreCase(allow, country);
    }

    private static boolean containsIgnoreCase(List<String> list, String value) {
        for (String item : list) {
            if (value.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }
}
