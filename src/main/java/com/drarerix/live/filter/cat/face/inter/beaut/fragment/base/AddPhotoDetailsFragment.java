/*
 * A fragment whose only working part is the layout id it hands to BaseMvpFragment: its setup hooks
 * are empty and both factory methods return null. A single handler is declared for twenty-two
 * button ids, and AddPhotoDetailsFragment_ViewBinding attaches it to each of those views.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.view.View;

import butterknife.OnClick;

import app.crop.EffectRouter;
import app.crop.ResultListener;

import app.editor.BaseMvpFragment;

import sweet.snap.face.camera.art.R;

public class AddPhotoDetailsFragment extends BaseMvpFragment<Object, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_photo_details;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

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

    /**
     * The clicked view arrives as view, and its id is one of the ids listed above.
     */
    @OnClick({R.id.buttonCancel, R.id.buttonUndo, R.id.buttonRedo, R.id.buttonDemo, R.id.buttonDone, R.id.btnMoveUp, R.id.btnMoveDown, R.id.btnDuplicate, R.id.btnAddDetails, R.id.btnReplace, R.id.btnOpacity, R.id.btnFreeCrop, R.id.btnAdjust, R.id.btnEffect, R.id.btnRotate, R.id.btnBorder, R.id.btnClose, R.id.btnSticker, R.id.btnText, R.id.btnAddPhoto, R.id.btnCallout, R.id.buttonAdd})
    public void onViewClicked(View view) {
    }
}
