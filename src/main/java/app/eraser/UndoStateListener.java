package app.eraser;

/**
 * Told whether the brush canvas has a step to undo and a step to redo.
 */
public interface UndoStateListener {
    void onUndoStateChanged(boolean enabled);

    void onRedoStateChanged(boolean enabled);
}
