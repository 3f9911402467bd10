/*
 * A color-filter item mapping a type code to a LUT image and its name: 1 fridge, 2 creamy, 3
 * blueshadows, and anything else soft. The thumbnail is always the shared default image.
 */
package app.filter;

import sweet.snap.face.camera.art.R;

import app.colorfilter.BaseColorFilterItem;

public class LutPresetC extends BaseColorFilterItem {

    public LutPresetC(int type) {
        super(nameFor(type), R.drawable.img_filter_thumb_default, drawableFor(type));
    }

    /**
     * Codes outside 1–3 fall to the final else, so an unknown code quietly yields the soft preset
     * instead of failing.
     */
    private static int drawableFor(int type) {
        if (type == 1) {
            return R.drawable.im_lut_fridge;
        } else if (type == 2) {
            return R.drawable.im_lut_creamy;
        } else if (type == 3) {
            return R.drawable.im_lut_blueshadows;
        } else {
            return R.drawable.im_lut_soft;
        }
    }

    private static int nameFor(int type) {
        if (type == 1) {
            return R.string.im_color_filter_name_fridge;
        } else if (type == 2) {
            return R.string.im_color_filter_name_creamy;
        } else if (type == 3) {
            return R.string.im_color_filter_name_blueshadows;
        } else {
            return R.string.im_color_filter_name_soft;
        }
    }
}
