// Stand-in for the GL image-filter engine: no GL; sets the engine's filter, which changes no pixels.
package gpu;

import imagefilters.ImageFilter;

public class FilterApplier implements Runnable {
    public final ImageEngine engine;
    public final ImageFilter filter;

    public FilterApplier(ImageEngine engine, ImageFilter filter) {
        this.engine = engine;
        this.filter = filter;
    }

    @Override
    public void run() {
        engine.filter = filter;
    }
}
