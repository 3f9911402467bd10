/*
 * Fragment that puts sourceBitmap into its imageRoot view when initViews runs. Its three buttons
 * are wired to onViewClicked by FitFragment_ViewBinding.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;

import butterknife.OnClick;

import sweet.snap.face.camera.art.R;

/**
 * Shows R.layout.fragmnet_fit with the editor's picture. createPresenter and createView both
 * return null.
 */
public class FitFragment extends BaseMvpFragment<Object, Object> {
    /**
     * Must be assigned before initViews runs, because that is the only point where it is shown. A
     * null leaves the image view empty.
     */
    public Bitmap sourceBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.fragmnet_fit;
    }

    @Override
    public void initViews() {
        ((ImageView) rootView.findViewById(R.id.imageRoot)).setImageBitmap(sourceBitmap);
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
     * Click target shared by the cancel, eraser and done buttons. The clicked View is passed in,
     * so its id is what tells the three apart.
     */
    @OnClick({R.id.buttonCancel, R.id.btnEraser, R.id.buttonDone})
    public void onViewClicked(View view) {
    }
}
