/*
 * Connects a PerspectiveFragment to the views in its layout using ButterKnife. The constructor
 * looks up each required view by id, casts it where the field needs a concrete type, and writes it
 * into the fragment's fields. The four buttons get debouncing click listeners that all forward to
 * the fragment's single onViewClicked handler. Those clickable views are also kept in this object,
 * so unbind can detach the listeners after it clears the fragment's references.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.HorizontalProgressWheelView;

import sweet.snap.face.camera.art.R;

public class PerspectiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; a null value marks bindings that have already been
   * cleared.
   */
  public PerspectiveFragment target;

  public View buttonCancelView;

  public View buttonDoneView;

  public View btnHorizontalView;

  public View btnVerticalView;

  @UiThread
  public PerspectiveFragment_ViewBinding(final PerspectiveFragment target, View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source, and castView fails when the view
    // has the wrong type, so a layout mismatch surfaces here during construction.
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    // buttonCancel stays a plain View because no cast is applied; it is also kept locally so its
    // listener can be removed later.
    target.buttonCancel = view;
    buttonCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, and onViewClicked receives the clicked
    // view so it can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = view;
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
    target.btnHorizontal = Utils.castView(view, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
    btnHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
    target.btnVertical = Utils.castView(view, R.id.btnVertical, "field 'btnVertical'", Button.class);
    btnVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining three views are bound without listeners, so unbind only needs to null their
    // fragment fields.
    target.horizontalProgressWheelView = Utils.castView(Utils.findRequiredView(source, R.id.progress_degree, "field 'horizontalProgressWheelView'"), R.id.progress_degree, "field 'horizontalProgressWheelView'", HorizontalProgressWheelView.class);
    target.resetDegree = Utils.castView(Utils.findRequiredView(source, R.id.textDegree, "field 'resetDegree'"), R.id.textDegree, "field 'resetDegree'", Button.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerspectiveFragment target = this.target;
    // A second unbind call throws instead of failing later on null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.btnHorizontal = null;
    target.btnVertical = null;
    target.horizontalProgressWheelView = null;
    target.resetDegree = null;
    target.fml_edit_sponsored = null;

    // Listeners are detached through the locally kept views, because the fragment's fields were
    // already set to null above.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    btnHorizontalView.setOnClickListener(null);
    btnHorizontalView = null;
    btnVerticalView.setOnClickListener(null);
    btnVerticalView = null;
  }
}
