/*
 * Callback receiving a changed ColorItem together with its position.
 */
package app.ui.editor;

import app.editor2.ColorItem;

public interface ResultCallback {
    void onItemChanged(ColorItem item, int position);
}
