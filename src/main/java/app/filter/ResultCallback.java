package app.filter;

import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchSubHolder;

import app.ads.tasks.UiTask;

/**
 * Queued on the image view's render thread by the compare button: the main thread then shows the
 * original image over the edited one.
 */
public class ResultCallback implements Runnable {
    public final StretchActivity activity;

    public ResultCallback(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiTask(new StretchSubHolder(this)));
    }
}
