/*
 * Connects an EffectFragment to the views of its layout, in ButterKnife's binding style. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it on
 * target. It also gives the cancel and done buttons click listeners that call
 * target.onViewClicked. unbind may be called only once: it clears every field the constructor set,
 * detaches both listeners and drops the fragment reference. Each binding has a matching null in
 * unbind, so adding or removing a view means changing both places.
 */
package com.drarerix.live.filter.cat.face.utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.snap.face.camera.art.R;

public class EffectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  public EffectFragment target;

  /**
   * Kept so unbind can remove the cancel button's listener after the fragment's button fields are
   * nulled.
   */
  public View cancelView;

  /**
   * Serves the same role as cancelView, for the done button.
   */
  public View doneView;

  @UiThread
  public EffectFragment_ViewBinding(final EffectFragment target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the quoted field when the id is absent, and
    // castView throws likewise when the view has the wrong type. Either way, a layout mismatch
    // surfaces at bind time rather than on later use.
    target.rootView = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", RelativeLayout.class);
    // view is reused for the two buttons that need both a field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelView = view;
    // DebouncingOnClickListener calls doClick and drops further clicks until the main thread has
    // run its next queued task, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Both buttons go to the same onViewClicked, with the tapped view as its argument.
        target.onViewClicked(view);
      }
    });
    // The done button is bound like the cancel button, with its own listener instance.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The remaining views are bound without listeners. Each id is paired with the field named in
    // its message text.
    target.rcvFilter = Utils.castView(Utils.findRequiredView(source, R.id.rcvFilter, "field 'rcvFilter'"), R.id.rcvFilter, "field 'rcvFilter'", RecyclerView.class);
    target.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.layoutSupport1 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter1, "field 'layoutSupport1'"), R.id.supportFooter1, "field 'layoutSupport1'", LinearLayout.class);
    target.layoutSupport2 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter2, "field 'layoutSupport2'"), R.id.supportFooter2, "field 'layoutSupport2'", LinearLayout.class);
    target.layoutSupport3 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter3, "field 'layoutSupport3'"), R.id.supportFooter3, "field 'layoutSupport3'", LinearLayout.class);
    target.layoutSupport4 = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter4, "field 'layoutSupport4'"), R.id.supportFooter4, "field 'layoutSupport4'", LinearLayout.class);
    // The tv, tvCount and sk fields share one numbering scheme across three view types, and each
    // field is bound to the id of the same name.
    target.tv1_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv1_1, "field 'tv1_1'"), R.id.tv1_1, "field 'tv1_1'", TextView.class);
    target.tv2_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv2_1, "field 'tv2_1'"), R.id.tv2_1, "field 'tv2_1'", TextView.class);
    target.tv2_2 = Utils.castView(Utils.findRequiredView(source, R.id.tv2_2, "field 'tv2_2'"), R.id.tv2_2, "field 'tv2_2'", TextView.class);
    target.tv3_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv3_1, "field 'tv3_1'"), R.id.tv3_1, "field 'tv3_1'", TextView.class);
    target.tv3_2 = Utils.castView(Utils.findRequiredView(source, R.id.tv3_2, "field 'tv3_2'"), R.id.tv3_2, "field 'tv3_2'", TextView.class);
    target.tv3_3 = Utils.castView(Utils.findRequiredView(source, R.id.tv3_3, "field 'tv3_3'"), R.id.tv3_3, "field 'tv3_3'", TextView.class);
    target.tv4_1 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_1, "field 'tv4_1'"), R.id.tv4_1, "field 'tv4_1'", TextView.class);
    target.tv4_2 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_2, "field 'tv4_2'"), R.id.tv4_2, "field 'tv4_2'", TextView.class);
    target.tv4_3 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_3, "field 'tv4_3'"), R.id.tv4_3, "field 'tv4_3'", TextView.class);
    target.tv4_4 = Utils.castView(Utils.findRequiredView(source, R.id.tv4_4, "field 'tv4_4'"), R.id.tv4_4, "field 'tv4_4'", TextView.class);
    target.tvCount1_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount1_1, "field 'tvCount1_1'"), R.id.tvCount1_1, "field 'tvCount1_1'", TextView.class);
    target.tvCount2_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount2_1, "field 'tvCount2_1'"), R.id.tvCount2_1, "field 'tvCount2_1'", TextView.class);
    target.tvCount2_2 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount2_2, "field 'tvCount2_2'"), R.id.tvCount2_2, "field 'tvCount2_2'", TextView.class);
    target.tvCount3_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount3_1, "field 'tvCount3_1'"), R.id.tvCount3_1, "field 'tvCount3_1'", TextView.class);
    target.tvCount3_2 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount3_2, "field 'tvCount3_2'"), R.id.tvCount3_2, "field 'tvCount3_2'", TextView.class);
    target.tvCount3_3 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount3_3, "field 'tvCount3_3'"), R.id.tvCount3_3, "field 'tvCount3_3'", TextView.class);
    target.tvCount4_1 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_1, "field 'tvCount4_1'"), R.id.tvCount4_1, "field 'tvCount4_1'", TextView.class);
    target.tvCount4_2 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_2, "field 'tvCount4_2'"), R.id.tvCount4_2, "field 'tvCount4_2'", TextView.class);
    target.tvCount4_3 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_3, "field 'tvCount4_3'"), R.id.tvCount4_3, "field 'tvCount4_3'", TextView.class);
    target.tvCount4_4 = Utils.castView(Utils.findRequiredView(source, R.id.tvCount4_4, "field 'tvCount4_4'"), R.id.tvCount4_4, "field 'tvCount4_4'", TextView.class);
    target.sk1_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk1_1, "field 'sk1_1'"), R.id.sk1_1, "field 'sk1_1'", SeekBar.class);
    target.sk2_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk2_1, "field 'sk2_1'"), R.id.sk2_1, "field 'sk2_1'", SeekBar.class);
    target.sk2_2 = Utils.castView(Utils.findRequiredView(source, R.id.sk2_2, "field 'sk2_2'"), R.id.sk2_2, "field 'sk2_2'", SeekBar.class);
    target.sk3_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk3_1, "field 'sk3_1'"), R.id.sk3_1, "field 'sk3_1'", SeekBar.class);
    target.sk3_2 = Utils.castView(Utils.findRequiredView(source, R.id.sk3_2, "field 'sk3_2'"), R.id.sk3_2, "field 'sk3_2'", SeekBar.class);
    target.sk3_3 = Utils.castView(Utils.findRequiredView(source, R.id.sk3_3, "field 'sk3_3'"), R.id.sk3_3, "field 'sk3_3'", SeekBar.class);
    target.sk4_1 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_1, "field 'sk4_1'"), R.id.sk4_1, "field 'sk4_1'", SeekBar.class);
    target.sk4_2 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_2, "field 'sk4_2'"), R.id.sk4_2, "field 'sk4_2'", SeekBar.class);
    target.sk4_3 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_3, "field 'sk4_3'"), R.id.sk4_3, "field 'sk4_3'", SeekBar.class);
    target.sk4_4 = Utils.castView(Utils.findRequiredView(source, R.id.sk4_4, "field 'sk4_4'"), R.id.sk4_4, "field 'sk4_4'", SeekBar.class);
    // ImageGLSurfaceView comes from the org.wysaid library. The cast needs the layout to declare
    // that class or a subclass of it.
    target.mImageGLView = Utils.castView(Utils.findRequiredView(source, R.id.imageGL, "field 'mImageGLView'"), R.id.imageGL, "field 'mImageGLView'", ImageGLSurfaceView.class);
    target.gpuImage = Utils.castView(Utils.findRequiredView(source, R.id.gpuImage, "field 'gpuImage'"), R.id.gpuImage, "field 'gpuImage'", ImageView.class);
    target.viewSupportShowing = Utils.castView(Utils.findRequiredView(source, R.id.llSb, "field 'viewSupportShowing'"), R.id.llSb, "field 'viewSupportShowing'", RelativeLayout.class);
    target.btnEraser = Utils.castView(Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser'"), R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EffectFragment target = this.target;
    // A second call finds target already null and throws, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment at hand while the binding's own reference is dropped and
    // its fields are cleared.
    this.target = null;

    // Nulling each field lets the fragment stop holding views from a layout that is going away.
    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.rcvFilter = null;
    target.rcvMenu = null;
    target.layoutSupport1 = null;
    target.layoutSupport2 = null;
    target.layoutSupport3 = null;
    target.layoutSupport4 = null;
    target.tv1_1 = null;
    target.tv2_1 = null;
    target.tv2_2 = null;
    target.tv3_1 = null;
    target.tv3_2 = null;
    target.tv3_3 = null;
    target.tv4_1 = null;
    target.tv4_2 = null;
    target.tv4_3 = null;
    target.tv4_4 = null;
    target.tvCount1_1 = null;
    target.tvCount2_1 = null;
    target.tvCount2_2 = null;
    target.tvCount3_1 = null;
    target.tvCount3_2 = null;
    target.tvCount3_3 = null;
    target.tvCount4_1 = null;
    target.tvCount4_2 = null;
    target.tvCount4_3 = null;
    target.tvCount4_4 = null;
    target.sk1_1 = null;
    target.sk2_1 = null;
    target.sk2_2 = null;
    target.sk3_1 = null;
    target.sk3_2 = null;
    target.sk3_3 = null;
    target.sk4_1 = null;
    target.sk4_2 = null;
    target.sk4_3 = null;
    target.sk4_4 = null;
    target.mImageGLView = null;
    target.gpuImage = null;
    target.viewSupportShowing = null;
    target.btnEraser = null;

    // The listeners are detached through the saved views rather than through target, because
    // target's button fields have just been nulled.
    cancelView.setOnClickListener(null);
    cancelView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
