/*
 * Dialog button handler that shows an interstitial ad through AdManager, with TypedCallbacks built
 * around the stored target. The kind field decides the cast: 0 treats target as a
 * VelneViaActivity, and any other value treats it as a HeightAdjustTool whose activity hosts the
 * ad.
 */
package app.filter2;

import android.content.DialogInterface;

import app.ads.tasks.TypedCallbacks;

import app.filter3.HeightAdjustTool;

import com.bramerel.frame.ads.AdManager;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

public final class AdDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;

    public final int kind;

    public AdDialogClickListener(VelneViaActivity velneViaActivity) {
        this.kind = 0;
        this.target = velneViaActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is never read, so every dialog button behaves the same.
        switch (this.kind) {
            case 0: {
                VelneViaActivity activity = (VelneViaActivity) this.target;
                AdManager.showInterstitialWithClose(activity, new TypedCallbacks(activity), false, false);
                return;
            }
            default: {
                HeightAdjustTool tool = (HeightAdjustTool) this.target;
                AdManager.showInterstitialWithClose(tool.activity, new TypedCallbacks(tool), false, false);
                return;
            }
        }
    }
}
