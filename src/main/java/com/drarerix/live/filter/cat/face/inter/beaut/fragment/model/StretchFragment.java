package com.drarerix.live.filter.cat.face.inter.beaut.fragment.model;

import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;

import sweet.snap.face.camera.art.R;

/**
 * A fragment form of the stretch screen that nothing opens: it shows the stretch layout, whose
 * buttons its binding looks up, and does nothing else.
 */
public class StretchFragment extends BaseMvpFragment<Object, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_stretch;
    }

    @Override
    public void bindViews() {
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
