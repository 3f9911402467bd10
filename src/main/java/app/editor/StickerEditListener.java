/*
 * Handles three sticker-screen clicks by mode: opening the skew editor, returning to the sticker
 * panel, and resetting the skew corners. The skew editor is a PerspectiveCropView built from the
 * saved sticker bitmap and stacked into flEraserSticker while the sticker itself is drawn at alpha
 * 0.
 */
package app.editor;

import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

import app.perspective.PerspectiveCropView;
import app.perspective.StickerView;

public final class StickerEditListener implements View.OnClickListener {
    public final StickerFragment fragment;
    public final int mode;

    public StickerEditListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                StickerFragment target = (StickerFragment) fragment.presenter.view;
                target.hideOptionMenus();
                target.llOptionSkew.setVisibility(View.VISIBLE);
                target.btnShopSticker.setVisibility(View.INVISIBLE);
                // A new PerspectiveCropView is created on every open.
                target.perspectiveView = new PerspectiveCropView(target.activity, target.stickerView, target.stickerView.getSavedStickerBitmap());
                // The crop view takes over the sticker's alpha, and the sticker is then hidden at
                // alpha 0.
                target.perspectiveView.setBitmapAlpha(target.stickerView.getBitmapAlpha());
                target.stickerView.setBitmapAlpha(0);
                target.flEraserSticker.setVisibility(View.VISIBLE);
                target.flEraserSticker.addView(target.perspectiveView);
                target.buttonDone.setVisibility(View.INVISIBLE);
                target.buttonCancel.setVisibility(View.INVISIBLE);
                break;
            }

            case 1: {
                StickerFragment f = fragment;
                StickerView stickerView = f.stickerView;
                stickerView.drawControls = true;
                stickerView.invalidate();
                f.btnShopSticker.setVisibility(View.VISIBLE);
                f.presenter.showStickerPanel();
                break;
            }

            default: {
                StickerFragment target = (StickerFragment) fragment.presenter.view;
                PerspectiveCropView cropView = target.perspectiveView;
                // Reset does nothing without an open crop view, or when editor.getSrc2 returns
                // null, in which case dstCoords stays null.
                if (cropView != null) {
                    cropView.dstCoords = null;
                    cropView.dstCoords = cropView.editor.getSrc2();
                    if (cropView.dstCoords != null) {
                        // dstCoords is read as four x,y pairs: entries 2k and 2k+1 fill corner k,
                        // so entries 4 and 5 fill corner 2, and at least 8 values are needed.
                        cropView.cornerPoints[0][0] = cropView.dstCoords[0];
                        cropView.cornerPoints[0][1] = cropView.dstCoords[1];

                        cropView.cornerPoints[1][0] = cropView.dstCoords[2];
                        cropView.cornerPoints[1][1] = cropView.dstCoords[3];

                        cropView.cornerPoints[2][0] = cropView.dstCoords[4];
                        cropView.cornerPoints[2][1] = cropView.dstCoords[5];

                        cropView.cornerPoints[3][0] = cropView.dstCoords[6];
                        cropView.cornerPoints[3][1] = cropView.dstCoords[7];
                        // The editor's source then becomes srcCoords and its destination the
                        // values just taken from its old source, and the view redraws.
                        cropView.editor.setSrc2(cropView.srcCoords);
                        cropView.editor.setDst2(cropView.dstCoords);
                        cropView.invalidate();
                    }
                }
            }
        }
    }
}
