/*
 * Click handler with three actions chosen by type. Type 0 opens the color picker with the
 * fragment's MENU_STROKE value, type 1 selects menu 0, and any other type selects menu 7.
 */
package editor.overlay;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

public final class TextToolClickListener implements View.OnClickListener {

    public final int type;

    public final TextFragment fragment;

    public TextToolClickListener(TextFragment textFragment, int i) {
        this.type = i;
        this.fragment = textFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextFragment textFragment = this.fragment;
                // MENU_STROKE is read from this fragment instance when the click happens.
                textFragment.showColorPicker(textFragment.MENU_STROKE);
                return;
            case 1:
                TextFragment textFragment2 = this.fragment;
                int i2 = TextFragment.DEFAULT_MODE;
                textFragment2.selectMenu(0);
                return;
            default:
                TextFragment textFragment3 = this.fragment;
                int i3 = TextFragment.DEFAULT_MODE;
                // Reached by type 2 and by any other value not handled above. For example, type 9
                // also selects menu 7.
                textFragment3.selectMenu(7);
                return;
        }
    }
}
