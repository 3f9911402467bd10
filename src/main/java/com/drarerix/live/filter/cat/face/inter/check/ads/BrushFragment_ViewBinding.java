/*
 * Binds BrushFragment's view fields: the constructor finds each required view by id in `source`,
 * casts it to the field's type and stores it on the target. For the four action buttons it also
 * installs a debouncing click listener that forwards to onViewClicked, and it keeps those views so
 * that unbind can detach them. unbind nulls every bound field and may be called only once. The
 * description strings feed the error Butter Knife raises when a view is missing or of the wrong
 * type.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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

import com.bramerel.editor.view.CircleSizePaint;

import sweet.snap.face.camera.art.R;

public class BrushFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. null marks the bindings as already cleared.
   */
  public BrushFragment target;

  /**
   * The four button views are retained only so that unbind can remove their click listeners.
   */
  public View cancelView;

  public View undoView;

  public View redoView;

  public View applyView;

  /**
   * Must run on the main thread, after the layout holding every listed id has been inflated into
   * `source`. A missing or wrongly typed view throws here.
   */
  @UiThread
  public BrushFragment_ViewBinding(final BrushFragment target, View source) {
    this.target = target;

    // Reused for each button, because the view must be both cast into a field and given a
    // listener.
    View view;
    target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    cancelView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before doClick, so one
    // tap cannot, for example, undo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.castView(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skbSize = Utils.castView(Utils.findRequiredView(source, R.id.skbSize, "field 'skbSize'"), R.id.skbSize, "field 'skbSize'", SeekBar.class);
    target.tvSizeCount = Utils.castView(Utils.findRequiredView(source, R.id.tvSizeCount, "field 'tvSizeCount'"), R.id.tvSizeCount, "field 'tvSizeCount'", TextView.class);
    target.skbOpacity = Utils.castView(Utils.findRequiredView(source, R.id.skbOpacity, "field 'skbOpacity'"), R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.tvOpacityCount = Utils.castView(Utils.findRequiredView(source, R.id.tvOpacityCount, "field 'tvOpacityCount'"), R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    target.llSpDraw = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'llSpDraw'"), R.id.supportFooter, "field 'llSpDraw'", LinearLayout.class);
    target.rcvColor = Utils.castView(Utils.findRequiredView(source, R.id.rcvColor, "field 'rcvColor'"), R.id.rcvColor, "field 'rcvColor'", RecyclerView.class);
    target.rcvMenu = Utils.castView(Utils.findRequiredView(source, R.id.rcvMenu, "field 'rcvMenu'"), R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.llSpEraser = Utils.castView(Utils.findRequiredView(source, R.id.supportFooterEraser, "field 'llSpEraser'"), R.id.supportFooterEraser, "field 'llSpEraser'", LinearLayout.class);
    target.sbSizeEraser = Utils.castView(Utils.findRequiredView(source, R.id.skbSizeEraser, "field 'sbSizeEraser'"), R.id.skbSizeEraser, "field 'sbSizeEraser'", SeekBar.class);
    target.tvCoutEraser = Utils.castView(Utils.findRequiredView(source, R.id.tvSizeEraserCount, "field 'tvCoutEraser'"), R.id.tvSizeEraserCount, "field 'tvCoutEraser'", TextView.class);
    // The mask views are declared as plain View, so they need no cast.
    target.maskUdo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUdo'");
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.circleSizePaint = Utils.castView(Utils.findRequiredView(source, R.id.circleSize, "field 'circleSizePaint'"), R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    target.btnPicker = Utils.castView(Utils.findRequiredView(source, R.id.btnPicker, "field 'btnPicker'"), R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    target.llReBrush = Utils.castView(Utils.findRequiredView(source, R.id.llReBrush, "field 'llReBrush'"), R.id.llReBrush, "field 'llReBrush'", RelativeLayout.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  /**
   * Clearing this.target first makes a second call fail with IllegalStateException instead of
   * nulling fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BrushFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.buttonCancel = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.buttonApply = null;
    target.skbSize = null;
    target.tvSizeCount = null;
    target.skbOpacity = null;
    target.tvOpacityCount = null;
    target.llSpDraw = null;
    target.rcvColor = null;
    target.rcvMenu = null;
    target.llSpEraser = null;
    target.sbSizeEraser = null;
    target.tvCoutEraser = null;
    target.maskUdo = null;
    target.maskRedo = null;
    target.circleSizePaint = null;
    target.btnPicker = null;
    target.llReBrush = null;
    target.fml_edit_sponsored = null;

    // Detaching the listeners stops the button views from calling back into a fragment whose
    // fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    redoView.setOnClickListener(null);
    redoView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
