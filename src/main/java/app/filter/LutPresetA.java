/*
 * A color-filter item built from a type code. Codes 1, 2 and 3 select the k1, winter and lucid LUT
 * images and names, and any other code selects evening. All items share the default thumbnail.
 */
package app.filter;

import sweet.snap.face.camera.art.R;

import app.colorfilter.BaseColorFilterItem;

public class LutPresetA extends BaseColorFilterItem {

    public LutPresetA(int type) {
        super(nameFor(type), R.drawable.img_filter_thumb_default, drawableFor(type));
    }

    /**
     * drawableFor and nameFor must keep the same code order so that each name stays paired with
     * its image.
     */
    private static int drawableFor(int type) {
        if (type == 1) {
            return R.drawable.im_lut_k1;
        } else if (type == 2) {
            return R.drawable.im_lut_winter;
        } else if (type == 3) {
            return R.drawable.im_lut_lucid;
        }
        return R.drawable.im_lut_evening;
    }

    private static int nameFor(int type) {
        if (type == 1) {
            return R.string.im_color_filter_name_k1;
        } else if (type == 2) {
            return R.string.im_color_filter_name_winter;
        } else if (type == 3) {
            return R.string.im_color_filter_name_lucid;
        }
        return R.string.im_color_filter_name_evening;
    }
}
