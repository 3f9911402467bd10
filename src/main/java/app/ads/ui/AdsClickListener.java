/*
 * Click listener with two behaviours, chosen by the constructor and recorded in kind. Built with a
 * fragment and an Ads entry, it opens the advertised app or link. Built with a panel and a button,
 * it toggles the panel and swaps the button's icon. Both payloads are held as plain Objects and
 * cast back in onClick, so first and second must match the kind.
 */
package app.ads.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.Ads;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.util.Objects;

import sweet.snap.face.camera.art.R;

public final class AdsClickListener implements View.OnClickListener {
    /**
     * 0 for the ad-click form and 1 for the panel toggle; onClick's default branch handles any
     * value other than 0.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public AdsClickListener(NativeAdsFragment nativeAdsFragment, Ads ads) {
        this.kind = 0;
        this.first = nativeAdsFragment;
        this.second = ads;
    }

    public AdsClickListener(LinearLayout linearLayout, ImageButton imageButton) {
        this.kind = 1;
        this.first = linearLayout;
        this.second = imageButton;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NativeAdsFragment nativeAdsFragment = (NativeAdsFragment) this.first;
                Ads ads = (Ads) this.second;
                Objects.requireNonNull(nativeAdsFragment);
                // An ad with a null or empty package name is opened through a VIEW intent on its
                // link; one with a package goes to the store listing through openStore.
                if (ads.getPackageName() == null || ads.getPackageName().isEmpty()) {
                    startActivityWithLog(nativeAdsFragment, new Intent("android.intent.action.VIEW").setData(Uri.parse(ads.getLink())));
                    return;
                } else {
                    nativeAdsFragment.openStore(ads.getPackageName());
                    return;
                }
            }
            default: {
                LinearLayout linearLayout = (LinearLayout) this.first;
                ImageButton imageButton = (ImageButton) this.second;
                int i = DrawImageFragment.INITIAL_OFFSET;
                // Only VISIBLE counts as shown, so an INVISIBLE or GONE panel becomes VISIBLE.
                // Hiding uses INVISIBLE, so the panel keeps its space in the layout.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    linearLayout.setVisibility(View.INVISIBLE);
                    imageButton.setImageResource(R.drawable.ic_setting_brush);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    imageButton.setImageResource(R.drawable.ic_back_setting);
                }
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
