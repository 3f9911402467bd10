package app.blend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import app.decor.DecorateItem;
import app.editor.TintUtils;

import sweet.snap.face.camera.art.R;

/**
 * Kind 0, the save button: draws the photos onto the background at the background's size and hands
 * the result on. Kind 1, the eraser's zoom tool: touches pan and zoom instead of erasing.
 */
public class ZoomClickListener implements View.OnClickListener {
    public final BlenderFragment fragment;
    public final int kind;

    public ZoomClickListener(BlenderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            if (fragment.adjustListener != null) {
                fragment.adjustListener.onBitmapChanged(compose());
            }
            return;
        }
        fragment.resetToolColors();
        TintUtils.applySelectedTint(fragment.getActivity(), fragment.zoomCutIcon);
        fragment.zoomText.setTextColor(fragment.getResources().getColor(R.color.selected_main));
        if (fragment.eraserSticker != null) {
            fragment.eraserSticker.setMode(4);
        }
    }

    /**
     * The background as shown (blurred or not), with each photo placed where it shows on screen, in
     * the order shown: its screen matrix followed by the inverse of the background's.
     */
    public final Bitmap compose() {
        Bitmap background = fragment.canvasView.bitmap;
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix toBackground = new Matrix();
        fragment.canvasView.matrix.invert(toBackground);
        for (int i = 0; i < fragment.stickerContainer.getChildCount(); i++) {
            if (fragment.stickerContainer.getChildAt(i) instanceof DecorateItem) {
                DecorateItem sticker = (DecorateItem) fragment.stickerContainer.getChildAt(i);
                Matrix matrix = new Matrix(sticker.transform.matrix);
                matrix.postConcat(toBackground);
                canvas.drawBitmap(sticker.getSavedStickerBitmap(), matrix, sticker.paint);
            }
        }
        return result;
    }
}
