/*
 * Connects a BorderFragment's view fields to the views in its inflated layout, sends four button
 * clicks to its onViewClicked method, and undoes all of it in unbind. The constructor looks up
 * each id under the source view, checks the view's class and stores it on the target. The four
 * clickable views are also kept in this object so unbind can detach their listeners. unbind is
 * meant to run once: afterwards target is null and a second call throws.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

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

public class BorderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a non-null value means the bindings are still live.
   */
  public BorderFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view also sits in
   * target.buttonCancel, and the other three kept views work the same way.
   */
  public View buttonCancelView;

  public View buttonApplyView;

  public View buttonOutsideView;

  public View buttonInsideView;

  /**
   * Must run on the UI thread with source as the root of the fragment's layout. If any id is
   * missing, findRequiredView throws IllegalStateException, and a view of the wrong class makes
   * castView throw, so the layout and the field types must stay in step.
   */
  @UiThread
  public BorderFragment_ViewBinding(final BorderFragment target, View source) {
    this.target = target;

    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
    View view;
    // One found view is used for the field, the kept reference and the listener, so all three
    // refer to the same object.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    // DebouncingOnClickListener ignores a second click that comes in quick succession and forwards
    // the rest to doClick. All four buttons share onViewClicked, which must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
        target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    buttonApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    target.skbOuter = Utils.castView(Utils.findRequiredView(source, R.id.skbOuter, "field 'skbOuter'"), R.id.skbOuter, "field 'skbOuter'", SeekBar.class);
    target.tvOuterCount = Utils.castView(Utils.findRequiredView(source, R.id.tvOuterCount, "field 'tvOuterCount'"), R.id.tvOuterCount, "field 'tvOuterCount'", TextView.class);
    target.btnOuterPick = Utils.castView(Utils.findRequiredView(source, R.id.btnOuterPick, "field 'btnOuterPick'"), R.id.btnOuterPick, "field 'btnOuterPick'", Button.class);
    target.skbInner = Utils.castView(Utils.findRequiredView(source, R.id.skbInner, "field 'skbInner'"), R.id.skbInner, "field 'skbInner'", SeekBar.class);
    target.tvInnerCount = Utils.castView(Utils.findRequiredView(source, R.id.tvInnerCount, "field 'tvInnerCount'"), R.id.tvInnerCount, "field 'tvInnerCount'", TextView.class);
    target.btnInnerPick = Utils.castView(Utils.findRequiredView(source, R.id.btnInnerPick, "field 'btnInnerPick'"), R.id.btnInnerPick, "field 'btnInnerPick'", Button.class);
    target.skbRadius = Utils.castView(Utils.findRequiredView(source, R.id.skbRadius, "field 'skbRadius'"), R.id.skbRadius, "field 'skbRadius'", SeekBar.class);
    target.tvRadiusCount = Utils.castView(Utils.findRequiredView(source, R.id.tvRadiusCount, "field 'tvRadiusCount'"), R.id.tvRadiusCount, "field 'tvRadiusCount'", TextView.class);
    target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonOutside, "field 'buttonOutside' and method 'onViewClicked'");
        // Declared as a LinearLayout, so the click listener is set on that layout itself.
        target.buttonOutside = Utils.castView(view, R.id.buttonOutside, "field 'buttonOutside'", LinearLayout.class);
    buttonOutsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonInside, "field 'buttonInside' and method 'onViewClicked'");
        target.buttonInside = Utils.castView(view, R.id.buttonInside, "field 'buttonInside'", LinearLayout.class);
    buttonInsideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked( p0);
      }
    });
    target.tvOuter = Utils.castView(Utils.findRequiredView(source, R.id.tvOuter, "field 'tvOuter'"), R.id.tvOuter, "field 'tvOuter'", TextView.class);
    target.tvInner = Utils.castView(Utils.findRequiredView(source, R.id.tvInner, "field 'tvInner'"), R.id.tvInner, "field 'tvInner'", TextView.class);
    target.tvRadius = Utils.castView(Utils.findRequiredView(source, R.id.tvRadius, "field 'tvRadius'"), R.id.tvRadius, "field 'tvRadius'", TextView.class);
    // Last lookup; by this point every field the fragment reads is non-null, or the constructor
    // has already thrown.
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BorderFragment target = this.target;
    // Guards against a repeat unbind: target is nulled on the next line, so later calls throw
    // instead of clearing a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the fragment no longer holds references into the destroyed
    // layout.
    target.rootView = null;
    target.buttonCancel = null;
    target.buttonApply = null;
    target.skbOuter = null;
    target.tvOuterCount = null;
    target.btnOuterPick = null;
    target.skbInner = null;
    target.tvInnerCount = null;
    target.btnInnerPick = null;
    target.skbRadius = null;
    target.tvRadiusCount = null;
    target.supportFooter = null;
    target.buttonOutside = null;
    target.buttonInside = null;
    target.tvOuter = null;
    target.tvInner = null;
    target.tvRadius = null;
    target.fml_edit_sponsored = null;

    // Listeners are removed before the kept views are dropped, because each anonymous listener
    // captures the target fragment.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonApplyView.setOnClickListener(null);
    buttonApplyView = null;
    buttonOutsideView.setOnClickListener(null);
    buttonOutsideView = null;
    buttonInsideView.setOnClickListener(null);
    buttonInsideView = null;
  }
}
