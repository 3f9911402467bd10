package com.bramerel.editor.sticker;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

/**
 * One picture sticker: its bitmap is drawn at (left, top) under matrix.
 */
public class StickerData extends BaseData {
    public float left;
    public float top;
}
