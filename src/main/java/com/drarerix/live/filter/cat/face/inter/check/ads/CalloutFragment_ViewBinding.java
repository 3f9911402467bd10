/*
 * Connects a CalloutFragment to its inflated layout in the Butter Knife style. The constructor
 * finds each required view by id, casts it to the field's type and stores it on the target. It
 * also gives Cancel and Done click listeners that both call onViewClicked. unbind reverses this,
 * nulling the target's fields and detaching the two listeners.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.AutoResizeTextView;

import sweet.snap.face.camera.art.R;

public class CalloutFragment_ViewBinding implements Unbinder {
  public CalloutFragment target;

  public View viewButtonCancel;

  public View viewButtonDone;

  @UiThread
  public CalloutFragment_ViewBinding(final CalloutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view has
    // another type. The quoted text names the field in that error.
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // Wrapped in Butter Knife's debouncing listener, so quick repeat taps are not all forwarded to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvCallout = Utils.castView(Utils.findRequiredView(source, R.id.rcvCallout, "field 'rcvCallout'"), R.id.rcvCallout, "field 'rcvCallout'", RecyclerView.class);
    target.resizeTextView = Utils.castView(Utils.findRequiredView(source, R.id.resizeText, "field 'resizeTextView'"), R.id.resizeText, "field 'resizeTextView'", AutoResizeTextView.class);
    target.inputText = Utils.castView(Utils.findRequiredView(source, R.id.inputText, "field 'inputText'"), R.id.inputText, "field 'inputText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalloutFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.rcvCallout = null;
    target.resizeTextView = null;
    target.inputText = null;

    // Clearing the listeners drops the anonymous classes' reference to the fragment they captured.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
  }
}
