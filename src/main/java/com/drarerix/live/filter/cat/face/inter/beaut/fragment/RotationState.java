/*
 * Turns and mirrors the picture as one operation of the editor's chain. rotateTo and the flip
 * fields set the state, applyTransform moves the crop frame along with the shown turn, and
 * applyFilter renders the source picture through the static transform when the renderer asks for a
 * pass.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

/**
 * The orientation operation: turns the picture by angle (0, 90, 180 or 270 degrees clockwise),
 * then mirrors it horizontally and/or vertically.
 */
public class RotationState extends Operation {
    public int angle = 0;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    /** The turn the picture is shown with, on shares (0..1) of the unturned picture. */
    public final Matrix shown = new Matrix();

    public void rotateTo(int angle) {
        // Folds any input into 0..359, negative too: -90 becomes 270 and 450 becomes 90.
        this.angle = ((angle % 360) + 360) % 360;
        applyTransform();
    }

    /** Renders the picture again with the current angle and flips; the crop frame turns with the picture. */
    public void applyTransform() {
        Matrix turn = new Matrix();
        turn.setRotate(angle, 0.5f, 0.5f);
        turn.postScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f, 0.5f, 0.5f);
        // Inverting the old turn in place and appending the new one maps the previous shown frame
        // onto the new one, so the crop rectangle follows the picture; shown then keeps the new
        // turn alone.
        shown.invert(shown);
        shown.postConcat(turn);
        shown.mapRect(operations.preview.cropOverlay.crop);
        shown.set(turn);
        flushCache();
    }

    @Override
    public boolean applyFilter() {
        ImageRenderer renderer = getRenderer();
        ImageSource image = findSourceImage();
        // Nothing is rendered when the renderer needs no pass or no source operation is found, yet
        // the method still reports true.
        if (renderer.needsFilter() && image != null) {
            renderer.onFiltered(transform(image.getOriginalBitmap(), angle, flipHorizontal, flipVertical));
        }
        return true;
    }

    /** The bitmap turned clockwise by degrees (a multiple of 90), then mirrored. */
    public static Bitmap transform(Bitmap source, int degrees, boolean flipHorizontal, boolean flipVertical) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        // A quarter turn swaps the output sides, and w*h also fits ow*oh. For w=4, h=2 at 90, ow
        // is 2 and pixel (3,1) lands at (0,3), index 6.
        boolean sideways = degrees == 90 || degrees == 270;
        int ow = sideways ? h : w;
        int oh = sideways ? w : h;
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int nx, ny;
                if (degrees == 90) {
                    nx = h - 1 - y;
                    ny = x;
                } else if (degrees == 180) {
                    nx = w - 1 - x;
                    ny = h - 1 - y;
                } else if (degrees == 270) {
                    nx = y;
                    ny = w - 1 - x;
                } else {
                    nx = x;
                    ny = y;
                }
                if (flipHorizontal) {
                    nx = ow - 1 - nx;
                }
                if (flipVertical) {
                    ny = oh - 1 - ny;
                }
                out[ny * ow + nx] = in[y * w + x];
            }
        }
        Bitmap result = Bitmap.createBitmap(ow, oh, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, ow, 0, 0, ow, oh);
        return result;
    }

    @NonNull
    @Override
    public int getType() {
        return 1;
    }

    @NonNull
    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public String getId() {
        return RotationState.class.getName();
    }
}
