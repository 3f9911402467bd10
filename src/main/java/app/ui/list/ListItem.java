package app.ui.list;

import android.view.View;

import app.ui.editor.ItemListAdapter;

/**
 * An entry of an ItemListAdapter list. DATA is what its binder shows (an icon, for instance); it is
 * loaded off the main thread with loadResult and kept as the result.
 */
public abstract class ListItem<DATA> {
    public DATA result;

    /** The layout the entry is shown in. */
    public abstract int getLayoutId();

    /** The layout in a list that allows picking several entries; the same one unless changed. */
    public int getMultiSelectLayoutId() {
        return getLayoutId();
    }

    public abstract ItemListAdapter.BaseItemViewHolder<DATA> createBinder(View view, boolean multiSelect);

    /** Loads the data, keeps it as the result and returns it; runs on the list's loader thread. */
    public abstract DATA loadResult();

    public DATA getResult() {
        return result;
    }

    public boolean isSelectable() {
        return true;
    }
}
