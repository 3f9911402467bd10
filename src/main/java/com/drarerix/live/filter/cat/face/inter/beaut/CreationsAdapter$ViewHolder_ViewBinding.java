/*
 * Binds a CreationsAdapter$ViewHolder to its row layout by finding the image view and writing it
 * into the holder's imageView field. unbind clears that reference exactly once.
 */
package com.drarerix.live.filter.cat.face.inter.beaut;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.applovin.sdk.R;

import java.util.Objects;

/**
 * Class for view binding action in the view.
 */
public class CreationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CreationsAdapter$ViewHolder target;

  @UiThread
  public CreationsAdapter$ViewHolder_ViewBinding(CreationsAdapter$ViewHolder holder, View source) {
    // The view lookup runs before the holder null check, so a missing or wrongly typed view fails
    // first.
    ImageView imageView = Utils.castView(Utils.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'", ImageView.class);
    Objects.requireNonNull(holder);
    holder.imageView = imageView;
    // target is assigned only after the field is set, so a failed lookup leaves no partial
    // binding.
    this.target = holder;
  }

  @Override
  @CallSuper
  public void unbind() {
    CreationsAdapter$ViewHolder target = this.target;
    if (target == null) {
      // Calling unbind twice throws here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.imageView = null;
  }
}
