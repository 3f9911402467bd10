/*
 * Looks up the five buttons of the stretch layout in the given root view and gives each a
 * debouncing click listener, which ignores a second click that arrives straight after the first.
 * Each found view is also kept in a public field. Utils.findRequiredView fails with the given
 * description when an id is absent, so the layout must contain all five ids. The constructor must
 * run on the UI thread.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.model;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class StretchFragment_ViewBinding implements Unbinder {
    /**
     * Each field keeps the button whose listener the constructor set, so it stays reachable after
     * the local variable moves on to the next button.
     */
    public View buttonCancelView;
    public View btnUndoView;
    public View btnRedoView;
    public View btnDemoView;
    public View buttonDoneView;

    @UiThread
    public StretchFragment_ViewBinding(StretchFragment target, View source) {
        // the click handlers have no bound target and fail when invoked
        View view =
                Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
        buttonCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
        // One local variable is reused for every button, so each lookup must be copied into its
        // field before the next lookup replaces it.
        view =
                Utils.findRequiredView(source, R.id.btnUndo, "method 'onViewClicked'");
        btnUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
        view =
                Utils.findRequiredView(source, R.id.btnRedo, "method 'onViewClicked'");
        btnRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
        view =
                Utils.findRequiredView(source, R.id.btnDemo, "method 'onViewClicked'");
        btnDemoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
        view =
                Utils.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
        buttonDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
