package adutil;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The stored ad configuration (ids, per_inner, ad_type_list, nation lists), in the preferences
 * file named prefsName, which AdManager.initAds sets.
 */
public class AdPreferences {
    public static String prefsName;

    // A missing entry reads as "".
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(prefsName, 0).getString(key, "");
    }

    // Stores every entry of the remote config: per_inner as a long, everything else as text
    // (arrays as their JSON text, which initAds parses back).
    public static void save(Context context, JSONObject config) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.equals("per_inner")) {
                editor.putLong(key, config.optLong(key));
            } else {
                editor.putString(key, config.optString(key));
            }
        }
        editor.apply();
    }
}
