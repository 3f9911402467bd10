// Stand-in for the MoPub SDK (obfuscated fields): the close button of a video ad.
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VastVideoCloseButtonWidget extends FrameLayout {
    // The button image, and whether an image was set on it.
    public final ImageView b;
    public boolean d;

    public VastVideoCloseButtonWidget(Context context) {
        super(context);
        b = new ImageView(context);
        addView(b);
    }
}
