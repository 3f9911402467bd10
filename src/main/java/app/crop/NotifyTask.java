/*
 * When run, casts the renderer's listener to a camera view and, while holding that view's lock,
 * queues a release task for it.
 */
package app.crop;

import app.editor2.CameraView;
import app.editor2.ReleaseTask;

public class NotifyTask implements Runnable {
    public final GlRenderer renderer;

    @Override
    public void run() {
        CameraView cameraView = (CameraView) this.renderer.listener;
        synchronized (cameraView) {
            cameraView.enqueue(new ReleaseTask(cameraView));
        }
    }

    public NotifyTask(GlRenderer renderer) {
        this.renderer = renderer;
    }
}
