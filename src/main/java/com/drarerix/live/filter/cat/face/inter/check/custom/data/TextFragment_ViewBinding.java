/*
 * Butter Knife binding for TextFragment. The constructor assigns fifteen of the fragment's view
 * fields from the given root. Six of them (cancel, extends, done, move up, move down, duplicate)
 * also send debounced clicks to target.onViewClicked. Those six views are kept here too, so unbind
 * can clear the fragment's fields first and then detach listeners through its own references. A
 * missing id or a view of the wrong class makes the constructor throw, so the layout and the
 * fragment's field types must stay in step.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class TextFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and used as the marker that unbinding
     * already happened.
     */
    public TextFragment target;

    public View cancelView;

    public View extendsView;

    public View doneView;

    public View moveUpView;

    public View moveDownView;

    public View duplicateView;

    @UiThread
    public TextFragment_ViewBinding(final TextFragment target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so a missing id reports
        // everything that depends on it.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        cancelView = view;
        // Each listener captures the final target parameter rather than the field, so clearing
        // this.target does not stop it. Only the later setOnClickListener(null) does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnExtends, "field 'btnExtends' and method 'onViewClicked'");
        // btnExtends is checked against ImageButton, while the move-up, move-down and duplicate
        // buttons below are checked against Button.
        target.btnExtends = Utils.castView(view, R.id.btnExtends, "field 'btnExtends'", ImageButton.class);
        extendsView = view;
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
        view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
        target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
        moveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
        target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
        moveDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
        target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
        duplicateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining nine views are only assigned and get no listener here, btnNewText
        // included.
        target.layoutHeaderSupport = Utils.castView(Utils.findRequiredView(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'"), R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", RelativeLayout.class);
        target.mainEditorView = Utils.castView(Utils.findRequiredView(source, R.id.mainEditorView, "field 'mainEditorView'"), R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
        // headerView comes from R.id.apply_header, so the field name and the id differ; renaming
        // either one means updating this line.
        target.headerView = Utils.castView(Utils.findRequiredView(source, R.id.apply_header, "field 'headerView'"), R.id.apply_header, "field 'headerView'", LinearLayout.class);
        // mask is assigned without castView, so a view of any class is accepted for that id.
        target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
        target.textSupportContainer = Utils.castView(Utils.findRequiredView(source, R.id.textSupportContainer, "field 'textSupportContainer'"), R.id.textSupportContainer, "field 'textSupportContainer'", RelativeLayout.class);
        target.textMenu = Utils.castView(Utils.findRequiredView(source, R.id.textMenu, "field 'textMenu'"), R.id.textMenu, "field 'textMenu'", LinearLayout.class);
        target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
        target.btnNewText = Utils.castView(Utils.findRequiredView(source, R.id.btnNewText, "field 'btnNewText'"), R.id.btnNewText, "field 'btnNewText'", ImageButton.class);
        // llMenuBottom must be a HorizontalScrollView in the layout, unlike textMenu, which is
        // cast to LinearLayout.
        target.llMenuBottom = Utils.castView(Utils.findRequiredView(source, R.id.llMenuBottom, "field 'llMenuBottom'"), R.id.llMenuBottom, "field 'llMenuBottom'", HorizontalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextFragment target = this.target;
        // A second unbind throws here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all fifteen fragment fields, including the nine that never had listeners.
        target.buttonCancel = null;
        target.btnExtends = null;
        target.buttonDone = null;
        target.btnMoveUp = null;
        target.btnMoveDown = null;
        target.btnDuplicate = null;
        target.layoutHeaderSupport = null;
        target.mainEditorView = null;
        target.headerView = null;
        target.mask = null;
        target.textSupportContainer = null;
        target.textMenu = null;
        target.fml_edit_sponsored = null;
        target.btnNewText = null;
        target.llMenuBottom = null;

        // Detaches the six listeners through this object's references, which still hold the views
        // after the fragment's fields are cleared.
        cancelView.setOnClickListener(null);
        cancelView = null;
        extendsView.setOnClickListener(null);
        extendsView = null;
        doneView.setOnClickListener(null);
        doneView = null;
        moveUpView.setOnClickListener(null);
        moveUpView = null;
        moveDownView.setOnClickListener(null);
        moveDownView = null;
        duplicateView.setOnClickListener(null);
        duplicateView = null;
    }
}
