/*
 * Dialog click handler that rescales the activity's bitmap to the width and height typed into two
 * fields, hands the result to applyEditedBitmap and closes the dialog.
 */
package app.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

public class ResizeDialogListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final EditText widthInput;
    public final EditText heightInput;
    public final AlertDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int arg) {
        // Non-numeric text throws NumberFormatException, a subclass of IllegalArgumentException,
        // and so do sizes of 0 or less. In either case the dialog stays open and the bitmap is
        // left unchanged. Scaling runs with filtering off.
        try {
            this.activity.bitmap = Bitmap.createScaledBitmap(this.activity.bitmap, Integer.parseInt(this.widthInput.getText().toString()), Integer.parseInt(this.heightInput.getText().toString()), false);
        } catch (IllegalArgumentException e) {
            return;
        }
        this.activity.applyEditedBitmap(this.activity.bitmap);
        this.dialog.dismiss();
    }

    public ResizeDialogListener(EditActivity activity, EditText widthInput, EditText heightInput, AlertDialog dialog) {
        this.activity = activity;
        this.widthInput = widthInput;
        this.heightInput = heightInput;
        this.dialog = dialog;
    }
}
