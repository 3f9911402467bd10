/*
 * Butter Knife binding for RotateFragment. The constructor fills the fragment's nine view fields
 * from the given root and sends debounced clicks from its six buttons to target.onViewClicked. The
 * six clickable views are also kept here, so unbind can null the fragment's fields first and then
 * remove listeners through its own references. If binding has not happened when initViews runs,
 * imageRoot is null and the picture is not shown.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class RotateFragment_ViewBinding implements Unbinder {
    public RotateFragment target;

    /**
     * These six references exist apart from the fragment's fields because unbind nulls those
     * fields before it detaches the listeners.
     */
    public View cancelView;

    public View doneView;

    public View leftView;

    public View rightView;

    public View horizontalView;

    public View verticalView;

    @UiThread
    public RotateFragment_ViewBinding(final RotateFragment target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
        // One lookup feeds both the typed field and the listener. castView throws, naming the
        // field, if the view is not an ImageButton.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread has run, so a fast double tap normally calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        // The rotate and flip controls are cast to Button, while cancel and done are ImageButton;
        // each must match its view's class in the layout.
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
        target.btnHorizontal = Utils.castView(view, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
        horizontalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
        target.btnVertical = Utils.castView(view, R.id.btnVertical, "field 'btnVertical'", Button.class);
        verticalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // imageRoot and fml_edit_sponsored are only assigned to the fragment and get no click
        // listener.
        target.imageRoot = Utils.castView(Utils.findRequiredView(source, R.id.imageRoot, "field 'imageRoot'"), R.id.imageRoot, "field 'imageRoot'", ImageView.class);
        target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RotateFragment target = this.target;
        // A repeated unbind throws here rather than dereferencing view fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all nine fragment fields so the fragment stops holding views from this layout.
        target.rootView = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.btnHorizontal = null;
        target.btnVertical = null;
        target.imageRoot = null;
        target.fml_edit_sponsored = null;

        // Uses this object's own references, because the fragment's fields are already null at
        // this point.
        cancelView.setOnClickListener(null);
        cancelView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        horizontalView.setOnClickListener(null);
        horizontalView = null;
        verticalView.setOnClickListener(null);
        verticalView = null;
    }
}
