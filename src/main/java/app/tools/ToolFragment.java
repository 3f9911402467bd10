package app.tools;

/**
 * Holds the constant that DialogClickListener.APPLY reads (the colour-picker dialog's cancel
 * button), which leaves the dialog to close itself.
 */
public final class ToolFragment {
    public static final class Options {
        public static final int DEFAULT_VALUE = 0;
    }
}
