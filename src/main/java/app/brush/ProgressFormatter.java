package app.brush;

import android.widget.TextView;

/**
 * Shows a slider's progress in its label, followed by a unit suffix such as " %" or " px".
 */
public final class ProgressFormatter {

    public static void setProgressText(int progress, String suffix, TextView label) {
        label.setText(progress + suffix);
    }

    public static void format(int progress, String suffix, TextView label) {
        setProgressText(progress, suffix, label);
    }
}
