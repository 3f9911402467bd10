// Stand-in for the MoPub SDK (obfuscated members): the controller of a fullscreen ad activity.
package com.mopub.mobileads;

import android.app.Activity;

public class FullscreenAdController {
    public Activity a;
    // The click-through URL.
    public String d;

    // Opens the click-through; nothing to open here.
    public void b(Activity activity, String clickThroughUrl) {
    }

    public void destroy() {
    }
}
