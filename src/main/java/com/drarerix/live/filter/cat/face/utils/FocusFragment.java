/*
 * Lets the user adjust a blur focus on an image. createView activates the operator's blur
 * fragment, keeps a reference to it, shows the focus overlay and copies the blur's scale into
 * focusState. On the first show it also sets NO_FOCUS on the blur fragment and the preview.
 * onReady writes focusState.strength back and flushes the blur cache, and onHide hides the
 * overlay. createView must run before onReady, because fragment is assigned only there.
 */
package com.drarerix.live.filter.cat.face.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.editor.EditTool;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.BlurFilterFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorOperator;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditorPreview;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.FocusPanel;

public class FocusFragment extends EditTool {

    public enum FocusType {
        NO_FOCUS,
        RADIAL,
        LINEAR
    }

    public BlurFilterFragment fragment;

    /**
     * Null until the first createView, which sets NO_FOCUS; later calls keep whatever type is
     * already stored.
     */
    @Nullable
    public FocusType focusType = null;
    public final FocusState focusState = new FocusState();

    @Override
    public void onReady() {
        // Pushes the strength held in focusState into the blur fragment, then flushes its cache so
        // the new scale is applied.
        fragment.blurScale = focusState.strength;
        fragment.flushCache();
    }

    @Override
    public void onHide(boolean next) {
        super.onHide(next);
        preview.setFocusVisible(false);


    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public View createView(@NonNull ViewGroup parent, @NonNull EditorPreview preview) {
        View contentView = super.createView(parent, preview);
        EditorOperator operator = getOperator();
        operator.activate(operator.blurFragment);
        fragment = operator.blurFragment;
        preview.setFocusVisible(true);
        // Seeds the state from the blur fragment, so reopening the tool starts at the strength
        // already in use.
        focusState.strength = fragment.blurScale;
        if (focusType == null) {
            focusType = FocusType.NO_FOCUS;
            fragment.focusMode = focusType;
            fragment.flushCache();
            this.preview.setFocusType(focusType);
        }
        return contentView;
    }

    public class FocusState {
        public float strength = 0;
    }

    public FocusFragment(@StringRes int title, @DrawableRes int icon) {
        super(title, icon, FocusPanel.class);
    }
}
