/*
 * Adds grid lines between the cells of a RecyclerView laid out in spanCount columns.
 * getItemOffsets reserves a gap to the right of each cell not in the last column and below each
 * cell not in the last row, and onDraw paints the two drawables into those gaps. Both go through
 * isLastColumn and isLastRow on adapter positions, so cells are taken to fill rows left to right,
 * one position per cell.
 */
package decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid lines between the cells of a grid with spanCount columns: horizontalDivider under every
 * row but the last, verticalDivider right of every column but the last.
 */
public class ToolDividerDecoration extends RecyclerView.ItemDecoration {
    public final Drawable horizontalDivider;
    public final Drawable verticalDivider;
    public final int spanCount;

    public ToolDividerDecoration(Drawable horizontalDivider, Drawable verticalDivider, int spanCount) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.spanCount = spanCount;
    }

    /**
     * The column is the position modulo spanCount; with spanCount 3, position 5 gives 2, which is
     * the last column.
     */
    public boolean isLastColumn(int position) {
        return position % spanCount == spanCount - 1;
    }

    /**
     * True when the position is in the same row as the final item; with spanCount 3 and 7 items,
     * only position 6 (row 2) qualifies, while position 5 is in row 1.
     */
    public boolean isLastRow(int position, int itemCount) {
        return position / spanCount == (itemCount - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        int itemCount = state.getItemCount();
        outRect.set(0, 0,
                isLastColumn(position) ? 0 : verticalDivider.getIntrinsicWidth(),
                isLastRow(position, itemCount) ? 0 : horizontalDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (!isLastRow(position, itemCount)) {
                int top = child.getBottom();
                // The line stretches right by the vertical divider's width so it also covers the
                // gap where a row line and a column line cross.
                horizontalDivider.setBounds(child.getLeft(), top,
                        child.getRight() + verticalDivider.getIntrinsicWidth(),
                        top + horizontalDivider.getIntrinsicHeight());
                horizontalDivider.draw(canvas);
            }
            if (!isLastColumn(position)) {
                int left = child.getRight();
                verticalDivider.setBounds(left, child.getTop(),
                        left + verticalDivider.getIntrinsicWidth(), child.getBottom());
                verticalDivider.draw(canvas);
            }
        }
    }
}
