/*
 * A TextView that adds nothing to the platform widget; its one constructor is the form used when
 * inflating from layout XML.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class TextViewTitleHome6CustomFont extends TextView {

    public TextViewTitleHome6CustomFont(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
