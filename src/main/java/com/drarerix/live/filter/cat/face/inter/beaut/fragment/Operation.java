/*
 * Base class for editing steps held in an ordered set, the EditorOperator, which is used as a
 * TreeSet and sorted by priority. An operation reads its input by walking back through the set
 * with findSourceImage to the nearest earlier step with output. getRenderer chooses where results
 * go: the per-id cache in preview mode, or otherwise a BitmapHolder. execute runs applyFilter
 * under a callback guard. flushCache queues cache keys for this step and every later one before
 * flushing the set.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import java.util.TreeSet;

import app.crop.BitmapHolder;
import app.gallery2.FilterImageCache;
import app.util.CacheKeys;

/**
 * Ordering uses only the priority key, while equals and hashCode also use the id.
 */
public abstract class Operation implements Comparable {
    @Nullable
    public BitmapHolder renderer;
    public EditorOperator operations;
    @Nullable
    public OperationCallback callback;
    @NonNull
    public final FilterImageCache cache = new FilterImageCache(getId());

    @Override
    public int compareTo(@NonNull Object o) {
        Operation other = (Operation) o;
        // TreeSet treats a result of 0 as a duplicate, so two operations with the same priority
        // key cannot both be held in the set.
        return CacheKeys.toKey(getPriority()) - CacheKeys.toKey(other.getPriority());
    }

    @NonNull
    public ImageRenderer getRenderer() {
        // Preview mode drops any held renderer, so the next non-preview call must resolve it
        // again.
        if(operations.previewMode) {
            renderer = null;
            return cache;
        }
        if(renderer == null) {
            ImageSource source = findSourceImage();
            // Reuses the earlier step's BitmapHolder when the source is one, so both operations
            // then share the same holder; otherwise a fresh holder is created.
            renderer = source instanceof BitmapHolder ? (BitmapHolder) source : null;
            if(renderer == null) renderer = new BitmapHolder();
        }
        return Objects.requireNonNull(renderer);
    }

    // Walks back to the nearest earlier operation that has output available.
    @Nullable
    public ImageSource findSourceImage() {
        TreeSet operations = this.operations;
        Objects.requireNonNull(operations);
        Operation current = this;
        while(current != null) {
            // lower gives the greatest element strictly below current. Steps without output are
            // skipped: the cache must be ready in preview mode, and otherwise the renderer must be
            // set.
            current = (Operation) operations.lower(current);
            if(current != null && (current.operations.previewMode ? current.cache.isReady() : current.renderer != null)) {
                // The cast relies on both the cache and BitmapHolder also implementing
                // ImageSource.
                return (ImageSource) current.getRenderer();
            }
        }
        // Reached when no earlier step has output, including when this is the first operation.
        return null;
    }

    public void cacheOperation() {
        // Only a cacheable cache adds keys, one for each cache type value.
        if(cache == null || !cache.cacheable) return;
        for(int t : CacheKeys.cacheTypeValues()) {
            FilterImageCache.pendingKeys.add(cache.cacheKey(t));
        }
    }

    public void flushCache() {
        if(operations != null) {
            // higher walks forward from this step, so this step and every later one is queued,
            // since later outputs are built on this one.
            for(Operation p = this; p != null; p = (Operation) operations.higher(p)) {
                p.cacheOperation();
            }
        }
        if(operations != null)
            operations.flush();
    }

    public abstract boolean applyFilter();

    public interface ImageRenderer {

        void onStart();

        void onBitmapReady(Bitmap bitmap);

        boolean needsRender();
        boolean needsFilter();

        void onFiltered(Bitmap bitmap);

        void onRendered(Bitmap bitmap, Rect bounds);
    }

    public interface ImageSource {

        boolean isReady();

        @Nullable
        Bitmap getBitmap();

        @Nullable
        Rect getBounds();

        int getWidth();
        int getHeight();

        boolean isLocked();

        @Nullable
        Bitmap getOriginalBitmap();

        boolean hasMask();

        @Nullable
        Bitmap getPreviewBitmap();

    }

    public abstract int getType();

    public abstract String getId();

    @NonNull
    public abstract int getPriority();

    @Override
    public boolean equals(@Nullable Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        Operation other = (Operation) o;
        // Equal when the class and priority match and the ids are either both null or equal.
        return getPriority() == other.getPriority() && !(getId() != null ? !getId().equals(other.getId()) : other.getId() != null);
    }

    @Override
    public int hashCode() {
        int code = CacheKeys.toKey(getPriority());
        code = code * 31 + (getId() != null ? getId().hashCode() : 0);
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        return "Operation{" +
                "id=" + getId() +
                '}';
    }

    public synchronized boolean execute(@Nullable OperationCallback receiver) {
        int type = getType();
        // Returns false while a callback is still attached and for a type 3 call without a
        // receiver. A type 3 run leaves its callback attached, so later calls are refused until
        // something clears it.
        if(callback != null || (type == 3 && receiver == null)) return false;
        callback = receiver;
        // Type 3 keeps the receiver attached and notifies it once applied
        if(type == 3) {
            applyFilter();
            receiver.onDone(this);
        } else {
            applyFilter();
            // For other types the receiver is never notified; clearing the callback lets the next
            // call run.
            callback = null;
        }
        return true;
    }

    public interface OperationCallback {
        void onDone(Operation operation);
    }
}
