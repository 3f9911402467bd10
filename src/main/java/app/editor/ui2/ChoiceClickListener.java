/*
 * Dialog click listener whose behaviour is chosen by a fixed index given at construction. The two
 * shared instances cover the brush choice (index 0) and the text choice (index 1). The clicked
 * item and the dialog are not used; only the index decides the branch.
 */
package app.editor.ui2;

import android.content.DialogInterface;

import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    /** Click listener of brush */
    public static final ChoiceClickListener BRUSH_CLICK  = new ChoiceClickListener(0);
    /** Click listener of text */
    public static final ChoiceClickListener TEXT_CLICK   = new ChoiceClickListener(1);

    public final int index;

    public ChoiceClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 reaches the brush case; 1 and every other value fall through to the default text
        // case.
        switch (index) {
            case 0: {
                int x = BrushFragment.INITIAL_INDEX;
                return;
            }
            default: {
                int mode = TextFragment.DEFAULT_MODE;
                return;
            }
        }
    }
}
