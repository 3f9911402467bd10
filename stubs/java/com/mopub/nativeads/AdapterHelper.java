// Stand-in for the MoPub SDK: makes the view of a native ad; with no ad to render it gives an empty FrameLayout.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd, ViewBinder viewBinder) {
        return new FrameLayout(context);
    }
}
