/*
 * TextView subclass with only the two-argument constructor, so it can be inflated from XML. It
 * adds no font or other behaviour of its own.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TextViewHome7CustomFont extends TextView {
    public TextViewHome7CustomFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
