package app.gallery;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

import app.blend.StickerEditor;
import app.editor.DefaultCallback;

/**
 * Presenter for sticker fragment.
 */
public class StickerPresenter extends DefaultCallback<StickerEditor>
{
    public StickerEditor view;

    /**
     * The casts require view to be a StickerFragment; any other StickerEditor throws
     * ClassCastException.
     */
    public void showStickerPanel()
    {
        ((StickerFragment) view).refreshStickerState();
        ((StickerFragment) view).openStickerPanel();
        ((StickerFragment) view).btnShopSticker.setVisibility(View.VISIBLE);
    }

    public void commitSticker()
    {
        StickerFragment fragment = (StickerFragment) view;
        Bitmap source = fragment.eraserView.getSourceBitmap();
        fragment.stickerView.setStickerSource(source);
        fragment.stickerView.setBitmapAlpha(fragment.eraserView.getBitmapAlpha());

        // preTranslate applies the eraser view's x/y offset before the matrix's existing
        // transform.
        Matrix m = fragment.stickerView.getCanvasMatrix();
        m.preTranslate(fragment.eraserView.x, fragment.eraserView.y);

        // Called only after the source, alpha and matrix are all set.
        fragment.stickerView.refreshSticker();
        // The source and alpha must be read from eraserView before this point, because it is
        // detached and then nulled. After this, eraserView stays null until a new one is assigned.
        fragment.flEraserSticker.removeView(fragment.eraserView);
        fragment.flEraserSticker.setVisibility(View.GONE);
        fragment.eraserView = null;

        fragment.buttonDone.setVisibility(View.VISIBLE);
        fragment.buttonCancel.setVisibility(View.VISIBLE);
        fragment.btnShopSticker.setVisibility(View.VISIBLE);

        fragment = (StickerFragment) view;
        fragment.refreshStickerState();
    }

    public StickerPresenter(StickerEditor view)
    {
        this.view = view;
    }
}
