/*
 * Tints image views with one of two colour resources read from the given context, selected_main or
 * tint_main.
 */
package app.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import sweet.snap.face.camera.art.R;

public class TintUtils {

    public static void applySelectedTint(Context context, ImageView imageView) {
        Resources res = context.getResources();
        int color = res.getColor(R.color.selected_main);
        // SRC_ATOP draws the colour only over the image's non-transparent pixels, keeping its
        // shape.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
    public static void applyMainTint(Context context, ImageView imageView) {
        Resources res = context.getResources();
        int color = res.getColor(R.color.tint_main);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
