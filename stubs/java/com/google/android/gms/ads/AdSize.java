// Stand-in for the Google Mobile Ads SDK: banner sizes, in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    private final int height;

    public AdSize(int width, int height) {
        this.height = height;
    }

    /**
     * Smart banners stay 50 dp here, unlike the real screen-dependent height.
     */
    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
