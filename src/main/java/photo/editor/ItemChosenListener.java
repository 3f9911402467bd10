/*
 * Callback for a chosen color item, passed along with an int.
 */
package photo.editor;

import app.editor2.ColorItem;

public interface ItemChosenListener {
    void onItemChosen(ColorItem item, int i);
}
