/*
 * Text view that swaps its typeface for fonts/inter_medium.ttf from the app's assets, loading the
 * file again for each instance created.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class InterMediumCustomFont extends TextView {
    public InterMediumCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface interMedium = Typeface.createFromAsset(context.getAssets(), "fonts/inter_medium.ttf");
        setTypeface(interMedium);
    }
}
