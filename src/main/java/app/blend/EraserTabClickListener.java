package app.blend;

import android.view.View;

import app.eraser.EraserView;

/**
 * The eraser tab: puts an eraser over the photo, with the size and hardness sliders' values and
 * the photo's opacity, and starts in erase mode. The photo itself is hidden meanwhile.
 */
public class EraserTabClickListener implements View.OnClickListener {
    public final BlenderFragment fragment;
    public final int kind;

    public EraserTabClickListener(BlenderFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.currentSticker == null || fragment.currentSticker.getParent() == null) {
            return;
        }
        if (fragment.eraserSticker != null) {
            fragment.stickerContainer.removeView(fragment.eraserSticker);
        }
        EraserView eraser = new EraserView(fragment.getContext(), fragment.currentSticker);
        eraser.setSizeEraser(fragment.sizeSeekBar.getProgress());
        eraser.setHardnessEraser(fragment.hardnessSeekBar.getProgress());
        eraser.setBitmapAlpha(fragment.currentSticker.getBitmapAlpha());
        eraser.setMode(2);
        fragment.eraserSticker = eraser;
        fragment.currentSticker.stickerActive = false;
        fragment.currentSticker.invalidate();
        fragment.stickerContainer.addView(eraser);
        fragment.stickerEditEraserLayout.setVisibility(View.VISIBLE);
        fragment.eraserLayout.performClick();
    }
}
