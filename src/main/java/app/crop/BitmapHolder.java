/*
 * Keeps the bitmap returned by a filter pass and presents it as both an image source and a
 * renderer. Only onFiltered changes state: it stores the bitmap and its size, and isReady and
 * getOriginalBitmap then report them. The other callbacks do nothing, and the preview,
 * working-bitmap and bounds getters return null.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.Operation.ImageRenderer;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.Operation.ImageSource;

public class BitmapHolder implements ImageSource, ImageRenderer {
    public int width;
    public int height;
    @Nullable
    public Bitmap bitmap;

    @Override
    public void onStart() {
    }

    @Override
    public void onBitmapReady(Bitmap originalBitmap) {
    }

    @Override
    public void onFiltered(@Nullable Bitmap filteredBitmap) {
        bitmap = filteredBitmap;
        // A null result clears the bitmap but keeps the last width and height, because this return
        // skips the size update.
        if (bitmap == null) return;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }

    @Nullable
    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getPreviewBitmap() {
        return null;
    }

    @Override
    public boolean needsFilter() {
        return true;
    }

    @Override
    public boolean needsRender() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isReady() {
        return bitmap != null;
    }

    @Nullable
    @Override
    public Bitmap getOriginalBitmap() {
        return bitmap;
    }

    @Override
    public boolean hasMask() {
        return false;
    }

    @Override
    public void onRendered(Bitmap renderedBitmap, Rect updatedBounds) {
    }

    @Nullable
    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
