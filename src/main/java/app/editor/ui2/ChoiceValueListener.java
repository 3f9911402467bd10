/*
 * Colour-selection callback whose branch is chosen by a fixed index given at construction. The two
 * shared instances cover the brush (index 0) and the text (index 1). The selected colour value is
 * not read; only the index decides the branch.
 */
package app.editor.ui2;

import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import app.ui.color.ColorSelectCallback;

public final class ChoiceValueListener implements ColorSelectCallback {
    /** Value listener of brush */
    public static final ChoiceValueListener BRUSH_VALUE = new ChoiceValueListener(0);
    /** Value listener of text */
    public static final ChoiceValueListener TEXT_VALUE = new ChoiceValueListener(1);

    public final int index;

    public ChoiceValueListener(int index) {
        this.index = index;
    }

    @Override
    public final void onColorSelected(int value) {
        // Index 0 reaches the brush case; 1 and any other value go to the default text case.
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
