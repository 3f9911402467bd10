/*
 * Handles two sticker-screen clicks by mode: mode 0 turns the sticker's controls back on and shows
 * the sticker menu, and any other mode opens an EffectFragment on the current sticker bitmap
 * inside EditActivity.
 */
package app.editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.gallery.StickerPresenter;
import app.perspective.StickerView;

public final class StickerClickListener implements View.OnClickListener {
    public final StickerFragment fragment;
    public final int mode;

    public StickerClickListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                StickerFragment f = this.fragment;
                StickerView stickerView = f.stickerView;
                // The new drawControls value is only drawn after the invalidate below.
                stickerView.drawControls = true;
                stickerView.invalidate();
                f.btnShopSticker.setVisibility(View.VISIBLE);
                StickerPresenter presenter = f.presenter;
                ((StickerFragment) presenter.view).showStickerMenu();
                StickerFragment target = (StickerFragment) presenter.view;
                // Saves the sticker's current bitmap alpha in stickerAlpha after the menu is
                // shown.
                target.stickerAlpha = target.stickerView.getBitmapAlpha();
                break;
            }

            default: {
                StickerFragment target = (StickerFragment) fragment.presenter.view;
                // Nothing happens when there is no sticker view.
                if (target.stickerView != null) {
                    EffectFragment effectFragment2 = new EffectFragment();
                    Bundle bundle2 = new Bundle();
                    // Both arguments are null; editMode is set to 32 directly on the fragment.
                    bundle2.putString("param1", null);
                    bundle2.putString("param2", null);
                    effectFragment2.setArguments(bundle2);
                    effectFragment2.editMode = 32;
                    // sourceBitmap is the sticker's own Bitmap object, while maskBitmap is made
                    // from it with Bitmap.createBitmap.
                    effectFragment2.sourceBitmap = target.stickerView.stickerBitmap;
                    effectFragment2.maskBitmap = Bitmap.createBitmap(effectFragment2.sourceBitmap);
                    // The fragment is added only when the host is an EditActivity; otherwise it is
                    // never shown.
                    if (AppUtils.isEditActivity(target.getActivity())) {
                        ((EditActivity) target.getActivity()).addFragment(effectFragment2, "effectFragment");
                    }
                }
            }
        }
    }
}
