// Stand-in for the AppLovin MAX SDK: a banner view, a plain FrameLayout; with no listener set, a load has no one to tell.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout {
    public MaxAdView(Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
