package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo being edited, and the first operation of the editor's chain: it hands the other
 * operations the photo, decoded upright at the size of the render (small for the preview, up to
 * MAX_EXPORT_SIZE for the export). The static fields describe the photo the editor was opened on;
 * sourceImage is a small copy that the filter thumbnails share.
 */
public class ImageSource extends Operation {
    public static final int MAX_PREVIEW_SIZE = 1024;
    public static final int MAX_EXPORT_SIZE = 2048;

    public static Bitmap sourceImage;
    public static String sourcePath;
    public static int orientation;
    public static boolean isFile;

    public final Context context;
    public String path;
    /** Clockwise degrees that turn the stored photo upright. */
    public int rotation;
    public int width;
    public int height;
    /** The photo at preview size. */
    public Bitmap previewBitmap;
    /** What the next run of the chain starts from. */
    public Bitmap input;

    public ImageSource(Context context) {
        this.context = context;
    }

    public boolean isPrepared() {
        return previewBitmap != null;
    }

    public void prepare() {
        previewBitmap = decode(MAX_PREVIEW_SIZE);
    }

    public void release() {
        previewBitmap = null;
    }

    /**
     * The photo, upright, with its longer side at most maxSize (decoded at a power-of-two sample
     * size, then scaled down). Null when it cannot be read.
     */
    public Bitmap decode(int maxSize) {
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decodeStream(bounds);
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (longer / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decodeStream(options);
            if (bitmap == null) {
                return null;
            }
            float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
            int turn = ((rotation % 360) + 360) % 360;
            return turn == 0 ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : RotationState.transform(bitmap, turn, false, false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Bitmap decodeStream(BitmapFactory.Options options) throws IOException {
        if (isFile) {
            return BitmapFactory.decodeFile(path, options);
        }
        try (InputStream stream = context.getContentResolver().openInputStream(Uri.parse(path))) {
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    @Override
    public boolean applyFilter() {
        // A fresh copy each run: the operations after this one draw into it.
        getRenderer().onFiltered(input.copy(Bitmap.Config.ARGB_8888, true));
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    @NonNull
    @Override
    public int getPriority() {
        return 1;
    }
}
