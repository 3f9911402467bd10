/*
 * Handles the back button by passing false to the undo callback's onUndoStateChanged, and does
 * nothing when no callback is set.
 */
package app.ui.editor;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final BlurEraserFragment fragment;

    public CancelClickListener(BlurEraserFragment editor) {
        fragment = editor;
    }

    @Override
    public void onClick(View v) {
        if (fragment.undoCallback != null) {
            fragment.undoCallback.onUndoStateChanged(false);
        }
    }
}
