package app.model;

/**
 * Holds no state; only its type is used, as AdLoadFailureHandler's constructor argument.
 */
public class PlaceholderHolder {
}
