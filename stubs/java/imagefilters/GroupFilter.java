// Stand-in for the GL image-filter engine: a group of filters that keeps its members and changes no
// pixels.
package imagefilters;

import java.util.List;

public class GroupFilter extends ImageFilter {
    public final List<ImageFilter> filters;

    public GroupFilter(List<ImageFilter> filters) {
        this.filters = filters;
    }
}
