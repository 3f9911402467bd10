/*
 * Resizes a crop rectangle from a corner while keeping an aspect ratio. It decides which of its
 * two edges follows the finger and which is derived from the ratio.
 */
package app.editor;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.activity.CropEdge;

public class EdgeSnapPairHandler extends EdgeAdjuster {

    public EdgeSnapPairHandler(CropEdge first, CropEdge second) {
        super(first, second);
    }

    @Override
    public void resizeEdge(float x, float y, float ratio, @NonNull Rect bounds, float snapRadius) {
        // The candidate rectangle uses the touch x and y for the dragged edges and current
        // positions for the rest.
        float a = second == CropEdge.LEFT ? x : CropEdge.LEFT.position;
        float b = first == CropEdge.TOP ? y : CropEdge.TOP.position;
        float c = second == CropEdge.RIGHT ? x : CropEdge.RIGHT.position;
        float d = first == CropEdge.BOTTOM ? y : CropEdge.BOTTOM.position;
        // Example: width 300 over height 200 gives 1.5; with ratio 1.0 that is wider, so the order
        // in pair is swapped.
        float size = (c - a) / (d - b);
        if (size > ratio) {
            pair.first = second;
            pair.second = first;
        } else {
            pair.first = first;
            pair.second = second;
        }
        // The first edge in pair is clamped to the touch, and the second is recomputed from the
        // ratio.
        CropEdge e = (CropEdge) pair.first;
        CropEdge f2 = (CropEdge) pair.second;
        e.clampEdge(x, y, bounds, snapRadius, ratio);
        f2.interpolate(ratio);
        // If the derived edge reaches the bounds, it is snapped and the first edge is recomputed
        // from the ratio instead.
        if (f2.isNearEdge(bounds, snapRadius)) {
            f2.snapToRect(bounds);
            e.interpolate(ratio);
        }
    }
}
