/*
 * Keeps the fragment's current callout and its option panels in step with the callouts on screen.
 * Picking one deselects the previous one and shows the editing footer, and dismissing clears it
 * and brings back the option menu.
 */
package app.filter.listeners;

import android.view.View;

import app.brush.CalloutView;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

public class EditorCallback implements CalloutView.CalloutListener {

    public final CalloutDetailsFragment fragment;

    /**
     * The picked callout becomes the one the options edit, and the options show again.
     */
    @Override
    public void onSelected(CalloutView callout) {
        // Picking the same callout again skips this, so it stays selected; a different previous
        // one is unmarked and redrawn without its selection.
        if (fragment.currentCallout != null && fragment.currentCallout != callout) {
            fragment.currentCallout.selected = false;
            fragment.currentCallout.invalidate();
        }
        fragment.currentCallout = callout;
        fragment.maskMove.setVisibility(View.INVISIBLE);
        fragment.supportFooter.setVisibility(View.VISIBLE);
        fragment.maskOption.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDismiss() {
        fragment.currentCallout = null;
        fragment.showOptionMenu();

        // The move mask is shown only while the header support layout is visible.
        if (fragment.layoutHeaderSupport.getVisibility() == View.VISIBLE) {
            fragment.maskMove.setVisibility(View.VISIBLE);
        } else {
            fragment.maskMove.setVisibility(View.INVISIBLE);
        }
    }

    public EditorCallback(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }
}
