/*
 * Dialog click listener that does nothing when clicked; the single shared INSTANCE serves any
 * button that needs a listener without effect.
 */
package app.model;

import android.content.DialogInterface;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

public final class NoOpDialogListener
implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int offset = DrawImageFragment.INITIAL_OFFSET;
    }
}
