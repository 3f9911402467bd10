package app.font;

import android.content.Context;
import android.graphics.Typeface;

import photo.editor.TypefaceCache;

/**
 * Loads typefaces from asset paths such as "font_text/x.ttf", keeping the loaded ones in
 * TypefaceCache.
 */
public final class FontLoader {

    /** Null when the asset cannot be read as a font. */
    public static Typeface loadTypeface(Context context, String assetPath) {
        Typeface typeface = TypefaceCache.typefaceCache.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                return null;
            }
            TypefaceCache.typefaceCache.put(assetPath, typeface);
        }
        return typeface;
    }
}
