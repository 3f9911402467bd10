package app.crop;

/**
 * Base type of the presenter side of the editor screens' MVP pairs.
 */
public interface BasePresenter {
}
