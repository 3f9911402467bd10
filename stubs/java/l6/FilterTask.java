// Stand-in for the GL image-filter engine: no GL; the same task as gpu.FilterApplier (sets the
// engine's filter).
package l6;

import gpu.FilterApplier;
import gpu.ImageEngine;
import imagefilters.ImageFilter;

public class FilterTask extends FilterApplier {
    public FilterTask(ImageEngine engine, ImageFilter filter) {
        super(engine, filter);
    }
}
