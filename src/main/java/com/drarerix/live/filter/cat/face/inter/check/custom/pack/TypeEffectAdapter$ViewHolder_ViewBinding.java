/*
 * Binds one effect-list row's views onto a TypeEffectAdapter.ViewHolder and clears them again in
 * unbind, using the same find, cast and assign steps for each id. Two views, the effect image and
 * the selection background, get debounced listeners that forward to the holder's onViewClicked,
 * while the other four are only assigned.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.snap.face.camera.art.R;

public class TypeEffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TypeEffectAdapter.ViewHolder target;

  /**
   * Both view fields are kept so unbind can remove the click listeners attached here.
   */
  public View viewImvEffect;

  public View viewBackgroundSelected;

  @UiThread
  public TypeEffectAdapter$ViewHolder_ViewBinding(final TypeEffectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imvEffect, "field 'imvEffect' and method 'onViewClicked'");
    target.imvEffect = Utils.castView(view, R.id.imvEffect, "field 'imvEffect'", RoundedImageView.class);
    viewImvEffect = view;
    // A listener set on this view later, such as the adapter's per-position one, replaces this
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEffectTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvEffectTitle, "field 'tvEffectTitle'"), R.id.tvEffectTitle, "field 'tvEffectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backgroundSelected, "field 'backgroundSelected' and method 'onViewClicked'");
    target.backgroundSelected = Utils.castView(view, R.id.backgroundSelected, "field 'backgroundSelected'", RelativeLayout.class);
    viewBackgroundSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id imvSetting feeds the holder field imvSeting, so renaming either side means
    // editing this line too.
    target.imvSeting = Utils.castView(Utils.findRequiredView(source, R.id.imvSetting, "field 'imvSeting'"), R.id.imvSetting, "field 'imvSeting'", ImageView.class);
    target.imageGL = Utils.castView(Utils.findRequiredView(source, R.id.imageGL, "field 'imageGL'"), R.id.imageGL, "field 'imageGL'", ImageGLSurfaceView.class);
    // There is no cast here, so the loading indicator may be any View subclass in the layout.
    target.imvLoading = Utils.findRequiredView(source, R.id.imvLoading, "field 'imvLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeEffectAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvEffect = null;
    target.tvEffectTitle = null;
    target.backgroundSelected = null;
    target.imvSeting = null;
    target.imageGL = null;
    target.imvLoading = null;

    viewImvEffect.setOnClickListener(null);
    viewImvEffect = null;
    viewBackgroundSelected.setOnClickListener(null);
    viewBackgroundSelected = null;
  }
}
