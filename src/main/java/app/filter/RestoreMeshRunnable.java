/*
 * Hides the deform mesh, puts the image back to its undeformed state and redraws. It does nothing
 * when the activity has no deform filter yet. meshShown is cleared, so the next ToggleMeshRunnable
 * shows the mesh again.
 */
package app.filter;

import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

public class RestoreMeshRunnable implements Runnable {
    public final StretchActivity activity;

    @Override
    public void run() {
        CGEDeformFilterWrapper deformFilter = activity.deformWrapper;
        if (deformFilter != null) {
            activity.meshShown = false;
            deformFilter.showMesh(false);
            activity.deformWrapper.restore();
            activity.imageView.requestRender();
        }
    }
    public RestoreMeshRunnable(StretchActivity activity) {
        this.activity=activity;
    }
}
