package app.ads;

import app.player.PlayerSession;
import n2.l_2;

/**
 * An ad session (started/finished state from l_2) with the player whose events it sends.
 */
public class AdSession extends l_2 {
    public final PlayerSession session;

    public AdSession(PlayerSession session) {
        this.session = session;
    }
}
