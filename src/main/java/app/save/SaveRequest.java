package app.save;

/**
 * Holds the type of a save step's owner.
 */
public final class SaveRequest {

    /** An owner that a save task reports back to. */
    public interface Listener {
    }
}
