/*
 * Reports player events for an ad session through the shared EventDispatcher, keyed by the session
 * id. Each send method first calls checkStarted on the session and then dispatches either
 * "playerStateChange" with a JSON object holding the state or "skipped" with no payload.
 */
package player.events;

import app.ads.AdSession;
import app.core.AdUtilsKt;
import app.events.EventDispatcher;
import app.player.PlayerSession;
import app.util.JsonUtils;

import org.json.JSONObject;

public final class PlayerEventSender {

    public final AdSession player;

    public PlayerEventSender(AdSession player) {
        this.player = player;
    }

    // PlayerState

    public void sendPlayerState(PlayerState state) {
        AdUtilsKt.checkStarted(player);

        JSONObject data = new JSONObject();
        JsonUtils.put(data, "state", state);

        PlayerSession session = player.session;
        EventDispatcher.instance.dispatch(session.getId(), "playerStateChange", data);
    }

    // Volume

    public final void validateVolume(float volume) {
        // Accepts 0 to 1 inclusive; for example 1.5 or -0.1 throws.
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException("Invalid Media volume");
        }
    }

    // Skipped

    public void sendSkipped() {
        AdUtilsKt.checkStarted(player);
        PlayerSession session = player.session;
        EventDispatcher.instance.dispatch(session.getId(), "skipped", null);
    }
}
