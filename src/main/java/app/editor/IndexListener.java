/*
 * Callback that receives the new position when an index changes.
 */
package app.editor;

public interface IndexListener {
    void onIndexChanged(int position);
}
