/*
 * User actions whose toString returns the event label, such as invitationAccept for
 * INVITATION_ACCEPTED.
 */
package player.events;

public enum UserAction {
    CLICK("click"),
    INVITATION_ACCEPTED("invitationAccept");

    public String label;

    UserAction(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
