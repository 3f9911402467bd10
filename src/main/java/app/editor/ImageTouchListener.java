/*
 * Touch listener for press-and-hold before/after comparison. For a VelneViaController it swaps the
 * image view between the source and edited bitmaps. For a DrawImageFragment it turns the brush
 * view's preview mode on while pressed. Every event is consumed, returning true.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

/** Press-and-hold preview: ACTION_DOWN shows the original, ACTION_UP shows the edited image. */
public final class ImageTouchListener implements View.OnTouchListener {
    public final Object target;
    /**
     * Type 0 drives a VelneViaController and 1 a DrawImageFragment; any other value takes the
     * DrawImageFragment branch.
     */
    public final int    type;

    public ImageTouchListener(DrawImageFragment f) { type = 1; target = f; }
    public ImageTouchListener(VelneViaController c) { type = 0; target = c; }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0:
                VelneViaController ctrl = (VelneViaController) target;
                // Moves and other actions change nothing but are still consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ctrl.imageView.setImageBitmap(ctrl.sourceBitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                    // Cancel restores the edited bitmap as well, so an interrupted press does not
                    // leave the source showing.
                    case MotionEvent.ACTION_CANCEL:
                        ctrl.imageView.setImageBitmap(ctrl.editedBitmap);
                        break;
                    default:
                        return true;
                }
                return true;

            default:
                DrawImageFragment dif = (DrawImageFragment) target;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Preview mode stays on from press until release or cancel.
                    dif.brushView.setModePreview(true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    dif.brushView.setModePreview(false);
                }
                return true;
        }
    }
}
