package app.deform;

import org.wysaid.nativePort.CGEDeformFilterWrapper;

/**
 * Queued on the image view's render thread: sets how much of the deformation is kept, from the
 * 0..100 strength slider (100 keeps it whole, 0 restores the image).
 */
public class DeformStrengthTask implements Runnable {
    public final CGEDeformFilterWrapper filter;
    public final int progress;

    public DeformStrengthTask(CGEDeformFilterWrapper filter, int progress) {
        this.filter = filter;
        this.progress = progress;
    }

    @Override
    public void run() {
        filter.restoreWithIntensity(1.0f - progress / 100.0f);
    }
}
