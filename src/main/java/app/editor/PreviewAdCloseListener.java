package app.editor;

import app.ads.callbacks.AdCloseListener;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.PreviewFragment;

/**
 * Closes the before/after preview once the interstitial shown on leaving it is gone.
 */
public class PreviewAdCloseListener implements AdCloseListener {
    public final PreviewFragment fragment;

    public PreviewAdCloseListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        fragment.activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
