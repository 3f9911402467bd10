/*
 * Both kinds only change views held by BlenderFragment. Kind 0 is the adjust tab's handler with
 * the two panels swapped. In kind 1, each step is guarded, so it does nothing when no eraser or
 * sticker is present.
 */
package app.blend;

import android.view.View;

/**
 * Kind 0, the background tab: shows the background pictures. Kind 1, the eraser's back button:
 * drops the erasing and shows the photo as it was.
 */
public class BackClickListener implements View.OnClickListener {
    public final BlenderFragment fragment;
    public final int kind;

    public BackClickListener(BlenderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            fragment.backgroundTab.setSelected(true);
            fragment.photoTab.setSelected(false);
            fragment.adjustTab.setSelected(false);
            fragment.eraserTab.setSelected(false);
            fragment.backgroundLayout.setVisibility(View.VISIBLE);
            fragment.adjustLayout.setVisibility(View.GONE);
            // Returning here keeps kind 0 from also running the eraser teardown below.
            return;
        }
        if (fragment.eraserSticker != null) {
            fragment.stickerContainer.removeView(fragment.eraserSticker);
            // Clearing the field after removal lets a second press, or DeleteHandler, skip the
            // removal.
            fragment.eraserSticker = null;
        }
        if (fragment.currentSticker != null) {
            // Turning stickerActive back on and invalidating redraws the sticker in its normal
            // state.
            fragment.currentSticker.stickerActive = true;
            fragment.currentSticker.invalidate();
        }
        fragment.stickerEditEraserLayout.setVisibility(View.INVISIBLE);
    }
}
