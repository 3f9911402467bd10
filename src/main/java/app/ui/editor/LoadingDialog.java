/*
 * Builds, but does not show, a cancelable AlertDialog around an inflated loading layout whose
 * Lottie view plays the loading.json asset, and keeps a Handler on the main looper alongside it.
 */
package app.ui.editor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import sweet.snap.face.camera.art.R;

public class LoadingDialog {
    public LottieAnimationView animationView;
    public AlertDialog dialog;
    public Handler handler;
    public LoadingDialog(Activity activity){
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        // Inflated with a null parent because the dialog, not a view group, becomes its container.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        builder.setView(view);
        animationView = view.findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation("loading.json");
        builder.setCancelable(true);
        dialog=builder.create();
        handler=new Handler(Looper.getMainLooper());
    }


}
