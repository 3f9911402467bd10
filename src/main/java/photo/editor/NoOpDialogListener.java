/*
 * Ignores every dialog button press; the listener itself takes no action.
 */
package photo.editor;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // no-op
    }
}
