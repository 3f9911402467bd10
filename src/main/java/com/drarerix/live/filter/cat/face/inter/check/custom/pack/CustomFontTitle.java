/*
 * Text view that, when built from layout attributes, replaces its typeface with a bold font loaded
 * from the app's assets folder.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTitle extends TextView {
    public CustomFontTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/cabinetrrotesk_bold.otf"));
    }
}
