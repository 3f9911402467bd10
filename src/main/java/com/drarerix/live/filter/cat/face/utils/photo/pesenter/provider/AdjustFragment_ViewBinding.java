/*
 * Connects AdjustFragment to its inflated layout in the ButterKnife style. The constructor looks
 * up each required view by id, casts it to the field's type and stores it on the fragment. The
 * four buttons get debouncing click listeners that all call onViewClicked. unbind reverses this by
 * nulling the fragment's view fields and detaching those listeners, and it may run only once per
 * binding.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class AdjustFragment_ViewBinding implements Unbinder {
    /**
     * Button views are kept here as well as on the fragment, so unbind can still detach their
     * listeners after the fragment's fields are nulled.
     */
    public View cancelButtonView;
    public View undoButtonView;
    public View redoButtonView;
    public View doneButtonView;
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    public AdjustFragment target;

    @UiThread
    public AdjustFragment_ViewBinding(final AdjustFragment target, View source) {
        this.target = target;
        target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.cancelButtonView = view;
        // The debouncing listener drops repeated clicks that arrive before the first one has been
        // handled, so a double tap on Done does not render and send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragCurrent) {
                target.onViewClicked(fragCurrent);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
        target.btnUndo = Utils.castView(view2, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
        this.undoButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragCurrent) {
                target.onViewClicked(fragCurrent);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
        target.btnRedo = Utils.castView(view3, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
        this.redoButtonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragCurrent) {
                target.onViewClicked(fragCurrent);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view4, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        this.doneButtonView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View fragCurrent) {
                target.onViewClicked(fragCurrent);
            }
        });
        // The remaining fields are plain lookups with no listeners attached.
        target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        target.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        target.preview = Utils.castView(Utils.findRequiredView(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'", ImageView.class);
        target.mSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.seekbarAdjust, "field 'mSeekbar'"), R.id.seekbarAdjust, "field 'mSeekbar'", SeekBar.class);
        target.tvCount = Utils.castView(Utils.findRequiredView(source, R.id.tvCountAdjust, "field 'tvCount'"), R.id.tvCountAdjust, "field 'tvCount'", TextView.class);
        target.llSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.llSeekbar, "field 'llSeekbar'"), R.id.llSeekbar, "field 'llSeekbar'", LinearLayout.class);
        target.fml_adjust_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'"), R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdjustFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is cleared first, so the binding no longer refers to the fragment.
            this.target = null;
            target.rootView = null;
            target.buttonCancel = null;
            target.btnUndo = null;
            target.btnRedo = null;
            target.buttonDone = null;
            target.supportFooter = null;
            target.rcvMenu = null;
            target.preview = null;
            target.mSeekbar = null;
            target.tvCount = null;
            target.llSeekbar = null;
            target.fml_adjust_sponsored = null;
            // The anonymous listeners hold the fragment, so they are detached here to stop the
            // views from calling into it after unbinding.
            this.cancelButtonView.setOnClickListener(null);
            this.cancelButtonView = null;
            this.undoButtonView.setOnClickListener(null);
            this.undoButtonView = null;
            this.redoButtonView.setOnClickListener(null);
            this.redoButtonView = null;
            this.doneButtonView.setOnClickListener(null);
            this.doneButtonView = null;
        }
    }
}
