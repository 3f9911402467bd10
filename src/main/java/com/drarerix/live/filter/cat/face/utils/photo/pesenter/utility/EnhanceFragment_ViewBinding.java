/*
 * Connects an EnhanceFragment to its inflated layout. The constructor finds each of the fourteen
 * bound views by id, checks its type and stores it on the fragment, and gives the six buttons
 * click listeners that forward to onViewClicked. unbind undoes all of this once: it clears the
 * fragment's fields and detaches the listeners. The fragment's view fields are null before the
 * constructor runs and again after unbind.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

/**
 * Implements Unbinder so that the owner can release every view binding through one call.
 */
public class EnhanceFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind is detected.
     */
    public EnhanceFragment target;
    /**
     * The six clickable views are kept here, apart from the fragment's fields, so unbind can still
     * remove their listeners after it has nulled those fields.
     */
    public View buttonCancelView;
    public View btnUndoView;
    public View btnRedoView;
    public View buttonDoneView;
    public View btnEnhanceView;
    public View btnSaturationView;

    @UiThread
    public EnhanceFragment_ViewBinding(final EnhanceFragment target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the id is missing from the layout, and
        // castView throws when the view is not of the given class. A layout mismatch therefore
        // shows up at bind time rather than as a later null.
        target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another and otherwise
        // calls doClick. Every doClick just passes the view along, so onViewClicked must tell the
        // buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
        target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
        btnUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
        target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
        btnRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.applyHeader = Utils.castView(Utils.findRequiredView(source, R.id.apply_header, "field 'applyHeader'"), R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
        target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnEnhance, "field 'btnEnhance' and method 'onViewClicked'");
        target.btnEnhance = Utils.castView(view, R.id.btnEnhance, "field 'btnEnhance'", Button.class);
        btnEnhanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSaturation, "field 'btnSaturation' and method 'onViewClicked'");
        target.btnSaturation = Utils.castView(view, R.id.btnSaturation, "field 'btnSaturation'", Button.class);
        btnSaturationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.fmlEnhanceSponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_enhance_sponsored, "field 'fmlEnhanceSponsored'"), R.id.fml_enhance_sponsored, "field 'fmlEnhanceSponsored'", FrameLayout.class);
        target.menu = Utils.castView(Utils.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'", LinearLayout.class);
        target.preImage = Utils.castView(Utils.findRequiredView(source, R.id.previewImage, "field 'preImage'"), R.id.previewImage, "field 'preImage'", ImageView.class);
        target.sbEnhance = Utils.castView(Utils.findRequiredView(source, R.id.sbEnhance, "field 'sbEnhance'"), R.id.sbEnhance, "field 'sbEnhance'", SeekBar.class);
        target.tvCount = Utils.castView(Utils.findRequiredView(source, R.id.coutEnhance, "field 'tvCount'"), R.id.coutEnhance, "field 'tvCount'", TextView.class);
    }

    /**
     * CallSuper means that any override must still call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first, because the field is nulled before the views are
        // released.
        EnhanceFragment target = this.target;
        if (target == null) {
            // A second unbind is an error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears all fourteen bound fields, so the fragment stops holding the inflated views.
        target.rootView = null;
        target.buttonCancel = null;
        target.btnUndo = null;
        target.btnRedo = null;
        target.buttonDone = null;
        target.applyHeader = null;
        target.supportFooter = null;
        target.btnEnhance = null;
        target.btnSaturation = null;
        target.fmlEnhanceSponsored = null;
        target.menu = null;
        target.preImage = null;
        target.sbEnhance = null;
        target.tvCount = null;
        // Detaching each listener also drops the anonymous listener's reference to the fragment.
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;
        btnUndoView.setOnClickListener(null);
        btnUndoView = null;
        btnRedoView.setOnClickListener(null);
        btnRedoView = null;
        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;
        btnEnhanceView.setOnClickListener(null);
        btnEnhanceView = null;
        btnSaturationView.setOnClickListener(null);
        btnSaturationView = null;
    }
}
