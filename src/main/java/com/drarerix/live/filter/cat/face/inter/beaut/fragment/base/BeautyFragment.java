package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.widget.LinearLayout;

import app.crop.BasePresenter;
import app.crop.BaseView;
import app.editor.BaseMvpFragment;

import butterknife.BindView;

import sweet.snap.face.camera.art.R;

/**
 * A fragment form of the beauty screen that nothing opens (the beauty tools run in
 * VelneViaActivity): it shows its layout, whose root its binding looks up, and does nothing else.
 */
public class BeautyFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.layout)
    public LinearLayout rootView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beauty;
    }

    @Override
    public void bindViews() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }
}
