/*
 * On save, every mode except eraser_sticker hands the eraser view's original bitmap to the undo
 * callback, which must be non-null at this point.
 */
package app.ui.editor;

import android.view.View;

import java.util.Objects;

public class SaveClickListener implements View.OnClickListener {
    public final BlurEraserFragment fragment;

    public SaveClickListener(BlurEraserFragment editor) {
        this.fragment = editor;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.mode.equals("eraser_sticker")) {
            fragment.undoCallback.onBitmapChanged(fragment.eraserView.getOriginalBitmap());
            return;
        }
        fragment.eraserView.getMaskBitmap();
        Objects.requireNonNull(fragment);
        throw null;
    }
}
