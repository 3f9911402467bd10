/*
 * Records the chosen gradient on the mask fragment and moves the gradient adapter's highlight from
 * the old row to the new one.
 */
package app.editor;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

import app.gallery2.FilterAdapter;

public class MaskSelectionListener implements FilterAdapter.FilterSelectListener {
    public final MaskFragment fragment;
    public MaskSelectionListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void select(int position) {
        // gradientIndex takes even a negative position, while the adapter's selectedPosition
        // changes only for 0 or more; select(-1) redraws the old row but leaves selectedPosition
        // as it was.
        fragment.gradientIndex = position;
        FilterAdapter adapter = fragment.gradientAdapter;
        int lastIndex = adapter.selectedPosition;
        if (lastIndex >= 0) {
            adapter.notifyItemChanged(lastIndex);
        }
        if (position >= 0) {
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
        }
    }
}
