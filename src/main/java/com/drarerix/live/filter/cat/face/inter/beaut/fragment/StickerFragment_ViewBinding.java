/*
 * Binds a StickerFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id inside the given root, casts it to the type the fragment field expects, and
 * stores it on the fragment. Eleven of those views also get a debouncing click listener that
 * forwards to the fragment's single onViewClicked handler, and this object keeps its own reference
 * to each of them. unbind nulls every fragment field, then detaches those eleven listeners, and
 * may succeed only once per binding.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bramerel.editor.view.CircleSizePaint;

import sweet.snap.face.camera.art.R;

/**
 * Holds the fragment being bound plus one View reference per clickable view, so that unbind can
 * reach the listeners it attached even after the fragment's own fields have been cleared.
 */
public class StickerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null here to detect a second
   * call.
   */
  public StickerFragment target;

  /**
   * This and the following View fields exist only so unbind can remove the click listener it set;
   * they are assigned the same objects the fragment receives, never cast copies.
   */
  public View viewButtonCancel;

  public View viewButtonDone;

  public View viewButtonRotateLeft;

  public View viewButtonRotateRight;

  public View viewButtonVertical;

  public View viewButtonHorizontal;

  public View viewImvEraserll;

  public View viewBtnZoom;

  public View viewImvReDrawll;

  public View viewButtonUndo;

  public View viewButtonRedo;

  /**
   * Must run on the UI thread with source already inflated; any id missing from source, or any
   * view of the wrong class, makes the lookup or cast throw IllegalStateException, so the layout
   * and the fragment's field types must stay in step.
   */
  @UiThread
  public StickerFragment_ViewBinding(final StickerFragment target, View source) {
    this.target = target;

    // The quoted description is not used for lookup; it only appears in the exception message when
    // the id is absent or the cast fails.
    target.mainEditorView = Utils.castView(Utils.findRequiredView(source, R.id.mainEditorView, "field 'mainEditorView'"), R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    // Reused for each clickable view so the same object can be stored on the fragment, in the
    // matching field here, and given a listener.
    View view;
    // Kept as a plain View with no cast, so the layout may use any View subclass for this id; the
    // same holds for buttonDone, doneEraser, buttonUndo and buttonRedo.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = view;
    viewButtonCancel = view;
    // Every listener in the constructor forwards to the same onViewClicked(View), so that method
    // has to tell the buttons apart, for example by the id of v. DebouncingOnClickListener drops a
    // repeat click that arrives before the previous one has been allowed to finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, not the field, so it still
        // reaches the fragment after unbind has set this.target to null; removing the listener in
        // unbind is what breaks that link.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = view;
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "field 'buttonRotateLeft' and method 'onViewClicked'");
    // Unlike buttonCancel, this field is cast to ImageButton, so changing the view type in the
    // layout breaks binding here at construction time rather than later in the fragment.
    target.buttonRotateLeft = Utils.castView(view, R.id.buttonRotateLeft, "field 'buttonRotateLeft'", ImageButton.class);
    viewButtonRotateLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRotateRight, "field 'buttonRotateRight' and method 'onViewClicked'");
    target.buttonRotateRight = Utils.castView(view, R.id.buttonRotateRight, "field 'buttonRotateRight'", ImageButton.class);
    viewButtonRotateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonVertical, "field 'buttonVertical' and method 'onViewClicked'");
    target.buttonVertical = Utils.castView(view, R.id.buttonVertical, "field 'buttonVertical'", ImageButton.class);
    viewButtonVertical = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonHorizontal, "field 'buttonHorizontal' and method 'onViewClicked'");
    target.buttonHorizontal = Utils.castView(view, R.id.buttonHorizontal, "field 'buttonHorizontal'", ImageButton.class);
    viewButtonHorizontal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here the views are bound with no listener; they are only looked up, cast and stored for
    // the fragment to use.
    target.applyHeader = Utils.castView(Utils.findRequiredView(source, R.id.apply_header, "field 'applyHeader'"), R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
    target.rcyTopicSticker = Utils.castView(Utils.findRequiredView(source, R.id.rcyTopicSticker, "field 'rcyTopicSticker'"), R.id.rcyTopicSticker, "field 'rcyTopicSticker'", RecyclerView.class);
    target.rcyDetails = Utils.castView(Utils.findRequiredView(source, R.id.rcyStickerDetails, "field 'rcyDetails'"), R.id.rcyStickerDetails, "field 'rcyDetails'", RecyclerView.class);
    target.llStickerGroup = Utils.castView(Utils.findRequiredView(source, R.id.llStickerGroup, "field 'llStickerGroup'"), R.id.llStickerGroup, "field 'llStickerGroup'", ConstraintLayout.class);
    target.llOptionMenu = Utils.castView(Utils.findRequiredView(source, R.id.llOptionMenu, "field 'llOptionMenu'"), R.id.llOptionMenu, "field 'llOptionMenu'", ConstraintLayout.class);
    target.llOptionSkew = Utils.castView(Utils.findRequiredView(source, R.id.llOptionSkew, "field 'llOptionSkew'"), R.id.llOptionSkew, "field 'llOptionSkew'", ConstraintLayout.class);
    target.llOptionEraser = Utils.castView(Utils.findRequiredView(source, R.id.llOptionEraser, "field 'llOptionEraser'"), R.id.llOptionEraser, "field 'llOptionEraser'", LinearLayout.class);
    target.llOptionBlur = Utils.castView(Utils.findRequiredView(source, R.id.llOptionBlur, "field 'llOptionBlur'"), R.id.llOptionBlur, "field 'llOptionBlur'", ConstraintLayout.class);
    target.llOptionTransparent = Utils.castView(Utils.findRequiredView(source, R.id.llOptionTransparent, "field 'llOptionTransparent'"), R.id.llOptionTransparent, "field 'llOptionTransparent'", ConstraintLayout.class);
    target.llOptionRotate = Utils.castView(Utils.findRequiredView(source, R.id.llOptionRotate, "field 'llOptionRotate'"), R.id.llOptionRotate, "field 'llOptionRotate'", ConstraintLayout.class);
    target.llSkew = Utils.castView(Utils.findRequiredView(source, R.id.llSkew, "field 'llSkew'"), R.id.llSkew, "field 'llSkew'", ConstraintLayout.class);
    target.llEraser = Utils.castView(Utils.findRequiredView(source, R.id.llEraser, "field 'llEraser'"), R.id.llEraser, "field 'llEraser'", ConstraintLayout.class);
    target.llBlur = Utils.castView(Utils.findRequiredView(source, R.id.llBlur, "field 'llBlur'"), R.id.llBlur, "field 'llBlur'", ConstraintLayout.class);
    target.llAdjust = Utils.castView(Utils.findRequiredView(source, R.id.llAdjust, "field 'llAdjust'"), R.id.llAdjust, "field 'llAdjust'", ConstraintLayout.class);
    target.llEffect = Utils.castView(Utils.findRequiredView(source, R.id.llEffect, "field 'llEffect'"), R.id.llEffect, "field 'llEffect'", ConstraintLayout.class);
    target.llTransparent = Utils.castView(Utils.findRequiredView(source, R.id.llTransparent, "field 'llTransparent'"), R.id.llTransparent, "field 'llTransparent'", ConstraintLayout.class);
    target.llRotate = Utils.castView(Utils.findRequiredView(source, R.id.llRotate, "field 'llRotate'"), R.id.llRotate, "field 'llRotate'", ConstraintLayout.class);
    target.llColor = Utils.castView(Utils.findRequiredView(source, R.id.llColor, "field 'llColor'"), R.id.llColor, "field 'llColor'", ConstraintLayout.class);
    // The container around the eraser icon and label is the clickable target, while imvEraser and
    // txtEraser below are bound separately without listeners.
    view = Utils.findRequiredView(source, R.id.imvEraserll, "field 'imvEraserll' and method 'onViewClicked'");
    target.imvEraserll = Utils.castView(view, R.id.imvEraserll, "field 'imvEraserll'", LinearLayout.class);
    viewImvEraserll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id and the fragment field differ in name: the view with id btnZoom lands in
    // btZoom, and the message text names btZoom.
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btZoom' and method 'onViewClicked'");
    target.btZoom = Utils.castView(view, R.id.btnZoom, "field 'btZoom'", LinearLayout.class);
    viewBtnZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOptionColor = Utils.castView(Utils.findRequiredView(source, R.id.llOptionColor, "field 'llOptionColor'"), R.id.llOptionColor, "field 'llOptionColor'", ConstraintLayout.class);
    target.imvEraser = Utils.castView(Utils.findRequiredView(source, R.id.imvEraser, "field 'imvEraser'"), R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    target.txtEraser = Utils.castView(Utils.findRequiredView(source, R.id.txtEraser, "field 'txtEraser'"), R.id.txtEraser, "field 'txtEraser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imvReDrawll, "field 'imvReDrawll' and method 'onViewClicked'");
    target.imvReDrawll = Utils.castView(view, R.id.imvReDrawll, "field 'imvReDrawll'", LinearLayout.class);
    viewImvReDrawll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imvReDraw = Utils.castView(Utils.findRequiredView(source, R.id.imvReDraw, "field 'imvReDraw'"), R.id.imvReDraw, "field 'imvReDraw'", ImageView.class);
    target.textReDraw = Utils.castView(Utils.findRequiredView(source, R.id.textReDraw, "field 'textReDraw'"), R.id.textReDraw, "field 'textReDraw'", TextView.class);
    target.imvZoom = Utils.castView(Utils.findRequiredView(source, R.id.imvZoom, "field 'imvZoom'"), R.id.imvZoom, "field 'imvZoom'", ImageView.class);
    target.textZoom = Utils.castView(Utils.findRequiredView(source, R.id.textZoom, "field 'textZoom'"), R.id.textZoom, "field 'textZoom'", TextView.class);
    target.resetSkew = Utils.castView(Utils.findRequiredView(source, R.id.resetSkew, "field 'resetSkew'"), R.id.resetSkew, "field 'resetSkew'", ConstraintLayout.class);
    target.doneSkew = Utils.castView(Utils.findRequiredView(source, R.id.doneSkew, "field 'doneSkew'"), R.id.doneSkew, "field 'doneSkew'", ImageButton.class);
    // Stored as an untyped View with no cast, unlike the other done buttons, which are cast to
    // ImageButton.
    target.doneEraser = Utils.findRequiredView(source, R.id.doneEraser, "field 'doneEraser'");
    target.doneTransparent = Utils.castView(Utils.findRequiredView(source, R.id.doneTransparent, "field 'doneTransparent'"), R.id.doneTransparent, "field 'doneTransparent'", ImageButton.class);
    target.doneBlur = Utils.castView(Utils.findRequiredView(source, R.id.doneBlur, "field 'doneBlur'"), R.id.doneBlur, "field 'doneBlur'", ImageButton.class);
    target.doneRotate = Utils.castView(Utils.findRequiredView(source, R.id.doneRotate, "field 'doneRotate'"), R.id.doneRotate, "field 'doneRotate'", ImageButton.class);
    // The undo and redo views are bound after the option panels but use the same lookup, store and
    // listener steps as the buttons at the start of the constructor.
    view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
    target.buttonUndo = view;
    viewButtonUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
    target.buttonRedo = view;
    viewButtonRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Field and id names differ for several of these views: fragment_list_sticker goes to
    // layoutBottomSticker, fl_eraser_sticker to flEraserSticker, and sbBlurSticker to sbBlur.
    target.layoutBottomSticker = Utils.castView(Utils.findRequiredView(source, R.id.fragment_list_sticker, "field 'layoutBottomSticker'"), R.id.fragment_list_sticker, "field 'layoutBottomSticker'", FrameLayout.class);
    target.flEraserSticker = Utils.castView(Utils.findRequiredView(source, R.id.fl_eraser_sticker, "field 'flEraserSticker'"), R.id.fl_eraser_sticker, "field 'flEraserSticker'", FrameLayout.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    // Bound as AppCompatSeekBar, while seekBarSize and seekBarHardness further down are bound as
    // the framework SeekBar, so each field must match the class actually used in the layout.
    target.skbStickerOpacity = Utils.castView(Utils.findRequiredView(source, R.id.skbStickerOpacity, "field 'skbStickerOpacity'"), R.id.skbStickerOpacity, "field 'skbStickerOpacity'", AppCompatSeekBar.class);
    target.sbBlur = Utils.castView(Utils.findRequiredView(source, R.id.sbBlurSticker, "field 'sbBlur'"), R.id.sbBlurSticker, "field 'sbBlur'", AppCompatSeekBar.class);
    target.btnShopSticker = Utils.castView(Utils.findRequiredView(source, R.id.btnShopSticker, "field 'btnShopSticker'"), R.id.btnShopSticker, "field 'btnShopSticker'", ImageButton.class);
    target.llShop = Utils.castView(Utils.findRequiredView(source, R.id.llShop, "field 'llShop'"), R.id.llShop, "field 'llShop'", RelativeLayout.class);
    target.reColor = Utils.castView(Utils.findRequiredView(source, R.id.reColor, "field 'reColor'"), R.id.reColor, "field 'reColor'", RecyclerView.class);
    target.btnPicker = Utils.castView(Utils.findRequiredView(source, R.id.btnPicker, "field 'btnPicker'"), R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    target.btnBackColor = Utils.castView(Utils.findRequiredView(source, R.id.btnBackColor, "field 'btnBackColor'"), R.id.btnBackColor, "field 'btnBackColor'", ImageButton.class);
    target.seekBarSize = Utils.castView(Utils.findRequiredView(source, R.id.seekBarSize, "field 'seekBarSize'"), R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
    target.seekBarHardness = Utils.castView(Utils.findRequiredView(source, R.id.seekBarHardness, "field 'seekBarHardness'"), R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
    // The id circleSize feeds the circleSizePaint field and is cast to the editor library's
    // CircleSizePaint view.
    target.circleSizePaint = Utils.castView(Utils.findRequiredView(source, R.id.circleSize, "field 'circleSizePaint'"), R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because the field is nulled next, yet the fragment is still needed to
    // clear its view fields.
    StickerFragment target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the View
    // fields below, which the first call has set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before the clearing work means a call that throws part way through still
    // leaves this binding marked as cleared.
    this.target = null;

    // Every fragment field set in the constructor is reset, including the ones that carry no
    // listener, so the fragment must check these for null when used after unbind.
    target.mainEditorView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.buttonRotateLeft = null;
    target.buttonRotateRight = null;
    target.buttonVertical = null;
    target.buttonHorizontal = null;
    target.applyHeader = null;
    target.rcyTopicSticker = null;
    target.rcyDetails = null;
    target.llStickerGroup = null;
    target.llOptionMenu = null;
    target.llOptionSkew = null;
    target.llOptionEraser = null;
    target.llOptionBlur = null;
    target.llOptionTransparent = null;
    target.llOptionRotate = null;
    target.llSkew = null;
    target.llEraser = null;
    target.llBlur = null;
    target.llAdjust = null;
    target.llEffect = null;
    target.llTransparent = null;
    target.llRotate = null;
    target.llColor = null;
    target.imvEraserll = null;
    target.btZoom = null;
    target.llOptionColor = null;
    target.imvEraser = null;
    target.txtEraser = null;
    target.imvReDrawll = null;
    target.imvReDraw = null;
    target.textReDraw = null;
    target.imvZoom = null;
    target.textZoom = null;
    target.resetSkew = null;
    target.doneSkew = null;
    target.doneEraser = null;
    target.doneTransparent = null;
    target.doneBlur = null;
    target.doneRotate = null;
    target.buttonUndo = null;
    target.buttonRedo = null;
    target.layoutBottomSticker = null;
    target.flEraserSticker = null;
    target.fml_edit_sponsored = null;
    target.skbStickerOpacity = null;
    target.sbBlur = null;
    target.btnShopSticker = null;
    target.llShop = null;
    target.reColor = null;
    target.btnPicker = null;
    target.btnBackColor = null;
    target.seekBarSize = null;
    target.seekBarHardness = null;
    target.circleSizePaint = null;

    // Removing each listener drops the captured fragment reference from the view; setting the
    // stored View to null then releases this object's own hold on it.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewButtonRotateLeft.setOnClickListener(null);
    viewButtonRotateLeft = null;
    viewButtonRotateRight.setOnClickListener(null);
    viewButtonRotateRight = null;
    viewButtonVertical.setOnClickListener(null);
    viewButtonVertical = null;
    viewButtonHorizontal.setOnClickListener(null);
    viewButtonHorizontal = null;
    viewImvEraserll.setOnClickListener(null);
    viewImvEraserll = null;
    viewBtnZoom.setOnClickListener(null);
    viewBtnZoom = null;
    viewImvReDrawll.setOnClickListener(null);
    viewImvReDrawll = null;
    viewButtonUndo.setOnClickListener(null);
    viewButtonUndo = null;
    viewButtonRedo.setOnClickListener(null);
    viewButtonRedo = null;
  }
}
