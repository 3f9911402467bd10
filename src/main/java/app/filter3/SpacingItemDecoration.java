/*
 * Spaces RecyclerView items apart with a constant inset taken from its constructor.
 */
package app.filter3;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemDecoration that adds a fixed left offset to every item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The top, right and bottom insets are zero; only the left is spacing pixels.
        outRect.set(spacing, 0, 0, 0);
    }
}
