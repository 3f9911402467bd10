/*
 * A pair of callbacks that t_2 invokes: b receives a loaded bitmap, and a receives a failure.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface s_2 {
    void a(Exception e, Drawable drawable);

    void b(Bitmap bitmap, Picasso.LoadedFrom loadedFrom);
}
