/*
 * Fragment that supplies only its layout: its setup hooks are empty, its presenter and view
 * factories return null, and its click handler has no body.
 */
package com.drarerix.live.filter.cat.face.inter.check.properties;

import android.view.View;

import butterknife.OnClick;

import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;

import sweet.snap.face.camera.art.R;

public class BorderBitmapFragment extends BaseMvpFragment<Object, Object> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_border_bitmap;
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void initViews() {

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
     * The generated binding routes debounced clicks from both buttons to this method.
     */
    @OnClick({R.id.btnCancelCrop1, R.id.btnNext})
    public void onViewClicked(View view) {
    }
}
