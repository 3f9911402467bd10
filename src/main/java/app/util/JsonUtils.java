package app.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    // Puts a value without a checked exception; a rejected value is logged and left out.
    public static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("JsonUtils", "JSONException during JSONObject.put for name [" + key + "]", e);
        }
    }
}
