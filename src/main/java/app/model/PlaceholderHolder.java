package app.model;

/**
 * Holds no state; only its type is used: it selects UiTaskRunnable kind 9 (the start-up config
 * fetch) and is AdLoadFailureHandler's constructor argument.
 */
public class PlaceholderHolder {
}
