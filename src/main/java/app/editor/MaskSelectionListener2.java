/*
 * Handles changes in the overlay list and works like the texture list handler. For positions up to
 * the overlay adapter's maxValue, it copies both adapters' selections into the parameter and
 * re-applies the mask asynchronously.
 */
package app.editor;

import app.gallery2.FilterAdapter;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

public class MaskSelectionListener2 implements FilterAdapter.FilterChangeListener {
    public final MaskFragment fragment;

    public MaskSelectionListener2(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void change(int position) {
        // The limit is the overlay adapter's maxValue; positions above it are ignored.
        if (position <= fragment.overlayAdapter.maxValue) {
            fragment.parameter.overlayIndex = fragment.overlayAdapter.selectedPosition;
            fragment.parameter.textureIndex = fragment.textureAdapter.selectedPosition;
            fragment.applyMaskAsync();
        }
    }
}
