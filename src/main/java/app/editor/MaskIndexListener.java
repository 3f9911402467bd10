package app.editor;

import app.gallery2.FilterAdapter;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

/**
 * Stores the chosen mask index and moves the adapter's highlight to it.
 */
public class MaskIndexListener implements FilterAdapter.FilterSelectListener {

    public final MaskFragment fragment;

    public MaskIndexListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void select(int i) {
        fragment.parameter.overlayIndex = i;

        // Refresh the previously selected item and the new one
        FilterAdapter adapter = fragment.overlayAdapter;
        int previous = adapter.selectedPosition;
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        // A negative index is still stored as overlayIndex but leaves the highlight where it was.
        if (i >= 0) {
            adapter.selectedPosition = i;
            adapter.notifyItemChanged(i);
        }
    }
}
