// Stand-in for the CGE GL renderer's deform filter (org.wysaid): no native code; deform calls change
// nothing and it keeps its state.
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {
    public boolean meshShown;

    public void showMesh(boolean show) {
        meshShown = show;
    }

    /** How much of the deformation is restored (0 keeps it, 1 restores the image). */
    public float restoreIntensity;
    /** Deform steps pushed since the last restore. */
    public int steps;

    public void restore() {
        steps = 0;
        restoreIntensity = 0;
    }

    public void restoreWithIntensity(float intensity) {
        restoreIntensity = intensity;
    }

    public void forwardDeform(float fromX, float fromY, float toX, float toY, float width, float height, float radius, float intensity) {
    }

    public void bloatDeform(float x, float y, float width, float height, float radius, float intensity) {
    }

    public void wrinkleDeform(float x, float y, float width, float height, float radius, float intensity) {
    }

    public void pushDeformStep() {
        steps++;
    }
}
