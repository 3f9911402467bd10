// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package imagefilters;

public class MultiModeFilter extends ImageFilter {
    public final int kind;
    public int levels;

    public MultiModeFilter(int kind) {
        this.kind = kind;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }
}
