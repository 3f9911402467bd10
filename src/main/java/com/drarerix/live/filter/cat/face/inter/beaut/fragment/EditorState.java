package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import app.gallery.EditorTools;

/**
 * The second editor's chosen colour filter. update puts it into the filter operation and redraws.
 */
public class EditorState {
    public final EditorOperator operator;
    public EditorTools.ImageFilter filter;

    public EditorState(EditorOperator operator) {
        this.operator = operator;
    }

    public void update() {
        if (filter != null) {
            operator.colorFilter.filter = filter;
        }
        operator.colorFilter.flushCache();
    }

    public EditorState copy() {
        EditorState state = new EditorState(operator);
        state.filter = filter;
        return state;
    }
}
