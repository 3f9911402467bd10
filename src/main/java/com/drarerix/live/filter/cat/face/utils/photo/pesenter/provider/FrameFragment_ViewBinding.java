/*
 * Connects a FrameFragment to its widgets. The constructor looks up each required id, casts it and
 * stores it on the fragment. It installs debouncing click listeners on three controls, and each
 * calls a different no-argument method on the fragment: onViewClicked, onFrameChooser or
 * onFrameOk. unbind nulls those fields, removes the three listeners and may be called only once.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sweet.snap.face.camera.art.R;

public class FrameFragment_ViewBinding implements Unbinder {
  public FrameFragment target;

  public View viewBtnCancel;

  public View viewBtnFrameChoose;

  public View viewBtnFrameOk;

  @UiThread
  public FrameFragment_ViewBinding(FrameFragment target, View source) {
    this.target = target;

    // The pager is read from the id view_pagger while the field is mViewPager, so a search by
    // field name will not find the id.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pagger, "field 'mViewPager'"), R.id.view_pagger, "field 'mViewPager'", ViewPager.class);
    target.sbTransparent = Utils.castView(Utils.findRequiredView(source, R.id.sbTransparent, "field 'sbTransparent'"), R.id.sbTransparent, "field 'sbTransparent'", SeekBar.class);
    target.rcyFrame = Utils.castView(Utils.findRequiredView(source, R.id.rcyFrame, "field 'rcyFrame'"), R.id.rcyFrame, "field 'rcyFrame'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the callout binding, the clicked view is not passed on, because onViewClicked
        // here takes no argument and so cannot learn which view fired.
        target.onViewClicked();
      }
    });
    target.llMore = Utils.castView(Utils.findRequiredView(source, R.id.llMore, "field 'llMore'"), R.id.llMore, "field 'llMore'", ConstraintLayout.class);
    // The description names the field imbChooseFrame and the id btn_frame_choose, so a missing or
    // mistyped view is reported under that field name.
    view = Utils.findRequiredView(source, R.id.btn_frame_choose, "field 'imbChooseFrame' and method 'onFrameChooser'");
    target.imbChooseFrame = Utils.castView(view, R.id.btn_frame_choose, "field 'imbChooseFrame'", ImageButton.class);
    viewBtnFrameChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrameChooser();
      }
    });
    // frameCategory and transparentFrame are stored as plain View without a cast, so any widget
    // class under ctlFrameBottom and llSb is accepted.
    target.frameCategory = Utils.findRequiredView(source, R.id.ctlFrameBottom, "field 'frameCategory'");
    target.transparentFrame = Utils.findRequiredView(source, R.id.llSb, "field 'transparentFrame'");
    target.mHeader = Utils.castView(Utils.findRequiredView(source, R.id.header, "field 'mHeader'"), R.id.header, "field 'mHeader'", ConstraintLayout.class);
    // mDivider is taken from the id layout and must be a LinearLayout, or castView throws.
    target.mDivider = Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'mDivider'"), R.id.layout, "field 'mDivider'", LinearLayout.class);
    target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'", TextView.class);
    // mViewImage is bound without a listener, so unbind has no view field to clear for it.
    target.mViewImage = Utils.castView(Utils.findRequiredView(source, R.id.btn_frame_view, "field 'mViewImage'"), R.id.btn_frame_view, "field 'mViewImage'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_frame_ok, "field 'mBtnOk' and method 'onFrameOk'");
    target.mBtnOk = Utils.castView(view, R.id.btn_frame_ok, "field 'mBtnOk'", ImageButton.class);
    viewBtnFrameOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrameOk();
      }
    });
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.sbTransparent = null;
    target.rcyFrame = null;
    target.btnCancel = null;
    target.llMore = null;
    target.imbChooseFrame = null;
    target.frameCategory = null;
    target.transparentFrame = null;
    target.mHeader = null;
    target.mDivider = null;
    target.mTitle = null;
    target.mViewImage = null;
    target.mBtnOk = null;
    target.fml_edit_sponsored = null;

    // Each listener captured the constructor's target, so removing it stops clicks from reaching
    // the fragment after unbind.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnFrameChoose.setOnClickListener(null);
    viewBtnFrameChoose = null;
    viewBtnFrameOk.setOnClickListener(null);
    viewBtnFrameOk = null;
  }
}
