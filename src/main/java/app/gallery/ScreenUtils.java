package app.gallery;

import android.content.Context;

/**
 * Screen-dimension helper.
 */
public class ScreenUtils
{
    /**
     * Stays 0 until init is called, and until then every getter returns 0.
     */
    public static int screenWidth;

    /** Reads the screen dimensions; only the width is kept. */
    public static void init(Context context)
    {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Returns three quarters of the preview height. */
    public static int getPreviewWidth() {
        // Integer steps: for a width of 1080 the height is 490, and 490 / 4 * 3 = 366.
        return (getPreviewHeight() / 4) * 3;
    }

    /** Returns the screen width divided by 2.2. */
    public static int getPreviewHeight() {
        return (int) (screenWidth / 2.2d);
    }

    /** Returns the preview height minus the preview width. */
    public static int getBottomBarHeight() {
        // For a width of 1080 this gives 490 - 366 = 124.
        return getPreviewHeight() - (getPreviewHeight() / 4) * 3;
    }
}
