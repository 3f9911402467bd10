package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.view.View;

import app.perspective.EraserBrush;

/**
 * While a sticker erase stroke is drawn, the eraser's option bar steps aside so it does not cover
 * the finger's work; it comes back when the stroke ends.
 */
public class EraserCallback implements EraserBrush.Callback {
    public final StickerFragment fragment;

    public EraserCallback(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEraseStateChanged(boolean erasing) {
        fragment.llOptionEraser.setVisibility(erasing ? View.INVISIBLE : View.VISIBLE);
    }
}
