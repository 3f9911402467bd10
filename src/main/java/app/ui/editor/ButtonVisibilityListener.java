/*
 * Shows the undo and redo buttons while the eraser view reports something to undo or redo;
 * otherwise they are INVISIBLE, so they keep their space in the layout.
 */
package app.ui.editor;

import android.view.View;

import app.eraser.UndoStateListener;

public class ButtonVisibilityListener implements UndoStateListener {
    public final BlurEraserFragment fragment;

    public ButtonVisibilityListener(BlurEraserFragment editor) {
        fragment = editor;
    }

    public void onRedoStateChanged(boolean enabled) {
        (enabled ? fragment.redoButton : fragment.redoButton).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public void onUndoStateChanged(boolean enabled) {
        (enabled ? fragment.undoButton : fragment.undoButton).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }
}
