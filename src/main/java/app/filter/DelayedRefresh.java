/*
 * A Runnable that, whenever it runs, queues camView.refresh() on the view's message queue, so the
 * refresh itself happens on the UI thread.
 */
package app.filter;

import com.drarerix.live.filter.cat.face.inter.beaut.CamView;

public class DelayedRefresh implements Runnable {
    public final CamView camView;

    public DelayedRefresh(CamView camView) {
        this.camView = camView;
    }

    @Override
    public void run() {
        camView.post(new Runnable() {
            @Override
            public void run() {
                camView.refresh();
            }
        });
    }
}
