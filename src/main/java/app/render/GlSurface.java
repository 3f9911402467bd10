package app.render;

/**
 * A surface a GL renderer draws on; renderers that draw filter items carry FilterItemMarker.
 */
public interface GlSurface {
    interface FilterItemMarker {
    }
}
