/*
 * Runnable that, when run, hands the holder's current state to its capture listener; if no
 * listener is set it does nothing.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

public class CaptureNotifier implements Runnable {
    public final ActivityHolder manager;

    public CaptureNotifier(ActivityHolder activity) {
        this.manager = activity;
    }

    @Override
    public void run() {
        if (manager.captureListener != null) {
            manager.captureListener.onCapture(manager.state);
        }
    }
}
