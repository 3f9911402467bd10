/*
 * Dialog button listener whose behavior is picked by an int kind set in the constructor; three
 * shared instances use kinds 0, 1 and 2, so one class serves as several listeners, and onClick
 * dispatches on kind rather than on the dialog or the which argument.
 */
package app.ui.editor;

import android.content.DialogInterface;

import app.tools.ToolFragment;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public DialogClickListener(int kind)
    {
        this.kind = kind;
    }

    public final int kind;

    public static final DialogClickListener DISMISS = new DialogClickListener(0);
    public static final DialogClickListener APPLY = new DialogClickListener(1);
    public static final DialogClickListener CLOSE = new DialogClickListener(2);

    @Override
    public final void onClick(DialogInterface dialog, int which){
        // Kinds 0 and 1 have their own branches; 2 and any unlisted kind share the default branch.
        switch(kind) {
            case 0: /* onClick for DISMISS */
            {
                int style = TextDrawFragment.DEFAULT_STYLE;
                return;
            }
            case 1: /* onClick for APPLY */
            {
                int value = ToolFragment.Options.DEFAULT_VALUE;
                return;
            }
            default: /* onClick for CLOSE */
            {
                int value = CalloutDetailsFragment.DEFAULT_CODE;
                return;
            }
        }
    }
}
