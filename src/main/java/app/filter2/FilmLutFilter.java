/*
 * Color filter item whose constructor maps a variant index to a name string and an im_lut_
 * drawable, and passes both to BaseColorFilterItem with a fixed resource id.
 */
package app.filter2;

import sweet.snap.face.camera.art.R;

import app.colorfilter.BaseColorFilterItem;

public class FilmLutFilter extends BaseColorFilterItem {

    public FilmLutFilter(int i) {
        // Indices 1 to 4 pick their own pair; any other value, such as 0 or 7, falls through to
        // im_color_filter_name_fall with im_lut_fall.
        super(i == 1 ? R.string.im_color_filter_name_pro400 :
                        i == 2 ? R.string.im_color_filter_name_keen :
                                i == 3 ? R.string.im_color_filter_name_orchid :
                                        i == 4 ? R.string.im_color_filter_name_k6 :
                                                R.string.im_color_filter_name_fall,
                2131231368,
                i == 1 ? R.drawable.im_lut_pro400 :
                        i == 2 ? R.drawable.im_lut_keen :
                                i == 3 ? R.drawable.im_lut_orchid :
                                        i == 4 ? R.drawable.im_lut_k6 :
                                                R.drawable.im_lut_fall
        );
    }
}
