/*
 * Handles three sticker-screen buttons, choosing the action by mode: stepping back through
 * confirmDiscard, opening an eraser layer over the sticker, or showing the colour options. The
 * eraser path builds a fresh EraserBrush from saved settings, hides the sticker's own drawing and
 * shows the brush with undo and redo.
 */
package app.editor;

import android.content.SharedPreferences;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EraserCallback;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

import app.perspective.EraserBrush;

/**
 * mode 0 steps back out of the colour options, 1 opens the eraser over the sticker, and any other value shows the
 * colour options.
 */
public final class StickerActionListener implements View.OnClickListener {
    public final StickerFragment fragment;
    public final int mode;

    public StickerActionListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                StickerFragment f = this.fragment;
                f.confirmDiscard();
                break;
            }

            case 1: {
                // The eraser is set up on the presenter's view, cast to StickerFragment, not on
                // fragment directly.
                StickerFragment target = (StickerFragment) fragment.presenter.view;
                target.hideOptionMenus();
                target.llOptionEraser.setVisibility(View.VISIBLE);
                target.btnShopSticker.setVisibility(View.INVISIBLE);
                target.eraserBrush = null;
                target.eraserBrush = new EraserBrush(target.getActivity(), target.stickerView);
                // Size and hardness come from the setting preferences and fall back to 50 when
                // absent.
                SharedPreferences sp = target.getActivity().getSharedPreferences("setting", 0);
                int size = sp.getInt("size", 50);
                int hardness = sp.getInt("hardness", 50);
                // Brush size is a percentage of one fifth of the sticker width, with integer
                // division first: width 499 gives 99, and size 50 gives 49.5, cut to 49.
                target.eraserBrush.setSizeEraser((int) ((target.stickerView.stickerBitmap.getWidth() / 5 - 0f) * size / 100f + 0f));
                target.eraserBrush.setBitmapAlpha(target.stickerView.getBitmapAlpha());
                target.eraserBrush.setHardnessEraser(hardness);
                target.eraserBrush.setPipMatrix(target.stickerView.getStickerMatrix());
                target.eraserBrush.setCallbackListener(new EraserCallback(target));
                target.eraserBrush.setUndoRedoStageChangeListener(target.eraserListener);
                target.flEraserSticker.addView(target.eraserBrush);
                target.flEraserSticker.setVisibility(View.VISIBLE);
                // The sticker's alpha was just copied into the brush, so setting it to 0 leaves
                // only the brush's drawing visible.
                target.stickerView.setBitmapAlpha(0);
                target.buttonUndo.setEnabled(false);
                target.buttonRedo.setEnabled(false);
                target.buttonRedo.setVisibility(View.VISIBLE);
                target.buttonUndo.setVisibility(View.VISIBLE);
                // Header and shop bar are raised above the eraser layer just added.
                target.applyHeader.bringToFront();
                target.llShop.bringToFront();
                // The sliders are read back from the brush so they show its values.
                target.seekBarSize.setProgress(target.eraserBrush.getSizeEraser());
                target.seekBarHardness.setProgress(target.eraserBrush.getHardness());
                target.showEraserTab();
                target.buttonDone.setVisibility(View.INVISIBLE);
                break;
            }

            default: {
                fragment.btnShopSticker.setVisibility(View.INVISIBLE);
                fragment.llOptionColor.setVisibility(View.VISIBLE);
            }
        }
    }
}
