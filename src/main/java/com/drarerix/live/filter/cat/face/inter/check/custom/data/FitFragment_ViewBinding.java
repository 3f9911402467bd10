/*
 * Butter Knife binding for FitFragment. The constructor finds the cancel, eraser and done views in
 * the given root and sends each one's debounced clicks to target.onViewClicked. It keeps the three
 * views so unbind can later remove their listeners. unbind may succeed once; a second call throws.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class FitFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; it also marks whether unbinding has
     * already happened.
     */
    public FitFragment target;

    public View cancelView;

    public View eraserView;

    public View doneView;

    @UiThread
    public FitFragment_ViewBinding(final FitFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks the id, so a missing button fails at bind
        // time rather than silently never getting a listener.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEraser, "method 'onViewClicked'");
        eraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FitFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of dereferencing the
        // view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener stops the views from calling into the fragment after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        eraserView.setOnClickListener(null);
        eraserView = null;
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
