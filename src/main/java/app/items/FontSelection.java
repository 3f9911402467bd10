package app.items;

import app.gallery.EditorTools;

/**
 * The font of the text being edited, as the font panel last saw it.
 */
public final class FontSelection {
    public static EditorTools.FontHolder current;
}
