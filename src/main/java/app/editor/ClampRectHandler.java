/*
 * Handles a crop-edge drag under a fixed aspect ratio. The edge's own clamp moves it first, then
 * top and bottom are spread evenly so the height equals the width divided by the ratio. Either
 * vertical edge that lands near the rect border is snapped to it, and the opposite edge moves by
 * the negated snap result. Reads and writes the shared static CropEdge positions.
 */
package app.editor;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.activity.CropEdge;

/** Moves an edge, then resizes top and bottom to keep the aspect ratio. */
public class ClampRectHandler extends EdgeAdjuster {

    public final CropEdge overlay;

    public ClampRectHandler(@NonNull CropEdge edge) {
        super(null, edge);
        this.overlay = edge;
    }

    @Override
    public void resizeEdge(float x, float y, float aspectRatio, @NonNull Rect rect, float snapRadius) {
        this.overlay.clampEdge(x, y, rect, snapRadius, aspectRatio);
        float left = CropEdge.LEFT.position;
        float top = CropEdge.TOP.position;
        float right = CropEdge.RIGHT.position;
        float bottom = CropEdge.BOTTOM.position;
        // Half the height gap, split between top and bottom: with left 0, right 200, ratio 2, top
        // 10 and bottom 90, the target height is 100 and the current 80, so the offset is 10,
        // giving top 0 and bottom 100.
        float offset = ((right - left) / aspectRatio - (bottom - top)) / 2.0F;
        CropEdge.TOP.position = top - offset;
        CropEdge.BOTTOM.position = bottom + offset;
        if (CropEdge.TOP.isNearEdge(rect, snapRadius) && !this.overlay.isOutside(CropEdge.TOP, rect, aspectRatio)) {
            CropEdge.BOTTOM.move(-CropEdge.TOP.snapToRect(rect));
            this.overlay.interpolate(aspectRatio);
        }

        if (CropEdge.BOTTOM.isNearEdge(rect, snapRadius) && !this.overlay.isOutside(CropEdge.BOTTOM, rect, aspectRatio)) {
            CropEdge.TOP.move(-CropEdge.BOTTOM.snapToRect(rect));
            this.overlay.interpolate(aspectRatio);
        }
    }
}
