/*
 * Shows the unedited source image while the view is pressed and the edited working image once the
 * press ends, giving a before-and-after comparison.
 */
package app.filter.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.VelneViaPresenter;

public class CompareTouchListener implements View.OnTouchListener {

    public final VelneViaPresenter editor;

    public CompareTouchListener(VelneViaPresenter editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        VelneViaPresenter p=  editor;
        int action = event.getAction();
        // Action codes are 0 for down, 1 for up and 3 for cancel. Up and cancel both fall through
        // to restore the working bitmap, while moves and other actions are consumed with no
        // change.
        if (action != 3) {
            if (action == 0) {
                p. scaleImage.setImageBitmap( p. sourceBitmap);
                return true;
            } else if (action != 1) {
                return true;
            }
        }

        p.scaleImage.setImageBitmap( p.workingBitmap);

        return true;
    }
}
