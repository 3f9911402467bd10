/*
 * Handles three sticker-screen clicks by mode: toggling the bottom sticker bar with a short fade,
 * opening the blur options, and opening a colour-picker dialog whose OK result reaches the sticker
 * through MultiCallback.
 */
package app.editor;

import android.content.Context;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;

import sweet.snap.face.camera.art.R;

import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;

public final class StickerToolListener implements View.OnClickListener {
    public final StickerFragment fragment;
    public final int mode;

    public StickerToolListener(StickerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                StickerFragment f = this.fragment;
                // stickerMenuShown picks the direction: when true the bar fades from 1 to 0 over
                // 100 ms, otherwise from 0 to 1, and the flag is flipped afterwards.
                if (f.stickerMenuShown) {
                    StickerFragment h = this.fragment;
                    h.layoutBottomSticker.animate().alpha(1.0f).start();
                    h.layoutBottomSticker.animate().alpha(0.0f).setDuration(100).setListener(new StickerBottomHideAnimatorListener(h)).start();
                    h.btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
                    // Only the hiding branch applies the main tint to the shop button; both
                    // branches set the same drawable.
                    TintUtils.applyMainTint(h.context, h.btnShopSticker);
                } else {
                    StickerFragment h = this.fragment;
                    h.layoutBottomSticker.animate().alpha(0.0f).start();
                    h.layoutBottomSticker.animate().alpha(1.0f).setDuration(100).setListener(new StickerBottomShowAnimatorListener(h)).start();
                    h.btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
                }
                f.stickerMenuShown = !f.stickerMenuShown;
                break;
            }

            case 1: {
                StickerFragment target = (StickerFragment) fragment.presenter.view;
                target.btnShopSticker.setVisibility(View.INVISIBLE);
                target.hideOptionMenus();
                target.llOptionBlur.setVisibility(View.VISIBLE);
                int blurSticker = target.stickerView.getBlurSticker();
                // Blur maps to the slider at four steps per unit: 10 gives 40, 25 or more gives
                // 100, and 0 or less gives 0.
                target.sbBlur.setProgress(blurSticker >= 25f ? 100
                        : (blurSticker > 0 ? (blurSticker * 4) : 0));
                break;
            }

            default: {
                StickerFragment f = this.fragment;
                Context context = f.getContext();
                ColorPickerBuilder builder = new ColorPickerBuilder(context);
                builder.dialogBuilder.setTitle("Color Picker");
                builder.setInitialColor(-1);
                builder.setWheelType(1);
                builder.pickerView.setDensity(12);
                // The live colour-change listener ignores changes, so the sticker is recoloured
                // only when OK is pressed.
                builder.pickerView.colorChangedListeners.add(NoOpColorListener.INSTANCE);
                // OK hands the chosen colour to MultiCallback in mode 0, which sets the sticker
                // colour and clears the swatch selection.
                builder.dialogBuilder.setPositiveButton("OK", new ColorPickerClickListener(builder, new MultiCallback(f)));
                builder.dialogBuilder.setNegativeButton("Cancel", EmptyClickListener.INSTANCE);
                builder.build().show();
            }
        }
    }
}
