/*
 * Measures every page with no height limit, then fixes the pager to the tallest page before the
 * normal ViewPager measure.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height, unless fixed, wraps its tallest page.
 */
public class WrapViewPager extends ViewPager {

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec that is already EXACTLY passes through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Pages get the pager's own width spec and an UNSPECIFIED height so each reports
                // its natural height: pages of 120 and 300 px make the pager 300 px tall.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
