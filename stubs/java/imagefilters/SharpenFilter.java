// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels
// (also named m6.SharpenFilter).
package imagefilters;

public class SharpenFilter extends ImageFilter {
    public int kind;
    public float sharpness;

    public SharpenFilter() {
    }

    public SharpenFilter(int kind) {
        this.kind = kind;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
