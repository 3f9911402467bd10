/*
 * Acts only when the deleted item is the fragment's current sticker; deleting any other item
 * changes nothing. It then does the same teardown as the eraser's back button, without
 * reactivating a sticker.
 */
package app.blend;

import android.view.View;

import app.decor.DecorateItem;

/**
 * A removed photo is forgotten, along with any eraser open on it.
 */
public class DeleteHandler implements DecorateItem.DeleteListener {
    public final BlenderFragment fragment;

    public DeleteHandler(BlenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDeleted(DecorateItem item) {
        // An identity check: the fragment holds the very object that was deleted.
        if (fragment.currentSticker == item) {
            fragment.currentSticker = null;
            if (fragment.eraserSticker != null) {
                fragment.stickerContainer.removeView(fragment.eraserSticker);
                fragment.eraserSticker = null;
            }
            fragment.stickerEditEraserLayout.setVisibility(View.INVISIBLE);
        }
    }
}
