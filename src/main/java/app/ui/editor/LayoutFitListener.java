package app.ui.editor;

import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import app.util.MatrixUtils;

/**
 * Fits the eraser view once the layout has been measured, then stops listening.
 */
public class LayoutFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BlurEraserFragment fragment;

    public LayoutFitListener(BlurEraserFragment editor) {
        fragment = editor;
    }

    @Override
    public void onGlobalLayout() {
        // Remove listener immediately
        fragment.contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // The picture area is laid out here, so the picture fits into its size.
        int availableWidth = fragment.canvasContainer.getWidth();
        int availableHeight = fragment.canvasContainer.getHeight();

        int bitmapHeight = fragment.sourceBitmap.getHeight();

        // With 1000 px available and a 2000 px tall bitmap the ratio is 0.5; a 1080 px wide bitmap
        // becomes 540 px and is centred with (availableWidth - 540) / 2.
        if (bitmapHeight > availableHeight) {
            // Scale down to the available height and center horizontally
            float ratio = (float) availableHeight / bitmapHeight;
            fragment.eraserView.setScale(ratio);
            fragment.eraserView.setTranslate((availableWidth - fragment.sourceBitmap.getWidth() * ratio) / 2f);
        } else {
            Matrix matrix = MatrixUtils.fitMatrix(fragment.sourceBitmap, availableWidth, availableHeight);
            fragment.eraserView.setCavasMatrix(matrix);
        }
    }
}
