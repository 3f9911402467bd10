/*
 * Click listener with two modes, chosen by the constructor. Built with a fragment and an Ads
 * entry, it opens the advertised app or link, the same way AdsClickListener does. Built with a
 * DrawImageFragment and a button, it opens that fragment's color picker. The mode lives in kind,
 * and both payloads are stored as Objects and cast back in onClick.
 */
package app.ads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.Ads;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.util.Objects;

import app.editor.DialogCallbacks;

public final class DrawImageClickListener implements View.OnClickListener {
    /**
     * 0 for the ad click and 1 for the color picker; any value other than 0 reaches the picker
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DrawImageClickListener(DrawImageFragment drawImageFragment, ImageButton imageButton) {
        this.kind = 1;
        this.first = drawImageFragment;
        this.second = imageButton;
    }

    public DrawImageClickListener(NativeAdsFragment nativeAdsFragment, Ads ads) {
        this.kind = 0;
        this.first = nativeAdsFragment;
        this.second = ads;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NativeAdsFragment nativeAdsFragment = (NativeAdsFragment) this.first;
                Ads ads = (Ads) this.second;
                Objects.requireNonNull(nativeAdsFragment);
                // A null or empty package name means a plain link, opened with a VIEW intent;
                // otherwise openStore tries the store app first and falls back to the web page.
                if (ads.getPackageName() == null || ads.getPackageName().isEmpty()) {
                    startActivityWithLog(nativeAdsFragment, new Intent("android.intent.action.VIEW").setData(Uri.parse(ads.getLink())));
                    return;
                } else {
                    nativeAdsFragment.openStore(ads.getPackageName());
                    return;
                }
            }
            default: {
                DrawImageFragment drawImageFragment = (DrawImageFragment) this.first;
                ImageButton imageButton = (ImageButton) this.second;
                int i = DrawImageFragment.INITIAL_OFFSET;
                // The picker callback is given both this fragment and the pressed button.
                drawImageFragment.showColorPicker(new DialogCallbacks(drawImageFragment, imageButton));
                return;
            }
        }
    }

    // Logs the call for SafeDK, then starts the activity if there is an intent.
    public static void startActivityWithLog(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
