/*
 * Adapts several unrelated callback interfaces to one small object holding a target and an
 * argument, both fixed by whichever constructor built it. Each override casts target and argument
 * back to the types of its matching constructor, so an instance must only receive the callback
 * that fits the pair it was built with, or the cast throws a ClassCastException. The brush
 * callback moves the list highlight and rebuilds the drawing brushes. The visibility callback
 * drives an inline ad adapter, and the close callback may open the share screen through
 * startActivityLogged.
 */
package app.ads.tasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.InlineAdAdapter;
import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AutoResizeTextView;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.GalleryActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import app.ads.callbacks.AdCloseListener;
import app.blend.BrushSelectListener;
import app.gallery2.AlbumGridFragment;
import app.gallery2.CalloutAdapter;

public final class ActionHandlers implements com.mopub.mobileads.b_2.d_2, AlbumGridFragment.AlbumGridListener,
        AdCloseListener, AutoResizeTextView.ResizeListener, BrushSelectListener {
    public final Object target;
    public final Object argument;

    public ActionHandlers(InlineAdAdapter target, BaseAd argument) {
        this.target = target;
        this.argument = argument;
    }

    public ActionHandlers(GalleryActivity target, AlbumGridFragment argument) {
        this.target = target;
        this.argument = argument;
    }

    public ActionHandlers(StartHomeActivity target, Intent argument) {
        this.target = target;
        this.argument = argument;
    }

    public ActionHandlers(CalloutFragment target, String argument) {
        this.target = target;
        this.argument = argument;
    }

    public ActionHandlers(DrawImageFragment target, CalloutAdapter argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onBrushSelected(int position) {
        DrawImageFragment obj = (DrawImageFragment) target;
        CalloutAdapter adapter = (CalloutAdapter) argument;
        // The old row is notified before selectedPosition changes and the new row after, so both
        // repaint: with 1 selected and position 4 tapped, rows 1 and 4 are notified.
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
        obj.loadDrawBitmaps(position);
        // The layer is cleared before the brush list is rebuilt from the current size and color,
        // and invalidate comes last so the view repaints with the new brushes.
        obj.auxiliaryView.clearLayer();
        obj.auxiliaryView.setListBrush(obj.createBrushBitmaps(obj.auxiliaryView.getSizeBrush(), obj.auxiliaryView.getColorBrush()));
        obj.auxiliaryView.invalidate();
    }

    @Override
    public void onVisibilityChanged() {
        InlineAdAdapter adapter = (InlineAdAdapter) target;
        BaseAd baseAd = (BaseAd) argument;
        baseAd.d();
        // The adapter reports the ad as shown and resumes auto-refresh only after the call on the
        // base ad.
        adapter.onAdShown();
        adapter.onAdResumeAutoRefresh();
    }

    @Override
    public void applyCallout() {
        CalloutFragment calloutFragment = (CalloutFragment) target;
        String text = (String) argument;
        calloutFragment.showText(text);
    }

    @Override
    public void onClose() {
        StartHomeActivity startHomeActivity = (StartHomeActivity) target;
        Intent intent = (Intent) argument;
        Bundle intentExtras = intent.getExtras();
        String string = intentExtras.getString("path");
        // When the "path" extra is null the method returns without navigating.
        if (string != null) {
            Intent intent2 = new Intent(startHomeActivity, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHOOSE", string);
            // The path is passed on under KEY_CHOOSE, and fromAct is set to 1 for the receiving
            // screen.
            bundle.putInt("fromAct", 1);
            intent2.putExtras(bundle);
            startActivityLogged(startHomeActivity, intent2);
            // overridePendingTransition must directly follow startActivity for the fade to apply
            // to that transition.
            startHomeActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public static void startActivityLogged(Activity activity, Intent intent) {
        // The fixed trace line is logged before the null check, so it appears even when no
        // activity is started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
