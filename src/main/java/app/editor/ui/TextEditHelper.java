/*
 * Shows a string resource as a short toast in the given context.
 */
package app.editor.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public final class TextEditHelper {

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
