/*
 * Sets up a TextView that, when built from layout attributes, replaces its typeface with a font
 * file loaded from the app's assets.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewWorkSanFont extends TextView{
    public TextViewWorkSanFont(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface face = Typeface.createFromAsset(context.getAssets(),
                "fonts/worksansmedium.ttf");
        this.setTypeface(face);
    }
}
