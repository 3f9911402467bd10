/*
 * Five player display states, whose toString returns each one's lowercase label instead of the
 * constant's name.
 */
package player.events;

public enum PlayerState {
    MINIMIZED("minimized"),
    COLLAPSED("collapsed"),
    NORMAL("normal"),
    EXPANDED("expanded"),
    FULLSCREEN("fullscreen");

    public String label;

    PlayerState(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
