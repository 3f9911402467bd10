/*
 * Sets an ExpandableView's height to 1 whenever this runnable is run.
 */
package app.ui;

import com.drarerix.live.filter.cat.face.inter.check.properties.ExpandableView;

public class CollapseRunnable implements Runnable {

    public final ExpandableView view;

    public CollapseRunnable(ExpandableView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setHeight(1);
    }
}
