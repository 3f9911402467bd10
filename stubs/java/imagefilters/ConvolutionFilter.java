// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package imagefilters;

public class ConvolutionFilter extends ImageFilter {
    public final int kind;
    public float[] kernel;

    public ConvolutionFilter(int kind) {
        this.kind = kind;
    }

    public void setKernel(float[] kernel) {
        this.kernel = kernel;
    }
}
