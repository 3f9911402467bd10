/*
 * Runs one image filter over the source image and over its masked drawn layer, using the filter's
 * intensity variant with alpha when the filter supports one. A NoOpFilter instead passes both
 * bitmaps through unchanged.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.gallery.EditorTools;
import app.ui.editor.NoOpFilter;

public class ColorFilterFragment extends Operation {

  public EditorTools.ImageFilter filter;
  /**
   * Read only when filter.supportsIntensity() is true; otherwise it has no effect.
   */
  public float alpha = 1.0f;

  public ColorFilterFragment(EditorTools.ImageFilter filter) {
    this.filter = filter;
    flushCache();
  }

  @Override
  public boolean applyFilter() {
    if (!(filter instanceof NoOpFilter)) {
      ImageRenderer renderer = getRenderer();
      ImageSource image = findSourceImage();

      if (renderer.needsFilter()) {
        Bitmap src = image.getOriginalBitmap();
        renderer.onFiltered(filter.supportsIntensity() ? filter.applyWithIntensity(src, alpha) : filter.apply(src));
      }

      // The drawn layer is produced only when the renderer wants a render and the image has a
      // mask, and it is emitted with the image's bounds.
      if (renderer.needsRender() && image.hasMask()) {
        Bitmap drawnImage = image.getBitmap();
        renderer.onRendered(
            filter.supportsIntensity() ? filter.applyWithIntensity(drawnImage, alpha) : filter.apply(drawnImage),
            image.getBounds());
      }
    } else {
      ImageRenderer renderer = getRenderer();
      ImageSource image = findSourceImage();

      if (renderer.needsFilter()) {
        renderer.onFiltered(image.getOriginalBitmap());
      }

      if (renderer.needsRender() && image.hasMask()) {
        Bitmap drawnImage = image.getBitmap();
        renderer.onRendered(drawnImage, image.getBounds());
      }
    }

    return true;
  }

  @NonNull
  @Override
  public int getType() {
    return 1;
  }

  @NonNull
  @Override
  public int getPriority() {
    return 3;
  }

  @Override
  public String getId() {
    return ColorFilterFragment.class.getName();
  }
}
