// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package filters;

import imagefilters.ImageFilter;

public class FilterGroup extends ImageFilter {
    public final int kind;
    public float enhanceLevel;
    public float saturationLevel;

    public FilterGroup(int kind) {
        this.kind = kind;
    }

    public void setEnhanceLevel(float enhanceLevel) {
        this.enhanceLevel = enhanceLevel;
    }

    public void setSaturationLevel(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }
}
