/*
 * Expands or collapses a view on the camera preview screen when a toggle changes. The height is
 * animated either way. To expand, it measures the full content height at the parent's width and
 * grows the view from 1 pixel to that height. To collapse, it shrinks the view from its last
 * measured height. Both directions use a linear interpolator and 200 ms, so they mirror each
 * other.
 */
package app.editor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;

import app.ui.CollapseAnimation;
import app.ui.ExpandAnimation;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;

public class ExpandToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CameraPreviewActivity activity;

    public ExpandToggleCheckListener(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ExpandAnimation animation;
        CollapseAnimation collapseAni;
        if (b){
            // Measuring with the parent's exact width and an unspecified height gives the height
            // the content needs, which becomes the expand target.
            int parentWidth = ((View) activity.expandableView.getParent()).getWidth();
            activity.expandableView.measure(
                    View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = activity.expandableView.getMeasuredHeight();
            // Height is set to 1 before the view is made visible, so it grows from almost nothing
            // instead of appearing at full size.
            activity.expandableView.setHeight(1);
            activity.expandableView.setVisibility(View.VISIBLE);
            animation = new ExpandAnimation(activity.expandableView, height);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(200);
            activity.expandableView.startAnimation(animation);
        }else {
            // Collapse starts from the most recent measured height, set by the measure above or by
            // a later layout pass.
            int height = activity.expandableView.getMeasuredHeight();
            collapseAni = new CollapseAnimation(activity.expandableView, height);
            collapseAni.setInterpolator(new LinearInterpolator());
            collapseAni.setDuration(200);
            activity.expandableView.startAnimation(collapseAni);
        }
    }
}
