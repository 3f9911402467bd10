/*
 * Adds a Paint field, which ColorAdjustOperation fills with the preview paint.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Paint;

public abstract class PaintOperation extends SaveOperation {
    public Paint paint;
}
