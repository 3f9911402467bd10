package app.events;

import android.util.Log;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * Publishes ad-measurement events: one JSON message per event, with the session id, the event type
 * and its data (when there is any), written to the log under "AdEvents".
 */
public class EventDispatcher {
    public static final EventDispatcher instance = new EventDispatcher();

    public void dispatch(String sessionId, String type, JSONObject data) {
        JSONObject event = new JSONObject();
        JsonUtils.put(event, "adSessionId", sessionId);
        JsonUtils.put(event, "type", type);
        if (data != null) {
            JsonUtils.put(event, "data", data);
        }
        Log.v("AdEvents", event.toString());
    }
}
