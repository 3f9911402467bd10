/*
 * Click handler chosen by type. Type 0 opens the color picker with the fragment's MENU_FONT value,
 * and any other type selects menu 5.
 */
package editor.overlay;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

public final class TextOptionClickListener implements View.OnClickListener {

    public final int type;

    public final TextFragment fragment;

    public TextOptionClickListener(TextFragment textFragment, int i) {
        this.type = i;
        this.fragment = textFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextFragment textFragment = this.fragment;
                textFragment.showColorPicker(textFragment.MENU_FONT);
                return;
            default:
                TextFragment textFragment2 = this.fragment;
                int i = TextFragment.DEFAULT_MODE;
                // Reached by every type except 0. For example, type 3 also selects menu 5.
                textFragment2.selectMenu(5);
                return;
        }
    }
}
