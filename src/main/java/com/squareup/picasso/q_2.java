/*
 * An abstract base whose subclasses implement c and f for a Request, together with static helpers
 * for bitmap decode options. The helpers assume a fixed order. First, d builds the options,
 * turning inJustDecodeBounds on when the request has a target size. Next, a bounds-only decode
 * fills outWidth and outHeight. Then b passes those sizes to a, which picks inSampleSize and
 * switches bounds-only decoding off for the real decode.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Objects;

import okio.Source;

public abstract class q_2 {
    /**
     * Holds either a decoded bitmap (b) or an okio Source (c), never both, together with where the
     * data was loaded from (a) and the EXIF orientation (d).
     */
    public static final class a_2 {
        public final Bitmap b;
        public final int d;
        public final Picasso.LoadedFrom a;
        public final Source c;

        public a_2(@Nullable Bitmap bitmap, @Nullable Source source, @NonNull Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            // Exactly one of bitmap or source has to be given.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.b = bitmap;
            this.c = source;
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = exifOrientation;
        }

        public a_2(@NonNull Source source, @NonNull Picasso.LoadedFrom loadedFrom) {
            // Source-only form, in which the bitmap is null and the orientation is 0.
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }

    }

    // Sets the sample size so that the decoded bitmap fits the requested size.
    public static void a(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, Request request) {
        int sampleSize = 1;
        // Example: 4000x3000 into 1000x1000 gives heightRatio 3 and widthRatio 4; with request.centerInside
        // set the larger (4) is used, otherwise the smaller (3). Sizes already within bounds keep
        // 1.
        if (height > reqHeight || width > reqWidth) {
            // With no target height only the width ratio counts, and with no target width only the
            // height ratio counts. For example, width 3000 into a target width of 1000 with height
            // 0 gives 3.
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((double) (((float) width) / ((float) reqWidth)));
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((double) (((float) height) / ((float) reqHeight)));
            } else {
                int heightRatio = (int) Math.floor((double) (((float) height) / ((float) reqHeight)));
                int widthRatio = (int) Math.floor((double) (((float) width) / ((float) reqWidth)));
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio) : Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Switched off so the next decode with these options returns pixels rather than only the
        // bounds.
        options.inJustDecodeBounds = false;
    }

    public static void b(int width, int height, BitmapFactory.Options options, Request request) {
        a(width, height, options.outWidth, options.outHeight, options, request);
    }

    public static BitmapFactory.Options d(Request data) {
        boolean justBounds = data.hasSize();
        boolean hasConfig = data.config != null;
        // null is returned when the request has no size, no config and is not purgeable, so the
        // decode then uses the platform defaults.
        BitmapFactory.Options options = null;
        if (justBounds || hasConfig || data.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            options.inInputShareable = data.purgeable;
            options.inPurgeable = data.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }

    public abstract boolean c(Request request);

    public int e() {
        return 0;
    }

    @Nullable
    public abstract a_2 f(Request request, int networkPolicy) throws IOException;

    public boolean g(boolean flag, NetworkInfo info) {
        return false;
    }
}
