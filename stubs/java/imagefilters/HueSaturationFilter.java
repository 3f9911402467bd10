// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package imagefilters;

public class HueSaturationFilter extends ImageFilter {
    public final int kind;
    public float hue;
    public float saturation;

    public HueSaturationFilter(int kind) {
        this.kind = kind;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
