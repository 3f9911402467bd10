// Stand-in for the CGE GL renderer's deform filter (org.wysaid): no native code; deform calls change
// nothing and it keeps its state.
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {
    public boolean meshShown;

    public void showMesh(boolean show) {
        meshShown = show;
    }

    public void restore() {
    }
}
