package app.editor;

import android.content.Context;
import android.view.View;

/**
 * Slides a tool panel in once it is laid out, and binds it to its tool.
 */
public class PanelShowRunnable implements Runnable {
    public final AnimatedPanel panel;
    public final View view;
    public final Context context;

    public PanelShowRunnable(AnimatedPanel panel, View view, Context context) {
        this.panel = panel;
        this.view = view;
        this.context = context;
    }

    @Override
    public void run() {
        panel.animateIn(context, view, panel.callback);
    }
}
