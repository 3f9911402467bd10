/*
 * Hooks each view added to the watched frame container so that its touch-up events go to a
 * TypedCallbacks built with this listener.
 */
package app.filter.listeners;

import android.view.View;
import android.view.ViewGroup;

import app.ads.tasks.TypedCallbacks;
import app.decor.DecorateView;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.FrameFragment;

public class FrameHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final FrameFragment fragment;

    public FrameHierarchyListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every added child is cast to DecorateView, so a child of any other type throws
     * ClassCastException.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        ((DecorateView) child).setOnDecorateViewTouchUp(new TypedCallbacks(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {

    }
}
