package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;

/**
 * Saves the second editor's finished picture through its save operation, which writes the PNG
 * and ends the editor with its path.
 */
public class RenderCallback {
    public void onRendered(EditorPreview preview, final Bitmap picture) {
        preview.getOperator().crop.new SaveTask() {
            @Override
            protected Bitmap getSourceBitmap() {
                return picture;
            }
        }.run();
    }
}
