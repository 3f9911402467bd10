/*
 * An Action that delivers the outcome of a load to an s_2 target. A finished bitmap goes to b, and
 * a failure goes to a together with an error drawable.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class t_2 extends Action<s_2> {
    public t_2(Picasso picasso, s_2 target, Request data, int memoryPolicy, int networkPolicy, Drawable errorDrawable, String key, Object tag, int errorResId) {
        // The constructor takes errorDrawable before errorResId, but the superclass call passes
        // them in the reverse order.
        super(picasso, target, data, memoryPolicy, networkPolicy, errorResId, errorDrawable, key, tag, false);
    }

    @Override
    public void complete(Bitmap result, Picasso.LoadedFrom from) {
        // When getTarget() returns null, neither callback runs.
        s_2 target = getTarget();
        if (target != null) {
            target.b(result, from);
            // Checked after the callback returns, so a target that recycles the delivered bitmap
            // causes an exception here.
            if (result.isRecycled()) {
                throw new IllegalStateException("Target callback must not recycle bitmap!");
            }
        }
    }

    @Override
    public void error(Exception e) {
        s_2 target = getTarget();
        if (target != null) {
            Drawable drawable = null;
            // Resource id errorResId takes precedence over drawable errorDrawable; with neither set, null is passed.
            if (this.errorResId != 0) {
                drawable = this.picasso.context.getResources().getDrawable(this.errorResId);
            } else if (this.errorDrawable != null) {
                drawable = this.errorDrawable;
            }
            target.a(e, drawable);
        }
    }
}
