/*
 * Shared LRU cache of typefaces keyed by string, holding at most 12 entries.
 */
package photo.editor;

import android.graphics.Typeface;
import android.util.LruCache;

public class TypefaceCache {

    /** Cache of loaded typefaces */
    public final static LruCache<String, Typeface> typefaceCache = new LruCache<>(12);

}
