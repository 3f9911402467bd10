/*
 * Item decoration that pads each RecyclerView item by a fixed spacing, either on all sides or only
 * vertically.
 */
package app.filter3;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;
    public boolean includeEdge;

    public SpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With edges, every item gets spacing on all four sides, so neighbours end up twice the
        // spacing apart; for example, a spacing of 8 gives a gap of 16.
        if (includeEdge) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        } else {
            outRect.bottom = spacing;
            outRect.top = (parent.getChildAdapterPosition(view) == 0) ? spacing : 0;
        }
    }
}
