// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package m6;

import imagefilters.ImageFilter;

public class HighlightFilter extends ImageFilter {
    public final int kind;
    public float highlights;

    public HighlightFilter(int kind) {
        this.kind = kind;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }
}
