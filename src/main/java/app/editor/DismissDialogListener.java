/*
 * Closes the AlertDialog captured at construction whenever onClick runs, ignoring the
 * DialogInterface and button id it receives.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

/**
 * A DialogInterface.OnClickListener that simply dismisses the given dialog.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener
{
    public final AlertDialog dialog;

    public DismissDialogListener(final EditActivity activity,
                                 final AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        // Dismisses the stored dialog, which need not be the interface passed in.
        this.dialog.dismiss();
    }
}
