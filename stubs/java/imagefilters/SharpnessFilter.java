// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package imagefilters;

public class SharpnessFilter extends ImageFilter {
    public final int kind;
    public float sharpness;

    public SharpnessFilter(int kind) {
        this.kind = kind;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
