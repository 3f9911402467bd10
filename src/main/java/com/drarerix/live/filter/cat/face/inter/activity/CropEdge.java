/*
 * Represents the four sides of a crop box, each with a mutable position. Because enum constants
 * are singletons, each position is shared by every caller in the process. interpolate rebuilds one
 * side from the other three through EdgeInterpolator, so the box keeps the requested aspect ratio.
 * clampEdge moves a side toward a touch point, while isOutside and isOutsideRect check whether a
 * candidate box still fits inside the image rect. isNearEdge, move and snapToRect then read, shift
 * or pin a single side against that rect.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import crop.EdgeInterpolator;

public enum CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    /**
     * Pixel coordinate of this side: x for LEFT and RIGHT, y for TOP and BOTTOM. It starts at 0
     * and is written by several methods, so every reader sees the latest write.
     */
    public float position;

    public void interpolate(final float aspectRatio) {
        // All four positions are read before the switch, so the computation uses the state from
        // before this call.
        float left = LEFT.position;
        float top = TOP.position;
        float right = RIGHT.position;
        float bottom = BOTTOM.position;
        switch (this) {
            case LEFT:
                position = EdgeInterpolator.interpolateLeft(top, right, bottom, aspectRatio);
                break;
            case TOP:
                // TOP takes its value from EdgeInterpolator.interpolateRight given left, right and
                // bottom, so the helper names do not match the side being set.
                position = EdgeInterpolator.interpolateRight(left, right, bottom, aspectRatio);
                break;
            case RIGHT:
                position = EdgeInterpolator.interpolateBottom(left, top, bottom, aspectRatio);
                break;
            case BOTTOM:
                position = EdgeInterpolator.interpolateWithin(left, top, right, aspectRatio);
                break;
        }
    }

    // Moves this edge to the touch point, snapping to the rect within threshold and
    // keeping at least 40 px to the opposite edge.
    public void clampEdge(float x, float y, @NonNull Rect rect, float threshold, float aspectRatio) {
        switch (this) {
            case LEFT:
                // Example with rect.left 0, threshold 10 and aspectRatio 1: x 5 snaps to 0. With
                // RIGHT at 180, x 150 gives min(150, 140, 140) = 140.
                position = x - rect.left < threshold ?
                        rect.left :
                        Math.min(x, Math.min(x >= RIGHT.position - 40.0F ?
                                        RIGHT.position - 40.0F :
                                        Float.POSITIVE_INFINITY,
                                (RIGHT.position - x) / aspectRatio <= 40.0F ?
                                        RIGHT.position - aspectRatio * 40.0F : Float.POSITIVE_INFINITY));
                break;
            case TOP:
                // The aspect ratio multiplies here but divides in the LEFT case, because the
                // height gap is compared in width units.
                position = y - rect.top < threshold ?
                        rect.top :
                        Math.min(y, Math.min(y >= BOTTOM.position - 40.0F ?
                                        BOTTOM.position - 40.0F :
                                        Float.POSITIVE_INFINITY,
                                (BOTTOM.position - y) * aspectRatio <= 40.0F ?
                                        BOTTOM.position - 40.0F / aspectRatio : Float.POSITIVE_INFINITY));
                break;
            case RIGHT:
                // RIGHT and BOTTOM mirror the LEFT and TOP cases with max, so a side can move
                // outward but stays at least the minimum gap beyond its opposite side.
                position = rect.right - x < threshold ?
                        rect.right :
                        Math.max(x, Math.max(x <= LEFT.position + 40.0F ?
                                        LEFT.position + 40.0F :
                                        Float.NEGATIVE_INFINITY,
                                (x - LEFT.position) / aspectRatio <= 40.0F ?
                                        aspectRatio * 40.0F + LEFT.position : Float.NEGATIVE_INFINITY));
                break;
            case BOTTOM:
                position = rect.bottom - y < threshold ?
                        rect.bottom :
                        Math.max(y, Math.max((y - TOP.position) * aspectRatio <= 40.0F ?
                                        40.0F / aspectRatio + TOP.position :
                                        Float.NEGATIVE_INFINITY,
                                y <= TOP.position + 40.0F ?
                                        TOP.position + 40.0F :
                                        Float.NEGATIVE_INFINITY));
                break;
        }
    }

    // Checks whether snapping the given edge to the rect and keeping the aspect ratio
    // would push this edge outside the rect.
    public boolean isOutside(@NonNull CropEdge edge, @NonNull Rect rect, float aspectRatio) {
        CropEdge left = LEFT;
        CropEdge top = TOP;
        CropEdge right = RIGHT;
        CropEdge bottom = BOTTOM;
        // edgeBound starts at the edge's own position, so if no case matched, posOffset would be
        // 0.
        float edgeBound = edge.position;
        switch (edge) {
            case LEFT:
                edgeBound = rect.left;
                break;
            case TOP:
                edgeBound = rect.top;
                break;
            case RIGHT:
                edgeBound = rect.right;
                break;
            case BOTTOM:
                edgeBound = rect.bottom;
                break;
        }
        // posOffset is the signed move the given edge needs to reach the rect. Example: TOP at 20
        // with rect.top 0 gives -20.
        float posOffset = edgeBound - edge.position;
        float leftPos;
        float topPos;
        float rightPos;
        float bottomPos;
        switch (this) {
            case LEFT:
                if (edge.equals(top)) {
                    topPos = rect.top;
                    // The opposite side moves by the same amount the other way, so the box grows
                    // symmetrically. In the TOP example, bottom moves down by 20 and the height
                    // grows by 40.
                    bottomPos = bottom.position - posOffset;
                } else if (edge.equals(bottom)) {
                    bottomPos = rect.bottom;
                    topPos = top.position - posOffset;
                } else
                    return true;

                rightPos = right.position;
                leftPos = EdgeInterpolator.interpolateLeft(topPos, rightPos, bottomPos,
                        aspectRatio);
                break;

            case TOP:
                if (edge.equals(left)) {
                    leftPos = rect.left;
                    rightPos = right.position - posOffset;
                } else if (edge.equals(right)) {
                    rightPos = rect.right;
                    leftPos = left.position - posOffset;
                } else
                    return true;

                bottomPos = bottom.position;
                topPos = EdgeInterpolator.interpolateRight(leftPos, rightPos, bottomPos,
                        aspectRatio);
                break;

            case RIGHT:
                if (edge.equals(top)) {
                    topPos = rect.top;
                    bottomPos = bottom.position - posOffset;
                } else if (edge.equals(bottom)) {
                    bottomPos = rect.bottom;
                    topPos = top.position - posOffset;
                } else
                    return true;
                leftPos = left.position;
                rightPos = EdgeInterpolator.interpolateBottom(leftPos, topPos, bottomPos,
                        aspectRatio);
                break;

            case BOTTOM:
                if (edge.equals(left)) {
                    leftPos = rect.left;
                    rightPos = right.position - posOffset;
                } else if (edge.equals(right)) {
                    rightPos = rect.right;
                    leftPos = left.position - posOffset;
                } else
                    return true;
                topPos = top.position;
                bottomPos = EdgeInterpolator.interpolateWithin(leftPos, topPos, rightPos,
                        aspectRatio);
                break;

            default:
                return true;
        }
        // Arguments are passed in the top, left, bottom, right order that isOutsideRect expects.
        return isOutsideRect(topPos, leftPos, bottomPos, rightPos, rect);
    }


    public final boolean isOutsideRect(float top, float left, float bottom, float right,
                                       @NonNull Rect imageRect) {
        // The comparisons are strict, so a side lying exactly on the rect boundary counts as
        // inside.
        return top < imageRect.top || left < imageRect.left || bottom > imageRect.bottom ||
                right > imageRect.right;
    }

    public boolean isNearEdge(@NonNull Rect rect, float threshold) {
        switch (this) {
            case LEFT:
                // A side already past the rect, such as a left of -5 against rect.left 0, gives a
                // negative distance and still reports true.
                return position - (rect.left) < threshold;
            case TOP:
                return position - (rect.top) < threshold;
            case RIGHT:
                return rect.right - (position) < threshold;
            case BOTTOM:
                return rect.bottom - position < threshold;
        }
        return false;
    }

    public void move(float shift) {
        position += shift;
    }

    /**
     * Pins this side to the matching rect side and returns the signed change. Example: a left at
     * 30 with rect.left 10 returns -20.
     */
    public float snapToRect(@NonNull Rect rect) {
        float oldPosition = position;
        switch (this) {
            case LEFT:
                position = rect.left;
                break;
            case TOP:
                position = rect.top;
                break;
            case RIGHT:
                position = rect.right;
                break;
            case BOTTOM:
                position = rect.bottom;
                break;
        }
        return (position) - oldPosition;
    }
}
