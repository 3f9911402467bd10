/*
 * Builds and at once shows an alert dialog from the given texts. Its positive button calls the
 * caller's listener, and an optional negative button has an empty listener, so it only closes the
 * dialog.
 */
package app.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import sweet.snap.face.camera.art.R;

public class AlertDialogs {
    public static void showAlertDialog(Activity activity, String title, String message, String positiveButtonText, boolean autoClosed, boolean negativeButton, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // When autoClosed is false, the back key and taps outside cannot dismiss the dialog, so
        // only a button closes it.
        builder.setCancelable(autoClosed);
        builder.setPositiveButton(positiveButtonText, listener);
        if (negativeButton) {
            builder.setNegativeButton(R.string.negative_dialog_button,  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
        }
        builder.show();
    }
}
