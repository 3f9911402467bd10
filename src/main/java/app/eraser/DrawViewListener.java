package app.eraser;

/**
 * The undo and redo buttons' handle on a brush canvas (CoverEraserView.getOnUndoClick).
 */
public class DrawViewListener {
    public final CoverEraserView eraserView;

    public DrawViewListener(CoverEraserView eraserView) {
        this.eraserView = eraserView;
    }
}
