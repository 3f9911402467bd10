package app.crop;

/**
 * Base type of the view side of the editor screens' MVP pairs.
 */
public interface BaseView {
}
