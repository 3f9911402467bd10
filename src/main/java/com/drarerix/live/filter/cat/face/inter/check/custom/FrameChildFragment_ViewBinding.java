/*
 * Binds FrameChildFragment's recyclerView to the rcv_data view when created and clears it in
 * unbind. If rcv_data is missing or is not a RecyclerView, the constructor throws.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class FrameChildFragment_ViewBinding implements Unbinder {
  public FrameChildFragment target;

  @UiThread
  public FrameChildFragment_ViewBinding(FrameChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.rcv_data, "field 'recyclerView'"), R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameChildFragment target = this.target;
    // A second unbind throws, because target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
