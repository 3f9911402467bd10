/*
 * Binds StickerChildFragment's recyclerView to the rcv_data view and clears it again on unbind.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import sweet.snap.face.camera.art.R;

public class StickerChildFragment_ViewBinding implements Unbinder {
  public StickerChildFragment target;

  @UiThread
  public StickerChildFragment_ViewBinding(StickerChildFragment target, View source) {
    this.target = target;

    // findRequiredView throws if rcv_data is missing from the layout, and castView throws if it is
    // not a RecyclerView.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.rcv_data, "field 'recyclerView'"), R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerChildFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
