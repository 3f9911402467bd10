package app.ui.editor;

import android.graphics.Bitmap;

import app.gallery.EditorTools;

import sweet.snap.face.camera.art.R;

/**
 * The "no filter" entry: the picture stays as it is.
 */
public class NoOpFilter extends EditorTools implements EditorTools.ImageFilter {

    public NoOpFilter() {
        super("", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_filter;
    }

    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
