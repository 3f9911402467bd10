package app.decor;

/**
 * Told when a decoration is tapped once without being moved.
 */
public interface SingleTapListener {
    void onSingleTap(DecorateView view);
}
