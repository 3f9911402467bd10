package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.view.View;

import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;

import butterknife.OnClick;

import sweet.snap.face.camera.art.R;

/**
 * Shows R.layout.fragmnet_fit. createPresenter and createView both return null, and none of the
 * lifecycle hooks do any work.
 */
public class FitFragment extends BaseMvpFragment<Object, Object> {
    @Override
    public int getLayoutId() {
        return R.layout.fragmnet_fit;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    /**
     * All three ids must exist in the layout, or binding throws when the view is created.
     */
    @OnClick({R.id.buttonCancel, R.id.btnEraser, R.id.buttonDone})
    public void onViewClicked(View view) {
    }
}
