/*
 * Runs one of six UI actions on a single target, picked by kind. They resume ad auto-refresh,
 * expire a fullscreen ad, bring the stretch overlay to the front, apply the first listed filter to
 * an effect preview, hide an effect thumbnail's loading indicator, or rebuild a draw screen's
 * brush layer from the brush view's size and colour. Each constructor binds kind to a target type
 * that run() casts back.
 */
package app.ads.tasks;

import android.view.View;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubFullscreen;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchSubHolder;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import app.effects.EffectCatalog;

public final class UiTask implements Runnable {

    /**
     * Kind 5, set only by the DrawImageFragment constructor, is handled by the default branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void run() {

        switch (kind) {

            case 0: {
                AdAdapter ad = (AdAdapter) target;
                AdLifecycleListener.InteractionListener listener = ad.i;
                if (listener != null) {
                    listener.onAdResumeAutoRefresh();
                }
                break;
            }

            case 1: {

                final MoPubFullscreen fullscreen = (MoPubFullscreen) target;

                MoPubLog.log(MoPubLog.AdapterLogEvent.EXPIRED, MoPubFullscreen.ADAPTER_NAME,
                        "time in seconds");

                // The failure goes to b only if b is set, but onInvalidate runs in every case,
                // after the notice.
                final AdLifecycleListener.LoadListener listener = fullscreen.b;
                if (listener != null) {
                    listener.onAdLoadFailed(MoPubErrorCode.EXPIRED);
                }
                fullscreen.onInvalidate();
                break;
            }

            case 2: {
                StretchSubHolder holder = (StretchSubHolder) target;
                holder.holder.activity.overlayView.bringToFront();
                break;
            }

            case 3: {

                EffectFragment fragment = (EffectFragment) target;

                // indexList must hold at least one entry, and its first value must be a valid
                // index into filterNames, or this line throws.
                String filterName = EffectCatalog.filterNames[fragment.indexList.get(0)];
                fragment.configText = filterName;
                // configText is set before the filter is applied, so it names the filter now shown
                // on mImageGLView.
                fragment.filterController.applyFilter(fragment.mImageGLView, filterName, 70);
                break;
            }

            case 4: {
                TypeEffectAdapter.ViewHolder holder = (TypeEffectAdapter.ViewHolder) target;
                holder.imvLoading.setVisibility(View.INVISIBLE);
                break;
            }

            default: {
                DrawImageFragment fragment = (DrawImageFragment) target;

                // The layer is cleared first, then the colour is copied and brush bitmaps are
                // rebuilt from the current size and colour. Invalidation comes last, so a single
                // redraw shows the new state.
                fragment.auxiliaryView.clearLayer();
                fragment.auxiliaryView.setColorBrush(fragment.brushView.getColorBrush());
                fragment.auxiliaryView.setListBrush(
                        fragment.createBrushBitmaps(
                                fragment.brushView.getSizeBrush(),
                                fragment.brushView.getColorBrush()));
                fragment.auxiliaryView.invalidate();
            }
        }
    }

    public UiTask(AdAdapter adapter) {
        kind = 0;
        target = adapter;
    }

    public UiTask(MoPubFullscreen fullscreen) {
        kind = 1;
        target = fullscreen;
    }

    public UiTask(StretchSubHolder holder) {
        kind = 2;
        target = holder;
    }

    public UiTask(TypeEffectAdapter.ViewHolder holder) {
        kind = 4;
        target = holder;
    }

    public UiTask(EffectFragment fragment) {
        kind = 3;
        target = fragment;
    }

    public UiTask(DrawImageFragment fragment) {
        kind = 5;
        target = fragment;
    }

}
