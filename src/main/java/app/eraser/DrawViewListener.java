package app.eraser;

/**
 * The undo and redo buttons' handle on a brush canvas (BitmapSaver.getOnUndoClick).
 */
public class DrawViewListener {
    public final BitmapSaver eraserView;

    public DrawViewListener(BitmapSaver eraserView) {
        this.eraserView = eraserView;
    }
}
