package app.ui.editor;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

import app.util.MatrixUtils;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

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

        // Cache frequently used values
        Resources res = fragment.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();

        int screenWidth = fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Frame and tab heights are read after layout, so they hold measured values here.
        int availableHeight = screenHeight
                - fragment.contentFrame.getHeight()
                - fragment.tabLayout.getHeight();

        int bitmapHeight = fragment.sourceBitmap.getHeight();

        // With 1000 px available and a 2000 px tall bitmap the ratio is 0.5; a 1080 px wide bitmap
        // becomes 540 px and is centred with (screenWidth - 540) / 2.
        if (bitmapHeight > availableHeight) {
            // Scale down to the available height and center horizontally
            float ratio = (float) availableHeight / bitmapHeight;
            fragment.eraserView.setScale(ratio);
            fragment.eraserView.setTranslate((screenWidth - fragment.sourceBitmap.getWidth() * ratio) / 2f);
        } else {
            // Screen height minus the 186dp controls and the banner
            int reducedHeight = (int)(dm.heightPixels -
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 186, dm));

            // The banner height comes off on top of the 186dp allowance.
            reducedHeight -= EditActivity.bannerHeight;

            // fitMatrix gets the full display width and the reduced height.
            Matrix matrix = MatrixUtils.fitMatrix(
                    fragment.sourceBitmap,
                    dm.widthPixels,
                    reducedHeight
            );

            fragment.eraserView.setCavasMatrix(matrix);
        }
    }
}
