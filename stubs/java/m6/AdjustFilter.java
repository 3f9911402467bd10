// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package m6;

import imagefilters.ImageFilter;

public class AdjustFilter extends ImageFilter {
    public final int kind;
    public float brightness;
    public float contrast;
    public float saturation;
    public float hue;
    public float gamma;

    public AdjustFilter(int kind) {
        this.kind = kind;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
