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
        ((StickerFragment) view).showStickerMenu();
        ((StickerFragment) view).showDoneButton();
        ((StickerFragment) view).btnShopSticker.setVisibility(View.VISIBLE);
    }

    public void commitSticker()
    {
        StickerFragment fragment = (StickerFragment) view;
        Bitmap source = fragment.perspectiveView.getSourceBitmap();
        fragment.stickerView.setStickerSource(source);
        fragment.stickerView.setBitmapAlpha(fragment.perspectiveView.getBitmapAlpha());

        // preTranslate applies the crop view's x/y offset before the matrix's existing
        // transform.
        Matrix m = fragment.stickerView.getCanvasMatrix();
        m.preTranslate(fragment.perspectiveView.offsetX, fragment.perspectiveView.offsetY);

        // Called only after the source, alpha and matrix are all set.
        fragment.stickerView.refreshSticker();
        // The source and alpha must be read from perspectiveView before this point, because it is
        // detached and then nulled. After this, perspectiveView stays null until a new one is assigned.
        fragment.flEraserSticker.removeView(fragment.perspectiveView);
        fragment.flEraserSticker.setVisibility(View.GONE);
        fragment.perspectiveView = null;

        fragment.buttonDone.setVisibility(View.VISIBLE);
        fragment.buttonCancel.setVisibility(View.VISIBLE);
        fragment.btnShopSticker.setVisibility(View.VISIBLE);

        fragment = (StickerFragment) view;
        fragment.showStickerMenu();
    }

    public StickerPresenter(StickerEditor view)
    {
        this.view = view;
    }
}
