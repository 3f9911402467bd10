/*
 * A Button that draws its text in a bold font loaded from the app assets and tints its compound
 * drawables with one color when unselected and another when selected.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import sweet.snap.face.camera.art.R;

public class ButtonWithFont2 extends Button {

    public ButtonWithFont2(Context context, AttributeSet attrs) {
        super(context , attrs, 0);
        // createFromAsset reads the font file on every construction and throws a RuntimeException
        // if the asset is missing.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/sfprodisplaybold.otf");
        setTypeface(myTypeface);

        // The array has four slots, left, top, right and bottom; a side without a drawable is null
        // and is skipped.
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable d : drawables) {
            if (d != null) {
                d.setColorFilter(getResources().getColor(R.color.tint_main),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        Drawable[] drawables = getCompoundDrawables();
        for (Drawable d : drawables) {
            // SRC_ATOP paints the color only where the drawable has pixels, so each icon keeps its
            // shape and takes on the selected or unselected color.
            if (d != null && selected) {
                d.setColorFilter(getResources().getColor(R.color.selected_main),
                        PorterDuff.Mode.SRC_ATOP);
            } else if (d != null && !selected) {
                d.setColorFilter(getResources().getColor(R.color.tint_main),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
