package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import app.editor.BaseMvpFragment;

/**
 * Declares no overrides; all behaviour comes from BaseMvpFragment.
 */
public class BeautyFragment extends BaseMvpFragment<Object, Object> {
}
