/*
 * Color-selection callback whose behavior is chosen by an int kind fixed at construction; two
 * shared instances cover kinds 0 and 1, and onColorSelected switches on that kind.
 */
package app.ui.editor;

import app.ui.color.ColorSelectCallback;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

public final class ColorSelectListener implements ColorSelectCallback
{
    public ColorSelectListener(int kind)
    {
        this.kind = kind;
    }

    public final int kind;

    public static final ColorSelectListener COLOR_PICK = new ColorSelectListener(0);
    public static final ColorSelectListener COLOR_CLEAR = new ColorSelectListener(1);

    @Override
    public final void onColorSelected(int color){
        // Kind 0 takes the first branch; 1 and any other value fall to the default branch, and
        // both branches return without reading color.
        switch(kind) {
            case 0: /* onColorSelected for COLOR_PICK */
            {
                int style = TextDrawFragment.DEFAULT_STYLE;
                return;
            }
            default: /* onColorSelected for COLOR_CLEAR */
            {
                int value = CalloutDetailsFragment.DEFAULT_CODE;
                return;
            }
        }
    }
}
