/*
 * Plain holder for one filter category: its title, id, grid items, selected position, and lists of
 * selected ids, indexes and names.
 */
package app.filter3;

import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.util.ArrayList;
import java.util.List;

public class FilterState {
    public List<Long> selectedIds = new ArrayList<>();
    public List<GridViewItem> items;
    public long id;
    public int selectedPosition;
    public List<Integer> selectedIndexes = new ArrayList<>();
    public List<String> selectedNames = new ArrayList<>();
    public String title;
}
