/*
 * A sticker entry whose picture is read from the app's assets at the given path and whose name is
 * the title passed to the base class.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import app.gallery.EditorTools;

/**
 * A picture sticker from the assets' stickers folder.
 */
public class AssetSticker extends EditorTools implements EditorTools.Selectable {
    public final Context context;
    public final String path;

    public AssetSticker(Context context, String path, String name, int id) {
        super(name, id);
        this.context = context;
        this.path = path;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public Bitmap getIcon() {
        // Decodes again on every call, with no caching; the stream is closed by
        // try-with-resources, and a missing asset gives null.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }
}
