/*
 * While a finger is down on the button, the colour layer (layers[1]) is set to alpha 0. On release
 * or cancel it goes back to the tool's current alpha. Move events change nothing.
 */
package app.ads.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The colour tool's compare button: held, the picture shows without the painted colour.
 */
public class TouchListener implements View.OnTouchListener {
    public final SkinColorTool holder;

    public TouchListener(SkinColorTool holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                holder.layers[1].setAlpha(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.layers[1].setAlpha(holder.alpha);
                break;
            default:
                break;
        }
        holder.imageView.invalidate();
        // Returning true consumes the gesture, so the button goes on receiving the up or cancel
        // event.
        return true;
    }
}
