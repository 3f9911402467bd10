/*
 * Binds the tilt-shift fragment's views by resource id onto the fragment's public fields when
 * constructed, and reverses that in unbind. ButterKnife's required-view lookup throws if an id is
 * absent from the source view, and its cast throws if the view has the wrong class, so a layout
 * change must keep every id listed here. The four clickable views all forward to the fragment's
 * single onViewClicked, which must tell them apart by the view it receives. unbind works once per
 * binding and only after the constructor has finished.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class TiltShiftFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public TiltShiftFragment target;

  /**
   * This field and the next three keep each view that got a click listener, so unbind can still
   * detach the listener after the fragment's own fields are nulled.
   */
  public View viewButtonCancel;

  public View viewButtonDone;

  public View viewBtnLinear;

  public View viewBtnRadial;

  @UiThread
  public TiltShiftFragment_ViewBinding(final TiltShiftFragment target, View source) {
    this.target = target;

    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // ButterKnife's debouncing listener drops further clicks on this or any other debounced view
    // until the re-enable it posts to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are only looked up and cast, and no extra field is kept for
    // them.
    target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLinear, "field 'btnLinear' and method 'onViewClicked'");
    target.btnLinear = Utils.castView(view, R.id.btnLinear, "field 'btnLinear'", Button.class);
    viewBtnLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRadial, "field 'btnRadial' and method 'onViewClicked'");
    target.btnRadial = Utils.castView(view, R.id.btnRadial, "field 'btnRadial'", Button.class);
    viewBtnRadial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'layout'"), R.id.container, "field 'layout'", LinearLayout.class);
    target.sbBlur = Utils.castView(Utils.findRequiredView(source, R.id.sbBlur, "field 'sbBlur'"), R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    target.tvAmount = Utils.castView(Utils.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'"), R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.btnDemo = Utils.castView(Utils.findRequiredView(source, R.id.btnDemo, "field 'btnDemo'"), R.id.btnDemo, "field 'btnDemo'", ImageButton.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast with
    // IllegalStateException instead of running the clearing steps again.
    TiltShiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.supportFooter = null;
    target.btnLinear = null;
    target.btnRadial = null;
    target.layout = null;
    target.sbBlur = null;
    target.tvAmount = null;
    target.btnDemo = null;
    target.fml_edit_sponsored = null;

    // Removing the listeners means the retained views no longer hold the anonymous listeners, each
    // of which captures the fragment.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnLinear.setOnClickListener(null);
    viewBtnLinear = null;
    viewBtnRadial.setOnClickListener(null);
    viewBtnRadial = null;
  }
}
