// Stand-in for the GL image-filter engine: a filter that keeps its settings and changes no pixels.
package imagefilters;

public class NmsFilter extends ImageFilter {
}
