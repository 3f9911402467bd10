/*
 * Watches the sticker container and gives each added child a touch-up callback that wraps this
 * listener and, through it, the fragment.
 */
package app.editor;

import android.view.View;
import android.view.ViewGroup;

import app.decor.DecorateView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

public class StickerChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final StickerFragment fragment;

    public StickerChildHierarchyListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Each added child must be a DecorateView; any other view type throws ClassCastException
        // here.
        DecorateView view = (DecorateView) child;
        view.setOnDecorateViewTouchUp(new androidx.media2.session.StickerTouchUpUpdater(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
