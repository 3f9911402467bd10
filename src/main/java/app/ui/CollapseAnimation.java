/*
 * Shrinks an ExpandableView linearly from a start height to nothing over the animation, then
 * removes it from layout.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.drarerix.live.filter.cat.face.inter.check.properties.ExpandableView;

public class CollapseAnimation extends Animation {

    public final int startHeight;
    public final ExpandableView view;

    public CollapseAnimation(ExpandableView view, int height) {
        this.view = view;
        this.startHeight = height;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // At the end the view becomes GONE instead of keeping a height of 0.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // E.g. startHeight 200 at time 0.25: 200 - 50 = 150.
            int newHeight = startHeight - (int) (startHeight * interpolatedTime);
            view.setHeight(newHeight);
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
