/*
 * Cuts the original bitmap to the crop overlay's rectangle and rescales it to the current aspect's
 * target size when there is one, all only outside preview mode, where applyFilter emits nothing.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.gallery.EditorTools;

public class CropFilterFragment extends SaveOperation {

  @Override
  public boolean applyFilter() {
    if (!operations.previewMode) {
      ImageRenderer renderer = getRenderer();
      ImageSource image = findSourceImage();

      int w = image.getWidth();
      int h = image.getHeight();
      // Requested for the image's own width and height, its left, top, width and height are then
      // used as pixel offsets into the original bitmap.
      Rect cropRect = preview.cropOverlay.getCropRect(w, h);

      Bitmap filteredImage =
          Bitmap.createBitmap(
              image.getOriginalBitmap(),
              cropRect.left,
              cropRect.top,
              cropRect.width(),
              cropRect.height());

      EditorTools.Adjustable aAdjustable = preview.getCurrentRotationBasedAspect();
      // Without an aspect or a target size, the crop keeps the overlay's pixel dimensions.
      if (aAdjustable != null && aAdjustable.hasTargetSize()) {
        filteredImage =
            Bitmap.createScaledBitmap(
                filteredImage,
                aAdjustable.getTargetWidth(),
                aAdjustable.getTargetHeight(),
                true);
      }

      renderer.onFiltered(filteredImage);
    }

    return true;
  }

  @NonNull
  @Override
  public int getType() {
    // The reported type follows previewMode at the moment of the call.
    return operations.previewMode ? 2 : 1;
  }

  @NonNull
  @Override
  public int getPriority() {
    return 7;
  }

  @Override
  public String getId() {
    return CropFilterFragment.class.getName();
  }
}
