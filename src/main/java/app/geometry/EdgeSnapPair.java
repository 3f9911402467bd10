package app.geometry;

/**
 * The one or two crop edges that a drag handler moves; a handler may swap them while dragging.
 */
public class EdgeSnapPair {
    public Object first;
    public Object second;

    public EdgeSnapPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
