package photo.editor;

import android.graphics.Color;
import android.graphics.Paint;

import app.gallery.EditorTools;

/**
 * A text sticker of the second editor: its text, colours, font and alignment.
 */
public class StickerData2 implements EditorTools.Selectable {
    public String text;
    public int textColor = Color.WHITE;
    public int backgroundColor = Color.TRANSPARENT;
    public EditorTools.FontHolder font;
    public Paint.Align alignment = Paint.Align.LEFT;
    /** The asset a sticker was made from; a text has none. */
    public final String asset = "";

    public StickerData2(String text, EditorTools.FontHolder font) {
        this.text = text;
        this.font = font;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getName() {
        return text;
    }
}
