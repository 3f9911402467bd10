package app.editor2;

/**
 * Runs on the GL thread when the renderer lets go of its surface: the view is no longer ready.
 */
public class ReleaseTask implements Runnable {
    public final CameraView cameraView;

    public ReleaseTask(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void run() {
        synchronized (cameraView) {
            cameraView.ready = false;
        }
    }
}
