package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.editor.StickerImageView;

import java.util.ArrayList;

/**
 * Holds the second editor's stickers, in drawing order, with the one selected. memoryBudget is the
 * bytes all their bitmaps may share; the stickers lower it when memory runs short.
 */
public class StickerHolderView extends FrameLayout {
    public final ArrayList<StickerImageView> stickers = new ArrayList<>();
    public StickerImageView selected;
    public long memoryBudget = Runtime.getRuntime().maxMemory() / 2;

    public StickerHolderView(Context context) {
        super(context);
    }

    public StickerHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only the selected sticker shows its border; raise also brings it to the top. */
    public void select(StickerImageView sticker, boolean raise) {
        selected = sticker;
        for (StickerImageView item : stickers) {
            item.drawBorder = item == sticker;
            item.invalidate();
        }
        if (raise && sticker != null) {
            sticker.bringToFront();
        }
    }

    /** Reloads every sticker's bitmap at its current size. */
    public void refresh() {
        for (StickerImageView item : stickers) {
            item.refreshBitmap();
        }
    }
}
