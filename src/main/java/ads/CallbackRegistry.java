package ads;

import app.editor.HomeLaunchArgs;

/**
 * Keeps the home screen's launch arguments (the activity and whether the first ad channel is "mp")
 * that StartHomeActivity registers on each start; a later registration replaces the earlier one.
 */
public class CallbackRegistry {
    public static HomeLaunchArgs registered;

    public static void register(HomeLaunchArgs args) {
        registered = args;
    }
}
