package app.player;

/**
 * The measured player of one ad session; its id keys the events sent for it.
 */
public class PlayerSession {
    public final String id;

    public PlayerSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
