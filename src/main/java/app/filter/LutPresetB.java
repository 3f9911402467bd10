/*
 * A color-filter item whose type code picks a LUT image and a matching name: 1 is x400, 2 fixie, 3
 * classic, and every other value, including 0 or negatives, highcarb. The thumbnail is always the
 * default one.
 */
package app.filter;

import sweet.snap.face.camera.art.R;

import app.colorfilter.BaseColorFilterItem;

public class LutPresetB extends BaseColorFilterItem {

    public LutPresetB(int type) {
        super(nameFor(type), R.drawable.img_filter_thumb_default, drawableFor(type));
    }

    private static int drawableFor(int type) {
        if (type == 1) {
            return R.drawable.im_lut_x400;
        } else if (type == 2) {
            return R.drawable.im_lut_fixie;
        } else if (type == 3) {
            return R.drawable.im_lut_classic;
        } else {
            return R.drawable.im_lut_highcarb;
        }
    }

    /**
     * Keep this in step with drawableFor; a code added to one method but not the other would pair
     * the wrong name with an image.
     */
    private static int nameFor(int type) {
        if (type == 1) {
            return R.string.im_color_filter_name_x400;
        } else if (type == 2) {
            return R.string.im_color_filter_name_fixie;
        } else if (type == 3) {
            return R.string.im_color_filter_name_classic;
        } else {
            return R.string.im_color_filter_name_highcarb;
        }
    }
}
