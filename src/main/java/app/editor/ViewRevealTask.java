/*
 * Shows the view, starts the revealer's entry animation on it with the revealer's callback, then
 * tells the revealer its panel is ready, so the view is already visible when the animation starts.
 */
package app.editor;

import android.content.Context;
import android.view.View;

public class ViewRevealTask implements Runnable {
    public final AnimatedPanel revealer;
    public final View view;
    public final Context context;

    @Override
    public void run() {
        this.view.setVisibility(View.VISIBLE);
        this.revealer.animateIn(this.context, this.view, this.revealer.callback);
        this.revealer.onPanelReady();
    }

    public ViewRevealTask(AnimatedPanel revealer, View view, Context context) {
        this.revealer = revealer;
        this.view = view;
        this.context = context;
    }
}
