/*
 * Hides the frame while a finger is down and restores it on lift, so the user can see the photo
 * without it.
 */
package app.filter.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.FrameFragment;

import java.util.Objects;

public final class FrameTouchListener implements View.OnTouchListener {
    public final FrameFragment fragment;

    public FrameTouchListener(FrameFragment f) {
        fragment = f;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FrameFragment d = fragment;
        int i = FrameFragment.DEFAULT_FLAG;
        Objects.requireNonNull(d);
        // Action 0 is ACTION_DOWN, and alpha 0 makes the frame invisible.
        if (event.getAction() == 0) {
            d.frameView.framePaint.setAlpha(0);
            d.frameView.invalidate();
        }
        if (event.getAction() == 1) {
            // Action 1 is ACTION_UP, and the transparency bar's progress is used directly as the
            // paint alpha, whose range is 0 to 255.
            d.frameView.framePaint.setAlpha(d.sbTransparent.getProgress());
            d.frameView.invalidate();
        }
        // Returning false leaves the event to the view's other handlers.
        return false;
    }
}
