/*
 * Removes a panel's view from its container when run, unless the panel has no container or was
 * marked hidden again.
 */
package app.editor;

public class RemoveViewTask implements Runnable {

    public final AnimatedPanel panel;

    public RemoveViewTask(AnimatedPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (this.panel.container == null || this.panel.hidden) {
            return;
        }
        this.panel.container.removeView(this.panel.panel);
    }
}
