/*
 * Connects an AddPhotoDetailsFragment to its inflated view tree. The constructor looks up
 * twenty-two required views by id, keeps each one in a field, and routes a click on any of them to
 * the fragment's single onViewClicked handler. unbind reverses this by clearing every listener and
 * reference, and it may run only once per binding. The constructor runs on the UI thread with the
 * already inflated root passed as source.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class AddPhotoDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives every click. unbind sets it to null, which also marks the binding
     * as cleared, so a second unbind call fails.
     */
    public AddPhotoDetailsFragment target;

    /**
     * Each view field keeps its looked-up view only so that unbind can detach the listener later.
     * The constructor fills these fields in the same order as the ids in the fragment's OnClick
     * annotation.
     */
    public View viewButtonCancel;

    public View viewButtonUndo;

    public View viewButtonRedo;

    public View viewButtonDemo;

    public View viewButtonDone;

    public View viewBtnMoveUp;

    public View viewBtnMoveDown;

    public View viewBtnDuplicate;

    public View viewBtnAddDetails;

    public View viewBtnReplace;

    public View viewBtnOpacity;

    public View viewBtnFreeCrop;

    public View viewBtnAdjust;

    public View viewBtnEffect;

    public View viewBtnRotate;

    public View viewBtnBorder;

    public View viewBtnClose;

    public View viewBtnSticker;

    public View viewBtnText;

    public View viewBtnAddPhoto;

    public View viewBtnCallout;

    public View viewButtonAdd;

    /**
     * target is final because every anonymous listener below captures it. Those listeners
     * therefore hold the fragment for as long as the views keep them, which is why unbind must
     * clear them.
     */
    @UiThread
    public AddPhotoDetailsFragment_ViewBinding(final AddPhotoDetailsFragment target, View source) {
        // target is stored before any lookup. If a later lookup throws, the exception escapes the
        // constructor and the half-built binding is never returned, while views found earlier keep
        // their listeners.
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent from source. The
        // description string only feeds that error message, naming onViewClicked as the binding
        // that needed the view.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "method 'onViewClicked'");
        viewButtonCancel = view;
        // DebouncingOnClickListener forwards a click through doClick but drops any further click
        // delivered before the main thread runs the re-enable it posts. As a result, a double tap
        // reaches the handler once, even when it lands on two of these buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is passed on, so the handler can tell the buttons apart
                // by v.getId(), for example R.id.buttonUndo versus R.id.buttonRedo.
                target.onViewClicked(v);
            }
        });
        // Each of the following blocks repeats the same three steps for one id: look up the view,
        // store it, and attach a listener that calls onViewClicked.
        view = Utils.findRequiredView(source, R.id.buttonUndo, "method 'onViewClicked'");
        viewButtonUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRedo, "method 'onViewClicked'");
        viewButtonRedo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDemo, "method 'onViewClicked'");
        viewButtonDemo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "method 'onViewClicked'");
        viewButtonDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMoveUp, "method 'onViewClicked'");
        viewBtnMoveUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMoveDown, "method 'onViewClicked'");
        viewBtnMoveDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDuplicate, "method 'onViewClicked'");
        viewBtnDuplicate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddDetails, "method 'onViewClicked'");
        viewBtnAddDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReplace, "method 'onViewClicked'");
        viewBtnReplace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpacity, "method 'onViewClicked'");
        viewBtnOpacity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnFreeCrop, "method 'onViewClicked'");
        viewBtnFreeCrop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAdjust, "method 'onViewClicked'");
        viewBtnAdjust = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnEffect, "method 'onViewClicked'");
        viewBtnEffect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRotate, "method 'onViewClicked'");
        viewBtnRotate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBorder, "method 'onViewClicked'");
        viewBtnBorder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onViewClicked'");
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSticker, "method 'onViewClicked'");
        viewBtnSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnText, "method 'onViewClicked'");
        viewBtnText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAddPhoto, "method 'onViewClicked'");
        viewBtnAddPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCallout, "method 'onViewClicked'");
        viewBtnCallout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last lookup. A layout that lacks only buttonAdd therefore fails here, after
        // listeners are already set on the other twenty-one views.
        view = Utils.findRequiredView(source, R.id.buttonAdd, "method 'onViewClicked'");
        viewButtonAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version, so the fragment
     * reference and all listeners are still released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A second unbind call reaches this point with target already null and throws, so callers
        // must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the guard above marks the binding as used before any view is
        // touched.
        target = null;

        // Removing the listener drops the anonymous DebouncingOnClickListener and the fragment it
        // captured. Nulling the field then releases the view, so this binding keeps neither the
        // views nor the fragment reachable.
        viewButtonCancel.setOnClickListener(null);
        viewButtonCancel = null;
        viewButtonUndo.setOnClickListener(null);
        viewButtonUndo = null;
        viewButtonRedo.setOnClickListener(null);
        viewButtonRedo = null;
        viewButtonDemo.setOnClickListener(null);
        viewButtonDemo = null;
        viewButtonDone.setOnClickListener(null);
        viewButtonDone = null;
        viewBtnMoveUp.setOnClickListener(null);
        viewBtnMoveUp = null;
        viewBtnMoveDown.setOnClickListener(null);
        viewBtnMoveDown = null;
        viewBtnDuplicate.setOnClickListener(null);
        viewBtnDuplicate = null;
        viewBtnAddDetails.setOnClickListener(null);
        viewBtnAddDetails = null;
        viewBtnReplace.setOnClickListener(null);
        viewBtnReplace = null;
        viewBtnOpacity.setOnClickListener(null);
        viewBtnOpacity = null;
        viewBtnFreeCrop.setOnClickListener(null);
        viewBtnFreeCrop = null;
        viewBtnAdjust.setOnClickListener(null);
        viewBtnAdjust = null;
        viewBtnEffect.setOnClickListener(null);
        viewBtnEffect = null;
        viewBtnRotate.setOnClickListener(null);
        viewBtnRotate = null;
        viewBtnBorder.setOnClickListener(null);
        viewBtnBorder = null;
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewBtnSticker.setOnClickListener(null);
        viewBtnSticker = null;
        viewBtnText.setOnClickListener(null);
        viewBtnText = null;
        viewBtnAddPhoto.setOnClickListener(null);
        viewBtnAddPhoto = null;
        viewBtnCallout.setOnClickListener(null);
        viewBtnCallout = null;
        // The same pair of steps for the last of the twenty-two views: every view field set in the
        // constructor is cleared here, in the same order.
        viewButtonAdd.setOnClickListener(null);
        viewButtonAdd = null;
    }
}
