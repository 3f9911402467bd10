package com.drarerix.live.filter.cat.face.inter.beaut;

import app.filter.ResultCallback;

/**
 * Carries the compare step to the main thread, where UiTask brings the original image to front.
 */
public class StretchSubHolder {
    public final ResultCallback holder;

    public StretchSubHolder(ResultCallback holder) {
        this.holder = holder;
    }
}
