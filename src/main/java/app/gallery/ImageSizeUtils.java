/*
 * Computes where content of a given size lands when fitted inside a view with its aspect ratio
 * kept, centred on the axis it does not fill.
 */
package app.gallery;

import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ImageSizeUtils
{
    @NonNull
    public static Rect fitRect(int contentW, int contentH, int viewW, int viewH)
    {
        double widthRatio = (double) viewW / contentW;
        double heightRatio = (double) viewH / contentH;
        double scaledW = contentW;
        double scaledH = contentH;

        // Scale the content to fit inside the view, keeping its aspect ratio
        if (widthRatio != Double.POSITIVE_INFINITY || heightRatio != Double.POSITIVE_INFINITY) {
            // The smaller ratio limits the fit, e.g. 400x200 content in a 100x100 view gives
            // ratios 0.25 and 0.5, so the width fills and the result is 100x50.
            if (widthRatio <= heightRatio) {
                scaledH = scaledH * viewW / scaledW;
                scaledW = viewW;
            } else {
                scaledW = scaledW * viewH / scaledH;
                scaledH = viewH;
            }
        }

        int marginX = 0;
        int marginY = 0;
        if (scaledW != viewW) {
            // e.g. 100x200 content in 100x100 scales to 50x100, giving marginX 25 and
            // Rect(25,0,75,100).
            marginX = (int) Math.round((viewW - scaledW) / 2.0);
            if (scaledH == viewH) {
                return new Rect(marginX, marginY,
                        (int) Math.ceil(scaledW) + marginX,
                        (int) Math.ceil(scaledH) + marginY);
            }
            marginY = (int) Math.round((viewH - scaledH) / 2.0);
            return new Rect(marginX, marginY,
                    (int) Math.ceil(scaledW) + marginX,
                    (int) Math.ceil(scaledH) + marginY);
        }
        // Here the width fills, so only vertical centring applies: the 100x50 result gets marginY
        // 25 and Rect(0,25,100,75).
        marginY = (int) Math.round((viewH - scaledH) / 2.0);
        return new Rect(marginX, marginY,
                (int) Math.ceil(scaledW) + marginX,
                (int) Math.ceil(scaledH) + marginY);
    }
}
