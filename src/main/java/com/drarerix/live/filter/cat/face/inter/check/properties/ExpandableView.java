/*
 * Layout that starts hidden and posts a CollapseRunnable to run after construction. setHeight
 * forces an explicit height and asks the whole subtree to lay out again, children before parents.
 */
package com.drarerix.live.filter.cat.face.inter.check.properties;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.ui.CollapseRunnable;

public class ExpandableView extends RelativeLayout {
    public ExpandableView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setVisibility(View.GONE);
        post(new CollapseRunnable(this));
    }

    public final void relayoutChildren(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                relayoutChildren((((ViewGroup) view).getChildAt(i)));
            }
        }

        view.requestLayout();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A height of 0 is raised to 1 pixel, so this method never sets a zero height.
        if (height == 0) {
            height = 1;
        }

        layoutParams.height = height;
        setLayoutParams(layoutParams);
        relayoutChildren(this);
    }
}
