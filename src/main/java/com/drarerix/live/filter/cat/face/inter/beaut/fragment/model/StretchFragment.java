package com.drarerix.live.filter.cat.face.inter.beaut.fragment.model;

import app.editor.BaseMvpFragment;

/**
 * Declares no members; all behaviour comes from BaseMvpFragment.
 */
public class StretchFragment extends BaseMvpFragment<Object, Object> {
}
