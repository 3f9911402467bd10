/*
 * Builds grid view items from one saved filter state. The state's id, index and name lists are
 * treated as parallel: position i of each list describes one item.
 */
package app.editor.ui2;

import android.app.Activity;

import app.filter3.FilterState;

import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A utility class to create GridViewItem list from a list of file ids
 */
public class GridItemFactory {
    public static List<GridViewItem> createGridItems(Activity activity, List<FilterState> filterStates, int savedState) {
       ArrayList<GridViewItem> gridViewItems = new ArrayList<>();

        // savedState is a position in filterStates, so an out-of-range value throws
        // IndexOutOfBoundsException.
        FilterState filterState = filterStates.get(savedState);
        List<Long> selectedIds = filterState.selectedIds;
        List<Integer> selectedIndexes = filterState.selectedIndexes;
        List<String> selectedNames = filterState.selectedNames;
        // The id list sets the count, so the index and name lists must be at least as long or get
        // throws; an empty id list gives an empty result.
        for (int i = 0; i < selectedIds.size(); i++) {
            long id = selectedIds.get(i);
            int index = selectedIndexes.get(i);
            String title = selectedNames.get(i);
            GridViewItem item = new GridViewItem(activity, "", 0, false, id, index);
            // The title comes from the names list and is set after construction.
            item.title = title;
            gridViewItems.add(item);
        }
        return gridViewItems;
    }
}
