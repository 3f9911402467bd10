/*
 * Keeps up to three bitmaps per source path in one process-wide LruCache: a filtered image, a
 * low-resolution preview and a rendered mask. Each key is an MD5 hex of a type prefix joined to
 * the seed path. The Operation callbacks write into the cache through storeBitmap, and the getters
 * and has-checks read from it, so instances created with the same path share entries. pendingKeys
 * is also static: a key leaves it when a non-null bitmap for that key is stored, and the
 * needs-methods report whether the key is still there.
 */
package app.gallery2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.Operation;

import app.util.CacheKeys;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;

public class FilterImageCache implements Operation.ImageSource, Operation.ImageRenderer {

    public boolean cacheable = true;

    public final String seed;
    public int width, height;
    @Nullable
    public Rect cropRect;
    @NonNull
    public final static LruCache<String, Bitmap> memoryCache;
    @NonNull
    public final static HashSet<String> pendingKeys = new HashSet<>();

    static {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        // Use three quarters of the available memory for this memory cache.
        final int cacheSize = (int) (0.75f * maxMemory);

        // Example: with maxMemory at 256 MB, the value above is 262144 KB and the cache holds up
        // to 196608 KB of bitmaps.
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {

            // A 100×100 ARGB_8888 bitmap is 40000 bytes, which counts as 39 KB after the integer
            // division.
            @Override
            public int sizeOf(String key, @NonNull Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
    }


    /**
     * Returns the ORIGINAL_MASK entry, which onRendered stores.
     */
    @Override
    public Bitmap getBitmap() {
        String key = cacheKey(ORIGINAL_MASK);
        return memoryCache.get(key);
    }

    @Override
    public boolean needsRender() {
        String cacheKey = cacheKey(ORIGINAL_MASK);
        return pendingKeys.contains(cacheKey);
    }

    @Override
    public boolean needsFilter() {
        String cacheKey = cacheKey(FILTERED_BITMAP);
        return pendingKeys.contains(cacheKey);
    }

    /**
     * Returns the FILTERED_BITMAP entry, which onFiltered stores.
     */
    @Override
    public Bitmap getOriginalBitmap() {
        String key = cacheKey(FILTERED_BITMAP);
        return memoryCache.get(key);
    }

    @Override
    public Bitmap getPreviewBitmap() {
        String key = cacheKey(LOW_RES_BITMAP);
        return memoryCache.get(key);
    }

    /**
     * These type codes are turned into the key prefix by CacheKeys.prefixFor.
     */
    private final static int FILTERED_BITMAP = 1;
    private final static int LOW_RES_BITMAP = 2;
    private final static int ORIGINAL_MASK = 3;

    @NonNull
    public String cacheKey(@NonNull int type) {

        // Generate key for current filter using MD5
        String filterChain = CacheKeys.prefixFor(type) + "_" + seed;
        // Each digest byte is appended without zero padding, so 0x0A adds only "a" and keys run
        // from 16 to 32 characters. If MD5 is unavailable, the unhashed prefix_seed string is
        // returned as the key.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(filterChain.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
            filterChain = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return filterChain;
    }

    public FilterImageCache(String path) {
        this.seed = path;
    }


    @Override
    public boolean isReady() {
        return hasBitmap(FILTERED_BITMAP);
    }

    @Nullable
    @Override
    public Rect getBounds() {
        return cropRect;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void onStart() {
        cacheable = false;
    }

    @Override
    public void onBitmapReady(Bitmap low) {
        storeBitmap(LOW_RES_BITMAP, low);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void onFiltered(@Nullable Bitmap filtered) {
        storeBitmap(FILTERED_BITMAP, filtered);
        // A null result removes the cached entry but keeps the last width and height.
        if (filtered != null) {
            width = filtered.getWidth();
            height = filtered.getHeight();
        }
    }

    @Override
    public boolean isLocked() {
        return hasBitmap(LOW_RES_BITMAP);
    }

    @Override
    public boolean hasMask() {
        return hasBitmap(ORIGINAL_MASK);
    }


    @Override
    public void onRendered(Bitmap rendered, Rect bounds) {
        cropRect = bounds;
        storeBitmap(ORIGINAL_MASK, rendered);
    }

    public final Boolean hasBitmap(@NonNull int type) {
        String sourceKey = cacheKey(type);
        return memoryCache.get(sourceKey) != null;
    }

    /**
     * A non-null bitmap replaces the entry and clears its key from pendingKeys. A null bitmap
     * removes the entry and leaves pendingKeys unchanged.
     */
    public synchronized void storeBitmap(@NonNull int type, @Nullable Bitmap bitmap) {
        String key = cacheKey(type);
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
            synchronized (pendingKeys) {
                pendingKeys.remove(key);
            }
        } else {
            memoryCache.remove(key);
        }
    }

}
