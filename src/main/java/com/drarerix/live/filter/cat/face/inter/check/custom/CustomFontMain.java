/*
 * A TextView that always renders in a bold display font loaded from the app's assets.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontMain extends TextView {
    public CustomFontMain(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The typeface is loaded again for each instance, and a missing asset file makes
        // construction fail.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/sfprodisplaybold.otf"));
    }
}
