/*
 * Drags a crop rectangle as a whole by moving the four shared CropEdge positions so that the
 * rectangle's center lands on the touch point. Then, on each axis, at most one edge that ends up
 * near the bounds is snapped, and the opposite edge is moved by the value snapToRect returns.
 */
package app.editor;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.activity.CropEdge;

public class EdgeSnapBoundsHandler extends EdgeAdjuster {

    public EdgeSnapBoundsHandler() {
        // No edge pair is stored, because this handler moves all four edges.
        super(null, null);
    }

    @Override
    public void resizeEdge(float x, float y, float ratio, @NonNull Rect bounds, float snapRadius) {
        // The aspect ratio is ignored: moving the rectangle does not change its shape.
        applyToBoth(x, y, bounds, snapRadius);
    }

    @Override
    public void applyToBoth(float x, float y, @NonNull Rect bounds, float snapRadius) {
        float leftDelta = CropEdge.LEFT.position;
        float rightDelta = CropEdge.RIGHT.position;
        float topDelta = CropEdge.TOP.position;
        float bottomDelta = CropEdge.BOTTOM.position;
        // Example: left 100, right 300 and touch x 250 give center 200 and a delta of 50, moving
        // the edges to 150 and 350.
        float horizontalCenter = (leftDelta + rightDelta) / 2.0F;
        float verticalCenter = (topDelta + bottomDelta) / 2.0F;
        float midXDelta = x - horizontalCenter;
        float midYDelta = y - verticalCenter;

        CropEdge.LEFT.move(midXDelta);
        CropEdge.TOP.move(midYDelta);
        CropEdge.RIGHT.move(midXDelta);
        CropEdge.BOTTOM.move(midYDelta);

        // Left is tested before right, so there is at most one horizontal snap per call; the other
        // edge follows by the returned amount.
        if (CropEdge.LEFT.isNearEdge(bounds, snapRadius)) {
            float leftSnap = CropEdge.LEFT.snapToRect(bounds);
            CropEdge.RIGHT.move(leftSnap);
        } else if (CropEdge.RIGHT.isNearEdge(bounds, snapRadius)) {
            float rightSnap = CropEdge.RIGHT.snapToRect(bounds);
            CropEdge.LEFT.move(rightSnap);
        }

        // The vertical axis follows the same rule: top is tested first, and bottom follows the
        // snapped value.
        if (CropEdge.TOP.isNearEdge(bounds, snapRadius)) {
            float topSnap = CropEdge.TOP.snapToRect(bounds);
            CropEdge.BOTTOM.move(topSnap);
        } else if (CropEdge.BOTTOM.isNearEdge(bounds, snapRadius)) {
            float bottomSnap = CropEdge.BOTTOM.snapToRect(bounds);
            CropEdge.TOP.move(bottomSnap);
        }
    }
}
