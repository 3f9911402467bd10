/*
 * Binds DrawImageFragment's fields to views in its layout, ButterKnife style. The constructor
 * looks up each required view by id, casts it to the field's type and stores it on the target. It
 * also routes the four buttons to target.onViewClicked through debounced listeners, and keeps
 * those four views so unbind can detach the listeners. unbind nulls every bound field and the held
 * views; a second call throws IllegalStateException. The fragment's initViews reads these fields,
 * so binding must come first.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.editor.view.CircleSizePaint;

import sweet.snap.face.camera.art.R;

public class DrawImageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  public DrawImageFragment target;

  /**
   * The four button views are held only so unbind can remove the click listeners attached to them.
   */
  public View viewBtnBack;

  public View viewBtnDone;

  public View viewBtnUndo;

  public View viewBtnRedo;

  @UiThread
  public DrawImageFragment_ViewBinding(final DrawImageFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, for the exception findRequiredView throws when
    // the id is missing from the layout; castView throws likewise when the view has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap runs onViewClicked once. The anonymous class captures target, which unbind
    // later releases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    viewBtnUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    viewBtnRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining views are bound as fields only, with no listeners. Those typed as plain View
    // skip castView, since no narrowing is needed.
    target.rootImage = Utils.castView(Utils.findRequiredView(source, R.id.rootImage, "field 'rootImage'"), R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
    target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.llDraw = Utils.findRequiredView(source, R.id.llDraw, "field 'llDraw'");
    target.llEraser = Utils.findRequiredView(source, R.id.llEraser, "field 'llEraser'");
    target.llText = Utils.findRequiredView(source, R.id.llText, "field 'llText'");
    target.imvDraw = Utils.castView(Utils.findRequiredView(source, R.id.imvDraw, "field 'imvDraw'"), R.id.imvDraw, "field 'imvDraw'", ImageView.class);
    target.tvDraw = Utils.castView(Utils.findRequiredView(source, R.id.tvDraw, "field 'tvDraw'"), R.id.tvDraw, "field 'tvDraw'", TextView.class);
    target.imvEraser = Utils.castView(Utils.findRequiredView(source, R.id.imvEraser, "field 'imvEraser'"), R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.tvEraser = Utils.castView(Utils.findRequiredView(source, R.id.tvEraser, "field 'tvEraser'"), R.id.tvEraser, "field 'tvEraser'", TextView.class);
    target.imvText = Utils.castView(Utils.findRequiredView(source, R.id.imvText, "field 'imvText'"), R.id.imvText, "field 'imvText'", ImageView.class);
    target.tvText = Utils.castView(Utils.findRequiredView(source, R.id.tvText, "field 'tvText'"), R.id.tvText, "field 'tvText'", TextView.class);
    target.tvSbTitle = Utils.castView(Utils.findRequiredView(source, R.id.sbTitle, "field 'tvSbTitle'"), R.id.sbTitle, "field 'tvSbTitle'", TextView.class);
    target.tvAmount = Utils.castView(Utils.findRequiredView(source, R.id.textAmount, "field 'tvAmount'"), R.id.textAmount, "field 'tvAmount'", TextView.class);
    target.sbSize = Utils.castView(Utils.findRequiredView(source, R.id.seekBarAmount, "field 'sbSize'"), R.id.seekBarAmount, "field 'sbSize'", SeekBar.class);
    target.tvSbTitleHardness = Utils.castView(Utils.findRequiredView(source, R.id.sbTitleHardness, "field 'tvSbTitleHardness'"), R.id.sbTitleHardness, "field 'tvSbTitleHardness'", TextView.class);
    target.tvAmountHardness = Utils.castView(Utils.findRequiredView(source, R.id.textAmountHardness, "field 'tvAmountHardness'"), R.id.textAmountHardness, "field 'tvAmountHardness'", TextView.class);
    target.sbHardness = Utils.castView(Utils.findRequiredView(source, R.id.seekBarAmountHardness, "field 'sbHardness'"), R.id.seekBarAmountHardness, "field 'sbHardness'", SeekBar.class);
    target.btnPreview = Utils.castView(Utils.findRequiredView(source, R.id.BtnPreview, "field 'btnPreview'"), R.id.BtnPreview, "field 'btnPreview'", ImageButton.class);
    target.circleSizePaint = Utils.castView(Utils.findRequiredView(source, R.id.circleSize, "field 'circleSizePaint'"), R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    target.llSb = Utils.castView(Utils.findRequiredView(source, R.id.llSb, "field 'llSb'"), R.id.llSb, "field 'llSb'", LinearLayout.class);
    target.llShape = Utils.findRequiredView(source, R.id.llShape, "field 'llShape'");
    target.imvShape = Utils.castView(Utils.findRequiredView(source, R.id.imvShape, "field 'imvShape'"), R.id.imvShape, "field 'imvShape'", ImageView.class);
    target.tvShape = Utils.castView(Utils.findRequiredView(source, R.id.tvShape, "field 'tvShape'"), R.id.tvShape, "field 'tvShape'", TextView.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawImageFragment target = this.target;
    // Unbinding is one-shot: the target is read and cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views from a layout that may already
    // be gone.
    target.btnBack = null;
    target.btnDone = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.rootImage = null;
    target.maskUndo = null;
    target.maskRedo = null;
    target.llDraw = null;
    target.llEraser = null;
    target.llText = null;
    target.imvDraw = null;
    target.tvDraw = null;
    target.imvEraser = null;
    target.tvEraser = null;
    target.imvText = null;
    target.tvText = null;
    target.tvSbTitle = null;
    target.tvAmount = null;
    target.sbSize = null;
    target.tvSbTitleHardness = null;
    target.tvAmountHardness = null;
    target.sbHardness = null;
    target.btnPreview = null;
    target.circleSizePaint = null;
    target.llSb = null;
    target.llShape = null;
    target.imvShape = null;
    target.tvShape = null;
    target.fml_edit_sponsored = null;

    // Detaching the listeners breaks the link from the retained views back to the fragment
    // captured in the anonymous listeners.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
    viewBtnUndo.setOnClickListener(null);
    viewBtnUndo = null;
    viewBtnRedo.setOnClickListener(null);
    viewBtnRedo = null;
  }
}
