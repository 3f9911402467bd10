/*
 * Flips the activity's meshShown flag and shows or hides the deform mesh to match, then redraws.
 * It does nothing without a deform filter. RestoreMeshRunnable also writes the flag.
 */
package app.filter;

import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

public class ToggleMeshRunnable implements Runnable {
    public final StretchActivity activity;
    @Override
    public void run() {
        CGEDeformFilterWrapper deformFilter = activity.deformWrapper;
        if (deformFilter != null) {
            // ^= stores the flipped flag and passes the new value; for example, false becomes true
            // and the mesh is shown.
            deformFilter.showMesh(activity.meshShown ^= true);
            activity.imageView.requestRender();
        }
    }
    public ToggleMeshRunnable(StretchActivity activity) {
        this.activity=activity;
    }
}
