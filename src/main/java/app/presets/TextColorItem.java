/*
 * Wraps one colour value for the text tool. getColor hands the value to callers, and renderIcon
 * draws it as an anti-aliased circle on a new 64 by 64 bitmap that is the same for every index.
 */
package app.presets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.gallery.EditorTools;

import sweet.snap.face.camera.art.R;

/**
 * A colour of the text tool, shown as a round swatch.
 */
public class TextColorItem extends EditorTools implements EditorTools.ColorHolder {
    public final int color;

    public TextColorItem(int nameRes, int color) {
        super(nameRes);
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public Bitmap renderIcon(int index) {
        Bitmap swatch = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // A radius of 30 around the centre leaves a 2-pixel transparent margin, and the anti-alias
        // flag softens the edge.
        new Canvas(swatch).drawCircle(32, 32, 30, paint);
        return swatch;
    }

    @Override
    public boolean isPlainOption() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_option_selecable;
    }
}
