package com.bramerel.editor.sticker;

import android.graphics.Color;
import android.graphics.Paint;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.UUID;

/**
 * One text sticker: the text, where and how it is drawn. A strokeColor of -1 means no stroke and a
 * transparent shadowColor no shadow. id ties an edited copy back to its sticker.
 */
public class TextData extends BaseData {
    public static final float DEFAULT_TEXT_SIZE = 60f;

    public String id = UUID.randomUUID().toString();
    public String text = "";
    public float x;
    public float y;
    public transient Paint paint;
    public String fontName;
    public int textColor = Color.WHITE;
    public int backgroundColor = Color.TRANSPARENT;
    /** Lines are laid out across the canvas width, aligned by the paint's text align. */
    public boolean centered = true;
    public boolean ignoreMatrix;
    /** Text alpha, 0 to 255. */
    public int opacity = 255;
    public float strokeWidth;
    public int strokeColor = -1;
    public float shadowBlur;
    public int shadowColor = Color.TRANSPARENT;
    /** Extra pixels between lines. */
    public float lineSpacing;

    public TextData() {
        this(DEFAULT_TEXT_SIZE);
    }

    public TextData(float textSize) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
    }

    /**
     * Copies everything but the placement, so a sticker edited elsewhere keeps its place; the id
     * comes along, which is how the edit finds its sticker again.
     */
    public void copyFrom(TextData other) {
        id = other.id;
        text = other.text;
        x = other.x;
        y = other.y;
        fontName = other.fontName;
        textColor = other.textColor;
        backgroundColor = other.backgroundColor;
        centered = other.centered;
        ignoreMatrix = other.ignoreMatrix;
        opacity = other.opacity;
        strokeWidth = other.strokeWidth;
        strokeColor = other.strokeColor;
        shadowBlur = other.shadowBlur;
        shadowColor = other.shadowColor;
        lineSpacing = other.lineSpacing;
        paint.set(other.paint);
    }

    /**
     * Makes this a duplicate of other: the same look and placement under its own id.
     */
    public void set(TextData other) {
        String ownId = id;
        copyFrom(other);
        id = ownId;
        matrix.set(other.matrix);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(paint.getTextSize());
        out.writeInt(paint.getTextAlign().ordinal());
        out.writeFloat(paint.getLetterSpacing());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(in.readFloat());
        paint.setTextAlign(Paint.Align.values()[in.readInt()]);
        paint.setLetterSpacing(in.readFloat());
        paint.setColor(textColor);
    }
}
