package com.bramerel.editor.features.picphoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout that holds the text and picture stickers over the image; later children draw on top
 * and get touches first.
 */
public class TextStickerFrameLayout extends FrameLayout {

    public TextStickerFrameLayout(Context context) {
        super(context);
    }

    public TextStickerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
