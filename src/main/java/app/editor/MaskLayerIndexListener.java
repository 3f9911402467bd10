/*
 * Records a texture selection on the mask screen and refreshes the list rows for the old and new
 * positions, so both redraw their selected state.
 */
package app.editor;

import app.gallery2.FilterAdapter;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

public class MaskLayerIndexListener implements FilterAdapter.FilterSelectListener {
    public final MaskFragment fragment;
    public MaskLayerIndexListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void select(int index) {
        fragment.parameter.textureIndex = index;
        int oldIndex = fragment.textureAdapter.selectedPosition;
        // A negative old position means nothing was selected before, so no row is refreshed.
        if (oldIndex >= 0) {
            fragment.textureAdapter.notifyItemChanged(oldIndex);
        }
        // A negative index is still stored in parameter but leaves the adapter's selection
        // unchanged.
        if (index >= 0) {
            fragment.textureAdapter.selectedPosition = index;
            fragment.textureAdapter.notifyItemChanged(index);
        }
    }
}
