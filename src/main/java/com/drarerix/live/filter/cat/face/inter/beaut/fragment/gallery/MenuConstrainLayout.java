/*
 * Keeps a label's text colour and an icon's drawable in step with the view's selected state. Each
 * setter stores a value and re-applies it at once, and setSelected re-applies after the platform
 * records the new state; refresh then picks either the selected or the normal value for each
 * child.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A menu item of an icon and a label (the layout's first ImageView and TextView), which shows its
 * selected colour and icon while selected.
 */
public class MenuConstrainLayout extends ConstraintLayout {
    /**
     * A value of 0 means unset, and refresh then leaves the text colour untouched in both states,
     * even if colorTextSelect is set.
     */
    public int colorText;
    public int colorTextSelect;
    public int resDrawableImv;
    public int resDrawableSelect;

    public MenuConstrainLayout(Context context) {
        super(context);
    }

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorText(int color) {
        colorText = color;
        refresh();
    }

    public void setColorTextSelect(int color) {
        colorTextSelect = color;
        refresh();
    }

    public void setResDrawableImv(int res) {
        resDrawableImv = res;
        refresh();
    }

    public void setResDrawableSelect(int res) {
        resDrawableSelect = res;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so that isSelected() inside refresh already reports the new
        // state.
        super.setSelected(selected);
        refresh();
    }

    public ImageView getImageView() {
        return (ImageView) findChild(ImageView.class);
    }

    public TextView getTextView() {
        return (TextView) findChild(TextView.class);
    }

    /**
     * Scans direct children in order and returns the first one that is an instance of type; nested
     * views are not searched, and the result is null when none matches.
     */
    public View findChild(Class<?> type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type.isInstance(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public final void refresh() {
        TextView text = getTextView();
        if (text != null && colorText != 0) {
            text.setTextColor(isSelected() ? colorTextSelect : colorText);
        }
        ImageView image = getImageView();
        // A 0 resource for the current state skips the image: with resDrawableSelect unset,
        // selecting the item keeps showing the normal icon.
        int res = isSelected() ? resDrawableSelect : resDrawableImv;
        if (image != null && res != 0) {
            image.setImageResource(res);
        }
    }
}
