/*
 * A shared listener with no state. The single INSTANCE serves every dialog that uses it, and the
 * clicked index is not read.
 */
package app.model;

import android.content.DialogInterface;

// Dismisses the dialog on click.
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.dismiss();
    }
}
