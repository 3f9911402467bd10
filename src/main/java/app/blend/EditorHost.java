package app.blend;

import app.eraser.EraserView;

/**
 * Lets an eraser on the blend photo enable the eraser's undo and redo buttons.
 */
public class EditorHost implements EraserView.UndoRedoListener {
    public final BlenderFragment owner;

    public EditorHost(BlenderFragment owner) {
        this.owner = owner;
    }
}
