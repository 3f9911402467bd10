package com.drarerix.live.filter.cat.face.inter.beaut;

import androidx.recyclerview.widget.RecyclerView;

public class CreationsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Protected, so only same-package code and subclasses can call it.
     */
    protected CreationsAdapter$ViewHolder() {
        super(null);
    }
}
