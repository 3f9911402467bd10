/*
 * Fills OverlayFragment's five bound view fields by resource id from a root view, and clears them
 * again on unbind.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import sweet.snap.face.camera.art.R;

public class OverlayFragment_ViewBinding implements Unbinder {
    public OverlayFragment target;

    @UiThread
    public OverlayFragment_ViewBinding(OverlayFragment target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException when the layout lacks the id, and castView
        // throws when the view has another type. The quoted field text is used only in those error
        // messages.
        target.btnBack = Utils.castView(Utils.findRequiredView(source, R.id.buttonCancel, "field 'btnBack'"), R.id.buttonCancel, "field 'btnBack'", ImageButton.class);
        target.btnDone = Utils.castView(Utils.findRequiredView(source, R.id.buttonSave, "field 'btnDone'"), R.id.buttonSave, "field 'btnDone'", ImageButton.class);
        target.reOverlay = Utils.castView(Utils.findRequiredView(source, R.id.reOverlay, "field 'reOverlay'"), R.id.reOverlay, "field 'reOverlay'", RecyclerView.class);
        target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", FrameLayout.class);
        target.sbOpacity = Utils.castView(Utils.findRequiredView(source, R.id.sbOpacity, "field 'sbOpacity'"), R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OverlayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind hits the check above and throws
        // instead of running twice. Nulling the fields stops the fragment from holding on to views
        // after they are gone.
        this.target = null;
        target.btnBack = null;
        target.btnDone = null;
        target.reOverlay = null;
        target.layout = null;
        target.sbOpacity = null;
    }
}
