/*
 * Builds a color filter entry whose name string and lookup-table drawable are chosen together from
 * id. Ids 1 to 4 select four named filters, and every other id, including 0 and negative values,
 * falls back to the summer pair.
 */
package app.editor;

import app.colorfilter.BaseColorFilterItem;

import sweet.snap.face.camera.art.R;

public class ColorFilterLutItem extends BaseColorFilterItem {
    public ColorFilterLutItem(int id) {
        // Both chains test ids in the same order, so a label always comes with its own table.
        super((id == 1) ? R.string.im_color_filter_name_bleachedblue
                : (id == 2) ? R.string.im_color_filter_name_sunset
                : (id == 3) ? R.string.im_color_filter_name_quozi
                : (id == 4) ? R.string.im_color_filter_name_mellow
                : R.string.im_color_filter_name_summer,
                2131231368,
                (id == 1) ? R.drawable.im_lut_bleachedblue
                        : (id == 2) ? R.drawable.im_lut_sunset
                        : (id == 3) ? R.drawable.im_lut_quozi
                        : (id == 4) ? R.drawable.im_lut_mellow
                        : R.drawable.im_lut_summer);
    }
}
