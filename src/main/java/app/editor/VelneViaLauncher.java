/*
 * SaveBitmapTask callbacks that show a loading indicator while the image is saved, then open
 * VelneViaActivity on the saved file with a fade transition. A failed save only dismisses the
 * indicator.
 */
package app.editor;

import android.content.Intent;

import java.io.File;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.editor.ui2.SaveBitmapTask;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

public class VelneViaLauncher extends SaveBitmapTask {
    public final EditActivity activity;

    public VelneViaLauncher(EditActivity activity, AppCompatActivity appActivity) {
        super(appActivity);
        this.activity = activity;
    }

    // Logs the call and skips it when there is no intent
    public static void startActivityForResultLogged(FragmentActivity activity, Intent intent, int requestCode) {
        // Logs a fixed message before every attempt, including the ones skipped below for a null
        // intent.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/FragmentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPrepare() {
        activity.showLoading();
    }

    @Override
    public void onSaveSucceeded() {
        // Loading is dismissed before launching, so it ends on both success and failure.
        activity.dismissLoadingSoon();
        Intent i = new Intent(activity, VelneViaActivity.class);
        // The file that the save above wrote with openFileOutput("temp").
        i.putExtra("path", new File(activity.getFilesDir(), "temp").getPath());
        i.putExtra("showAd", true);
        // Request code 88 is handed back to the activity's onActivityResult when the started
        // activity finishes.
        startActivityForResultLogged(activity, i, 88);

        // Called right after starting the activity so that the fade applies to this transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onSaveFailed() {
        activity.dismissLoadingSoon();
    }
}
