/*
 * Turns a position into a color filter name and lookup-table drawable: 1 gives settled, 2 cool and
 * any other value pale.
 */
package app.crop;

import app.colorfilter.BaseColorFilterItem;

import sweet.snap.face.camera.art.R;

public class SoftFilterItem extends BaseColorFilterItem {
    public SoftFilterItem(int position) {
        super(position != 1 ? position != 2 ? R.string.im_color_filter_name_pale : R.string.im_color_filter_name_cool : R.string.im_color_filter_name_settled, R.id.filter_thumbnail, position != 1 ? position != 2 ? R.drawable.im_lut_pale :  R.drawable.im_lut_cool :  R.drawable.im_lut_settled);
    }
}
