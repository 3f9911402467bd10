/*
 * Builds one of three colour filter presets from an index: 1 and 2 pick their own name and
 * drawable, any other value falls back to the twilight pair, and the no-filter drawable is shared.
 */
package app.blend;

import sweet.snap.face.camera.art.R;

public class ColorFilterPreset extends app.colorfilter.BaseColorFilterItem {

    public ColorFilterPreset(int presetIndex) {
        super(
                presetIndex == 1 ? R.string.im_color_filter_name_polasx
                        : presetIndex == 2 ? R.string.im_color_filter_name_cottoncandy
                        : R.string.im_color_filter_name_twilight,
                R.drawable.im_lut_no_filter_tm,
                presetIndex == 1 ? R.drawable.im_lut_polasx
                        : presetIndex == 2 ? R.drawable.im_lut_cottoncandy
                        : R.drawable.im_lut_twilight
        );
    }
}
