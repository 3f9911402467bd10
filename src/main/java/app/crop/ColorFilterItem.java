/*
 * Turns a position into one color filter's name string and lookup-table drawable, sharing one
 * thumbnail view id. Position 1 gives front, 2 high contrast, 3 elder, and any other value tender.
 */
package app.crop;

import sweet.snap.face.camera.art.R;

import app.colorfilter.BaseColorFilterItem;

public class ColorFilterItem extends BaseColorFilterItem {
    public ColorFilterItem(int position) {
        super( position != 1 ? (position != 2 ? position != 3 ? R.string.im_color_filter_name_tender : R.string.im_color_filter_name_elder : R.string.im_color_filter_name_highcontrast) : R.string.im_color_filter_name_front,
                R.id.filter_thumbnail,
                position != 1 ? (position != 2 ? (position != 3 ? R.drawable.im_lut_tender :  R.drawable.im_lut_elder) :  R.drawable.im_lut_highcontrast) : R.drawable.im_lut_front);
    }
}
