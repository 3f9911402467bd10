/*
 * Butter Knife binding that finds the cancel and next buttons in the fragment's view and forwards
 * their debounced clicks to onViewClicked; unbind detaches both listeners and drops every
 * reference it holds.
 */
package com.drarerix.live.filter.cat.face.inter.check.properties;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class BorderBitmapFragment_ViewBinding implements Unbinder {
    public BorderBitmapFragment target;

    public View cancelCropView;

    public View nextView;

    @UiThread
    public BorderBitmapFragment_ViewBinding(final BorderBitmapFragment target2, View source) {
        this.target = target2;
        // Throws if the id is missing from source; the description string names the target method
        // in that error.
        View view = Utils.findRequiredView(source, R.id.btnCancelCrop1, "method 'onViewClicked'");
        this.cancelCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target2.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
        this.nextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target2.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding is allowed once; a second call finds target null and throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the listeners matters because each anonymous listener captures the fragment.
        this.cancelCropView.setOnClickListener(null);
        this.cancelCropView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
