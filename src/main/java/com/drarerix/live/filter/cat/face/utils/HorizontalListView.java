/*
 * A RecyclerView whose constructor installs a horizontal LinearLayoutManager, so a layout only has
 * to declare it and supply an adapter.
 */
package com.drarerix.live.filter.cat.face.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalListView extends RecyclerView {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(HORIZONTAL);
        setLayoutManager(layoutManager);
        // A null item animator turns off the add, remove and change animations.
        setItemAnimator(null);

    }

}
