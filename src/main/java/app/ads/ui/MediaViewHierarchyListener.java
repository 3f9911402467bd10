package app.ads.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets an image that the ad SDK adds to the native media view keep its aspect ratio.
 */
public class MediaViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final NativeAdsFragment fragment;

    public MediaViewHierarchyListener(NativeAdsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
