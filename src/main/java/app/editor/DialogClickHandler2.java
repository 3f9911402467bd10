/*
 * Dialog button listener whose action depends on the constructor. With an Activity it searches the
 * app store for the publisher name held in resources, and falls back to the store's web search
 * URL. With a DrawImageFragment it applies the previewed shape to the brush and closes the dialog.
 */
package app.editor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import sweet.snap.face.camera.art.R;

/** Shared dialog button handler: open the store search, dismiss, apply shape. */
public final class DialogClickHandler2 implements DialogInterface.OnClickListener{
    public final Object host;
    /**
     * Set to 0 by the Activity constructor and to 3 by the DrawImageFragment constructor; the
     * switch does nothing for a value it has no case for.
     */
    public final int type;

    public DialogClickHandler2(Activity a) { type = 0; host = a; }
    public DialogClickHandler2(DrawImageFragment f) { type = 3; host = f; }

    @Override
    public final void onClick(DialogInterface d, int w) {
        switch (type) {
            case 0:
                Activity act = (Activity) host;
                act.getString(R.string.store_name);
                // The publisher name goes after "pub:" in both search queries.
                String pub = act.getString(R.string.sn);
                try {
                    // When no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException, which leads to the web fallback.
                    launchActivity(act, new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + pub)));
                } catch (ActivityNotFoundException e) {
                    try {
                        launchActivity(act, new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/search?q=pub:" + pub)));
                    } catch (Exception e2) {
                        // Any failure of the web fallback, including having no browser, ends in a
                        // long toast.
                        Toast.makeText(act, act.getString(R.string.no_browser_app_error), Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 2:
                ((ShareDialogs.ConfirmDialogFragment) host).dismiss();
                break;

            case 3:
                DrawImageFragment dif = (DrawImageFragment) host;
                // Copies the fragment's preview bitmap and current tool index onto the brush view,
                // then closes the dialog that was clicked.
                dif.brushView.setShapeBitmap(dif.previewBitmap);
                dif.brushView.setIndexShape(dif.currentTool);
                d.dismiss();
                break;
        }
    }

    public static void launchActivity(Activity activity, Intent intent) {
        // Logs a fixed debug line, then starts the activity; a null intent is skipped without
        // error.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
