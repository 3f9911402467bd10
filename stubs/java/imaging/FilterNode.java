// Stand-in for the GL image-filter engine: no GL; the same task as gpu.FilterApplier (sets the
// engine's filter).
package imaging;

import gpu.FilterApplier;
import gpu.ImageEngine;
import imagefilters.ImageFilter;

public class FilterNode extends FilterApplier {
    public FilterNode(ImageEngine engine, ImageFilter filter) {
        super(engine, filter);
    }
}
