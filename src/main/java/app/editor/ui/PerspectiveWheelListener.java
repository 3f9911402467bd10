/*
 * Applies wheel movement to the perspective fragment. In mode -1 the running total sets the view's
 * perspective and is stored as the horizontal degree; in mode -2 it is stored as the vertical
 * degree, and in both cases the label shows it. Other modes ignore the wheel, and start and stop
 * do nothing.
 */
package app.editor.ui;

import android.widget.Button;

import com.drarerix.live.filter.cat.face.inter.activity.PerspectiveFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.HorizontalProgressWheelView;

public class PerspectiveWheelListener implements HorizontalProgressWheelView.OnWheelChangeListener {
    public final PerspectiveFragment fragment;

    @Override
    public void onWheelStart() {
    }

    public PerspectiveWheelListener(PerspectiveFragment f) {
        fragment = f;
    }

    @Override
    public void onWheelChanged(float delta, float total) {
        if (fragment.perspectiveView.getMode() == -1) {
            fragment.perspectiveView.setPerspective(total);
            fragment.horizontalDegree = total;
            // The int cast truncates, so a total of 12.7 shows as "12 °".
            fragment.resetDegree.setText((int) fragment.horizontalDegree + " °");
        } else if (!(fragment.perspectiveView.getMode() != -2)) {
            fragment.perspectiveView.setPerspective(total);
            fragment.verticalDegree = total;
            fragment.resetDegree.setText((int) fragment.verticalDegree + " °");
        }
    }

    @Override
    public void onWheelStop() {
    }
}
