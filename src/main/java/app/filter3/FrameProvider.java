package app.filter3;

/**
 * Told the position of the item picked in a frame, sticker or sub-menu list.
 */
public interface FrameProvider {
    void onItemSelected(int position);
}
