// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package m6;

import imagefilters.ImageFilter;

public class SepiaFilter extends ImageFilter {
    public float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
