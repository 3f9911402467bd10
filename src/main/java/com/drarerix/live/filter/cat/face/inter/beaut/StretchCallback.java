package com.drarerix.live.filter.cat.face.inter.beaut;

import app.ads.tasks.ActionTask;

/**
 * Queued on the image view's render thread after the compare view was shown: once the frame is
 * drawn, the main thread puts the edited image back in front (StretchActivity.updateStretch).
 */
public class StretchCallback implements Runnable {
    public final StretchActivity activity;

    public StretchCallback(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ActionTask(this));
    }
}
