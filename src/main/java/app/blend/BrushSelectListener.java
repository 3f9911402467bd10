package app.blend;

/**
 * Told which brush (or shape) of a brush list was picked.
 */
public interface BrushSelectListener {
    void onBrushSelected(int position);
}
