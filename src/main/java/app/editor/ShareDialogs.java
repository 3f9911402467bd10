package app.editor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;

/**
 * Dialogs of the share flow.
 */
public final class ShareDialogs {

    /**
     * Confirmation dialog whose buttons either open a store link (DialogClickHandler type 1) or
     * dismiss it (DialogClickHandler2 type 2).
     */
    public static class ConfirmDialogFragment extends DialogFragment {

        public void openLink(String link) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
