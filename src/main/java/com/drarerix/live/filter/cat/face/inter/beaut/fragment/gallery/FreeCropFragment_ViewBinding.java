/*
 * Connects a FreeCropFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's field, and gives the clickable ones a debouncing listener that
 * forwards to onViewClicked. unbind reverses this a single time: it clears the fragment's fields
 * and detaches the listeners through references it kept itself. The constructor must run before
 * the fragment touches any bound field, and unbind may be called only once per binding.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

/**
 * Binds the FreeCropFragment fields named by its @BindView ids and routes its @OnClick buttons to
 * onViewClicked.
 */
public class FreeCropFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and a null here is how a second unbind is
     * detected.
     */
    public FreeCropFragment target;

    /**
     * These eleven fields keep the clickable views apart from the fragment's typed fields, so
     * unbind can still reach them to remove their listeners after it has nulled the fragment's
     * fields.
     */
    public View btnEraserView;

    public View btnRedrawView;

    public View btnZoomView;

    public View btnClearView;

    public View btnCutView;

    public View btnUndoView;

    public View btnRedoView;

    public View btnNextView;

    public View btnDoneView;

    public View btnBackView;

    public View btnCancelCropView;

    /**
     * Must run on the UI thread because it sets listeners on views; source is the root that every
     * id is searched under.
     */
    @UiThread
    public FreeCropFragment_ViewBinding(final FreeCropFragment target, View source) {
        this.target = target;

        // Reused for each clickable button: the view is found untyped first, so the same reference
        // can be cast into the fragment's field and also kept here for unbind.
        View view;
        // findRequiredViewAsType throws with the quoted description when the id is absent or the
        // view has another class, so a layout missing any of these ids fails the binding at once
        // rather than leaving a null field.
        target.progressNext = Utils.findRequiredViewAsType(source, R.id.progressNext, "field 'progressNext'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        // DebouncingOnClickListener drops a further click that arrives before the reset posted by
        // the previous one has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every button goes to this same handler, which has to tell them apart by the view
                // passed in.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cancel-crop, like back, next and done, is cast to ImageButton; castView throws if the
        // layout holds another class under that id.
        view = Utils.findRequiredView(source, R.id.btnCancelCrop, "field 'btnCancelCrop' and method 'onViewClicked'");
        target.btnCancelCrop = Utils.castView(view, R.id.btnCancelCrop, "field 'btnCancelCrop'", ImageButton.class);
        btnCancelCropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each tool's icon and label are bound without listeners; only the enclosing LinearLayout
        // takes the click, so taps on the icon or label reach it through the layout.
        target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
        target.textEraser = Utils.findRequiredViewAsType(source, R.id.textEraser, "field 'textEraser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
        target.btnEraser = Utils.castView(view, R.id.btnEraser, "field 'btnEraser'", LinearLayout.class);
        btnEraserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imvRedraw = Utils.findRequiredViewAsType(source, R.id.imvRedraw, "field 'imvRedraw'", ImageView.class);
        target.textRedraw = Utils.findRequiredViewAsType(source, R.id.textRedraw, "field 'textRedraw'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnRedraw, "field 'btnRedraw' and method 'onViewClicked'");
        target.btnRedraw = Utils.castView(view, R.id.btnRedraw, "field 'btnRedraw'", LinearLayout.class);
        btnRedrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
        target.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
        target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
        btnZoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imageCut = Utils.findRequiredViewAsType(source, R.id.imageCut, "field 'imageCut'", ImageView.class);
        target.textCut = Utils.findRequiredViewAsType(source, R.id.textCut, "field 'textCut'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCut, "field 'btnCut' and method 'onViewClicked'");
        target.btnCut = Utils.castView(view, R.id.btnCut, "field 'btnCut'", LinearLayout.class);
        btnCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imageClear = Utils.findRequiredViewAsType(source, R.id.imageClear, "field 'imageClear'", ImageView.class);
        target.textClear = Utils.findRequiredViewAsType(source, R.id.textClear, "field 'textClear'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", LinearLayout.class);
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Undo and redo are ImageButtons, unlike the tool buttons above, which are LinearLayouts.
        view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
        target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
        btnUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
        target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
        btnRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fields from here on are bound only for the fragment's own use and get no listener,
        // so unbind has nothing to detach for them.
        target.textSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'textSize'", TextView.class);
        target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
        target.textHardness = Utils.findRequiredViewAsType(source, R.id.textHardness, "field 'textHardness'", TextView.class);
        target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
        target.fmlEditSponsored = Utils.findRequiredViewAsType(source, R.id.fmlEditSponsored, "field 'fmlEditSponsored'", FrameLayout.class);
        target.llEditSponsored = Utils.findRequiredViewAsType(source, R.id.llEditSponsored, "field 'llEditSponsored'", LinearLayout.class);
        target.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
        // maskUndo and maskRedo are kept as plain View, so no class check is made on them.
        target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
        target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
        target.llBottomEraser = Utils.findRequiredViewAsType(source, R.id.llBottomEraser, "field 'llBottomEraser'", LinearLayout.class);
        target.llTopEraser = Utils.findRequiredViewAsType(source, R.id.llTopEraser, "field 'llTopEraser'", RelativeLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", ConstraintLayout.class);
        target.previewSizeAndHardness = Utils.findRequiredViewAsType(source, R.id.previewSizeAndHardness, "field 'previewSizeAndHardness'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable for the clearing below once the field itself
        // is null.
        FreeCropFragment target = this.target;
        // A second call finds target null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets go of its references into the view tree, so the
        // views are not held by a fragment that outlives them.
        target.progressNext = null;
        target.btnBack = null;
        target.btnNext = null;
        target.btnCancelCrop = null;
        target.btnDone = null;
        target.imvEraser = null;
        target.textEraser = null;
        target.btnEraser = null;
        target.imvRedraw = null;
        target.textRedraw = null;
        target.btnRedraw = null;
        target.imvZoom = null;
        target.textZoom = null;
        target.btnZoom = null;
        target.imageCut = null;
        target.textCut = null;
        target.btnCut = null;
        target.imageClear = null;
        target.textClear = null;
        target.btnClear = null;
        target.btnUndo = null;
        target.btnRedo = null;
        target.textSize = null;
        target.seekBarSize = null;
        target.textHardness = null;
        target.seekBarHardness = null;
        target.llBottom = null;
        target.fmlEditSponsored = null;
        target.llEditSponsored = null;
        target.rootImage = null;
        target.maskUndo = null;
        target.maskRedo = null;
        target.llBottomEraser = null;
        target.llTopEraser = null;
        target.llTop = null;
        target.previewSizeAndHardness = null;

        // Listeners are removed through the kept views, since the fragment's own fields are
        // already null; this also drops each anonymous listener's reference to the fragment.
        btnEraserView.setOnClickListener(null);
        btnEraserView = null;
        btnRedrawView.setOnClickListener(null);
        btnRedrawView = null;
        btnZoomView.setOnClickListener(null);
        btnZoomView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
        btnCutView.setOnClickListener(null);
        btnCutView = null;
        btnUndoView.setOnClickListener(null);
        btnUndoView = null;
        btnRedoView.setOnClickListener(null);
        btnRedoView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnCancelCropView.setOnClickListener(null);
        // After this line the binding holds neither views nor the fragment.
        btnCancelCropView = null;
    }
}
