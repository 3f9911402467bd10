/*
 * Image view whose measured height always equals its measured width, so it lays out as a square.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomGalleryImageView extends ImageView {
    public CustomGalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the normal measure, the width is reused for both sides, so a view measured 300 px
        // wide becomes 300×300.
        widthMeasureSpec = this.getMeasuredWidth();
        this.setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
