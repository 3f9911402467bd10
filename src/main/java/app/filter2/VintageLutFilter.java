/*
 * Color filter item whose constructor maps a variant index to a name string and an im_lut_
 * drawable, and passes both to BaseColorFilterItem with a fixed resource id.
 */
package app.filter2;

import sweet.snap.face.camera.art.R;

import app.colorfilter.BaseColorFilterItem;

public class VintageLutFilter extends BaseColorFilterItem {

    public VintageLutFilter(int i) {
        // Indices 1 to 4 pick their own pair; any other value, such as 0 or 9, falls through to
        // im_color_filter_name_ancient with im_lut_ancient.
        super(i == 1 ? R.string.im_color_filter_name_kdynamic :
                i == 2 ? R.string.im_color_filter_name_eighties :
                        i == 3 ? R.string.im_color_filter_name_lomo100 :
                                i == 4 ? R.string.im_color_filter_name_celsius :
                                        R.string.im_color_filter_name_ancient,
                2131231368,
                i == 1 ? R.drawable.im_lut_kdynamic :
                        i == 2 ? R.drawable.im_lut_eighties :
                                i == 3 ? R.drawable.im_lut_lomo100 :
                                        i == 4 ? R.drawable.im_lut_celsius :
                                                R.drawable.im_lut_ancient
        );
    }
}
