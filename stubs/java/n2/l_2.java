// Stand-in for the ad SDKs' measurement internals (obfuscated): an ad session's state.
package n2;

public class l_2 {
    // The session configuration.
    public Configuration b;
    // Whether the session was started, and whether it is finished.
    public boolean f;
    public boolean g;

    public static class Configuration {
        // The owner of the impression event.
        public i_2 a;
    }
}
