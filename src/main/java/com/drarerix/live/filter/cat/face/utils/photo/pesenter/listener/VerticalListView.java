/*
 * Sets a vertical, non-reversed LinearLayoutManager at construction, so a layout using this view
 * needs only an adapter set in code.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.listener;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that scrolls vertically.
 */
public class VerticalListView extends RecyclerView {

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }
}
