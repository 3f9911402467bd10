/*
 * Connects a CalloutDetailsFragment to the widgets in an inflated view tree and later disconnects
 * it again. The constructor looks up each widget by resource id, checks its class and stores it in
 * a field of the fragment. For every clickable control it also installs a debouncing listener that
 * passes the clicked view to the fragment's onViewClicked. The views that received listeners are
 * kept in this object's own fields so that unbind can detach them. The constructor runs on the UI
 * thread against the fragment's root view, and unbind may be called once per binding, since a
 * second call throws.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import android.view.View;
import android.widget.Button;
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

import sweet.snap.face.camera.art.R;

/**
 * Implements the butterknife Unbinder contract, so whoever creates this binding keeps it and calls
 * unbind when the fragment's views go away.
 */
public class CalloutDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated; it is set in the constructor and cleared in unbind, where null
   * marks the binding as already released.
   */
  public CalloutDetailsFragment target;

  /**
   * Views that got a click listener are remembered here, apart from the typed fields on the
   * fragment, because unbind nulls the fragment's fields first and still needs these views to
   * clear their listeners.
   */
  public View viewButtonCancel;

  public View viewButtonUndo;

  public View viewButtonRedo;

  public View viewButtonDemo;

  public View viewButtonDone;

  public View viewBtnMoveUp;

  public View viewBtnMoveDown;

  public View viewBtnDuplicate;

  public View viewBtnAdd;

  public View viewBtnFill;

  public View viewBtnFont;

  public View viewBtnOpacity;

  public View viewBtnClose;

  public View viewBtnSticker;

  public View viewBtnText;

  public View viewBtnAddPhoto;

  public View viewBtnCallout;

  public View viewBtnTextColor;

  /**
   * Every lookup goes through Utils.findRequiredView, which throws IllegalStateException naming
   * the field when the id is absent from source. Utils.castView throws the same way when the found
   * view is not of the requested class, so a layout missing or mistyping any of these ids fails
   * here instead of leaving a null field.
   */
  @UiThread
  public CalloutDetailsFragment_ViewBinding(CalloutDetailsFragment target, View source) {
    this.target = target;

    target.layout = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'", RelativeLayout.class);
    target.containerGrid = Utils.castView(Utils.findRequiredView(source, R.id.containerGrid, "field 'containerGrid'"), R.id.containerGrid, "field 'containerGrid'", RelativeLayout.class);
    // One local is reused for each clickable control: it is looked up with a description naming
    // both the field and the handler, cast into the fragment's field, stored in the matching view
    // field here, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step, posted on
    // the main thread after the previous click, has run, so a fast double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the constructor's target argument, not this.target, so
        // it keeps calling the fragment until unbind removes it; every control here reports to the
        // same onViewClicked, and the fragment can only tell them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
    target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
    viewButtonUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
    target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
    viewButtonRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDemo, "field 'buttonDemo' and method 'onViewClicked'");
    target.buttonDemo = Utils.castView(view, R.id.buttonDemo, "field 'buttonDemo'", ImageButton.class);
    viewButtonDemo = view;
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
    // applyHeader sits between the button groups but gets no listener; it only fills the
    // fragment's field.
    target.applyHeader = Utils.castView(Utils.findRequiredView(source, R.id.apply_header, "field 'applyHeader'"), R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
    target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
    viewBtnMoveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
    target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
    viewBtnMoveDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
    target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
    viewBtnDuplicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutHeaderSupport = Utils.castView(Utils.findRequiredView(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'"), R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", RelativeLayout.class);
    target.skbOpacityCallout = Utils.castView(Utils.findRequiredView(source, R.id.skbOpacityCallout, "field 'skbOpacityCallout'"), R.id.skbOpacityCallout, "field 'skbOpacityCallout'", SeekBar.class);
    // Field and id names differ here: tvOpacityCount is read from tvCountOpacityCallout, and
    // llSeekbar, llFont and llFill below come from ids ending in Callout, so searching the layout
    // for the field name will not find these views.
    target.tvOpacityCount = Utils.castView(Utils.findRequiredView(source, R.id.tvCountOpacityCallout, "field 'tvOpacityCount'"), R.id.tvCountOpacityCallout, "field 'tvOpacityCount'", TextView.class);
    target.supportFooter = Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onViewClicked'");
    // btnAdd is cast to RelativeLayout, not Button, so the layout must declare a RelativeLayout or
    // a subclass under this id or castView throws; btnClose below follows the same rule.
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", RelativeLayout.class);
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFill, "field 'btnFill' and method 'onViewClicked'");
    target.btnFill = Utils.castView(view, R.id.btnFill, "field 'btnFill'", Button.class);
    viewBtnFill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFont, "field 'btnFont' and method 'onViewClicked'");
    target.btnFont = Utils.castView(view, R.id.btnFont, "field 'btnFont'", Button.class);
    viewBtnFont = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpacity, "field 'btnOpacity' and method 'onViewClicked'");
    target.btnOpacity = Utils.castView(view, R.id.btnOpacity, "field 'btnOpacity'", Button.class);
    viewBtnOpacity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", RelativeLayout.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSticker, "field 'btnSticker' and method 'onViewClicked'");
    target.btnSticker = Utils.castView(view, R.id.btnSticker, "field 'btnSticker'", Button.class);
    viewBtnSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btnText, "field 'btnText'", Button.class);
    viewBtnText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'onViewClicked'");
    target.btnAddPhoto = Utils.castView(view, R.id.btnAddPhoto, "field 'btnAddPhoto'", Button.class);
    viewBtnAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCallout, "field 'btnCallout' and method 'onViewClicked'");
    target.btnCallout = Utils.castView(view, R.id.btnCallout, "field 'btnCallout'", Button.class);
    viewBtnCallout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutAddMenu = Utils.castView(Utils.findRequiredView(source, R.id.layoutAddMenu, "field 'layoutAddMenu'"), R.id.layoutAddMenu, "field 'layoutAddMenu'", LinearLayout.class);
    target.menu = Utils.castView(Utils.findRequiredView(source, R.id.menu, "field 'menu'"), R.id.menu, "field 'menu'", RelativeLayout.class);
    // reFont and reColor are RecyclerViews; this binding only stores them and sets no adapter.
    target.reFont = Utils.castView(Utils.findRequiredView(source, R.id.reFont, "field 'reFont'"), R.id.reFont, "field 'reFont'", RecyclerView.class);
    target.llSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.llSeekbarCallout, "field 'llSeekbar'"), R.id.llSeekbarCallout, "field 'llSeekbar'", LinearLayout.class);
    target.llFont = Utils.castView(Utils.findRequiredView(source, R.id.llFontCallout, "field 'llFont'"), R.id.llFontCallout, "field 'llFont'", LinearLayout.class);
    target.llFill = Utils.castView(Utils.findRequiredView(source, R.id.llFillCallout, "field 'llFill'"), R.id.llFillCallout, "field 'llFill'", LinearLayout.class);
    target.reColor = Utils.castView(Utils.findRequiredView(source, R.id.reColor, "field 'reColor'"), R.id.reColor, "field 'reColor'", RecyclerView.class);
    // btnPickerColor is bound without a listener, so unbind only nulls its field and has no view
    // field to clear for it.
    target.btnPickerColor = Utils.castView(Utils.findRequiredView(source, R.id.btnPickerColor, "field 'btnPickerColor'"), R.id.btnPickerColor, "field 'btnPickerColor'", ImageButton.class);
    // The four mask views are stored as plain View with no cast, so any widget class under these
    // ids is accepted.
    target.maskOption = Utils.findRequiredView(source, R.id.maskOption, "field 'maskOption'");
    target.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.maskMove = Utils.findRequiredView(source, R.id.maskMove, "field 'maskMove'");
    view = Utils.findRequiredView(source, R.id.btnTextColor, "field 'btnTextColor' and method 'onViewClicked'");
    target.btnTextColor = Utils.castView(view, R.id.btnTextColor, "field 'btnTextColor'", Button.class);
    viewBtnTextColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last lookup; a missing fml_edit_sponsored id throws here after every earlier
    // field and listener has already been set.
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  /**
   * Releases the binding: it detaches the fragment, nulls every field the constructor set, and
   * then removes each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalloutDetailsFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the field resets makes the check above fail on any later call,
    // even if a step below throws.
    this.target = null;

    // After these resets the fragment no longer holds references to the old view tree.
    target.layout = null;
    target.containerGrid = null;
    target.buttonCancel = null;
    target.buttonUndo = null;
    target.buttonRedo = null;
    target.buttonDemo = null;
    target.buttonDone = null;
    target.applyHeader = null;
    target.btnMoveUp = null;
    target.btnMoveDown = null;
    target.btnDuplicate = null;
    target.layoutHeaderSupport = null;
    target.skbOpacityCallout = null;
    target.tvOpacityCount = null;
    target.supportFooter = null;
    target.btnAdd = null;
    target.btnFill = null;
    target.btnFont = null;
    target.btnOpacity = null;
    target.btnClose = null;
    target.btnSticker = null;
    target.btnText = null;
    target.btnAddPhoto = null;
    target.btnCallout = null;
    target.layoutAddMenu = null;
    target.menu = null;
    target.reFont = null;
    target.llSeekbar = null;
    target.llFont = null;
    target.llFill = null;
    target.reColor = null;
    target.btnPickerColor = null;
    target.maskOption = null;
    target.maskUndo = null;
    target.maskRedo = null;
    target.maskMove = null;
    target.btnTextColor = null;
    target.fml_edit_sponsored = null;

    // Each listener still references the fragment through the captured constructor argument, so it
    // is removed before the view itself is dropped from this object.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonUndo.setOnClickListener(null);
    viewButtonUndo = null;
    viewButtonRedo.setOnClickListener(null);
    viewButtonRedo = null;
    viewButtonDemo.setOnClickListener(null);
    viewButtonDemo = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnMoveUp.setOnClickListener(null);
    viewBtnMoveUp = null;
    viewBtnMoveDown.setOnClickListener(null);
    viewBtnMoveDown = null;
    viewBtnDuplicate.setOnClickListener(null);
    viewBtnDuplicate = null;
    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;
    viewBtnFill.setOnClickListener(null);
    viewBtnFill = null;
    viewBtnFont.setOnClickListener(null);
    viewBtnFont = null;
    viewBtnOpacity.setOnClickListener(null);
    viewBtnOpacity = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnSticker.setOnClickListener(null);
    viewBtnSticker = null;
    viewBtnText.setOnClickListener(null);
    viewBtnText = null;
    viewBtnAddPhoto.setOnClickListener(null);
    viewBtnAddPhoto = null;
    viewBtnCallout.setOnClickListener(null);
    viewBtnCallout = null;
    // This is the same pair of steps for the last control; a clickable control added to the
    // constructor needs its own pair here, or its listener keeps calling the fragment after
    // unbind.
    viewBtnTextColor.setOnClickListener(null);
    viewBtnTextColor = null;
  }
}
