// Stand-in for the CGE GL renderer's release task (org.wysaid view): there is no GL context to free,
// so it leaves the view and its image as they are.
package gl;

import org.wysaid.view.ImageGLSurfaceView;

public class GlReleaseTask implements Runnable {
    public final ImageGLSurfaceView view;

    public GlReleaseTask(ImageGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void run() {
    }
}
