/*
 * Click handler with three actions chosen by type. Type 0 opens the color picker with the
 * fragment's MENU_COLOR value, type 1 selects menu 1, and any other type selects menu 8.
 */
package editor.overlay;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

public final class TextToolbarClickListener implements View.OnClickListener {

    public final int type;

    public final TextFragment fragment;

    public TextToolbarClickListener(TextFragment textFragment, int i) {
        this.type = i;
        this.fragment = textFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextFragment textFragment = this.fragment;
                // MENU_COLOR is read from this fragment instance when the click happens.
                textFragment.showColorPicker(textFragment.MENU_COLOR);
                return;
            case 1:
                TextFragment textFragment2 = this.fragment;
                int i2 = TextFragment.DEFAULT_MODE;
                textFragment2.selectMenu(1);
                return;
            default:
                TextFragment textFragment3 = this.fragment;
                int i3 = TextFragment.DEFAULT_MODE;
                // Reached by type 2 and by any other value not handled above. For example, type 4
                // also selects menu 8.
                textFragment3.selectMenu(8);
                return;
        }
    }
}
