package app.blend;

import android.content.Intent;
import android.view.View;

/**
 * Kind 0, the photo tab: picks a photo to lay over the background (EditActivity receives it under
 * request 8228 and adds it with addStickerFromBitmap). Kind 1, the eraser's done button: keeps the
 * erased photo.
 */
public class ModeClickListener implements View.OnClickListener {
    public final BlenderFragment fragment;
    public final int kind;

    public ModeClickListener(BlenderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            fragment.getActivity().startActivityForResult(Intent.createChooser(intent, null), 8228);
            return;
        }
        if (fragment.eraserSticker != null && fragment.currentSticker != null) {
            fragment.restoreSticker();
            fragment.eraserSticker = null;
        }
    }
}
