/*
 * When run, casts the renderer's listener to a camera view and, under that view's lock, marks it
 * ready and updates its GL limits.
 */
package app.crop;

import app.editor2.CameraView;

public class ResumeTask implements Runnable {
    public final GlRenderer renderer;

    @Override
    public void run() {
        CameraView cameraView = (CameraView) this.renderer.listener;
        synchronized (cameraView) {
            cameraView.ready = true;
            cameraView.updateGlLimits();
        }
    }

    public ResumeTask(GlRenderer renderer) {
        this.renderer = renderer;
    }
}
