/*
 * Describes one text-tool font by its asset file name and builds its Typeface only when first
 * asked for it, then reuses that object on later calls.
 */
package app.presets;

import android.graphics.Typeface;

import app.editor.AppContextHolder;
import app.gallery.EditorTools;

import sweet.snap.face.camera.art.R;

/**
 * A font of the text tool, from assets/font_text; its name is shown in the font itself.
 */
public class FontItem extends EditorTools implements EditorTools.FontHolder<EditorTools.ToolItem> {
    public final String fileName;
    /**
     * Null until getTypeface first runs; after that it holds the loaded font and is returned as
     * is.
     */
    public Typeface typeface;

    public FontItem(String name, String fileName) {
        super(name, 0);
        this.fileName = fileName;
    }

    /**
     * Synchronized so two threads asking at the same time create the typeface once; the path is
     * font_text/ followed by fileName.
     */
    @Override
    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "font_text/" + fileName);
        }
        return typeface;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_item_option_selecable;
    }
}
