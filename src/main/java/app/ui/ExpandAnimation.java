/*
 * Grows an ExpandableView linearly from 0 toward a target height, then lets it size to its
 * content.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.drarerix.live.filter.cat.face.inter.check.properties.ExpandableView;

public class ExpandAnimation extends Animation {

    public final int targetHeight;
    public final ExpandableView view;

    public ExpandAnimation(ExpandableView view, int height) {
        this.view = view;
        this.targetHeight = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // E.g. target 300 at time 0.5 gives 150; on the last frame WRAP_CONTENT lets the view
        // settle at its natural size.
        int newHeight = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);

        view.setHeight(newHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
