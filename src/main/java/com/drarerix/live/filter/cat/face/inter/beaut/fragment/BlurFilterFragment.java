/*
 * Produces a blurred copy of the source image and hands it to the renderer, either as a quick
 * downscaled preview or, at full size, blended with the sharp original by focus mode. applyFilter
 * picks the path from operations.previewMode, blurScale and focusMode, while blur does the work
 * with the RenderScript intrinsic blur and falls back to a software stack blur if anything in it
 * throws. Blur strength grows with the image's larger side, so a given blurScale looks alike
 * across resolutions.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.drarerix.live.filter.cat.face.inter.activity.PaintPreviewView;
import com.drarerix.live.filter.cat.face.utils.FocusFragment;

import app.brush.TiledBlurView;
import app.editor.AppContextHolder;

public class BlurFilterFragment extends SaveOperation {

  /**
   * Static, so every instance shares it; it is reassigned whenever an instance lazily creates its
   * blurScript.
   */
  public static RenderScript renderScript;
  public ScriptIntrinsicBlur blurScript;
  public float blurScale = 0.5f;
  public FocusFragment.FocusType focusMode = FocusFragment.FocusType.NO_FOCUS;

  @Override
  public boolean applyFilter() {
    ImageRenderer renderer = getRenderer();
    ImageSource image = findSourceImage();

    if (operations.previewMode) {
      if (renderer.needsFilter()) {
        renderer.onFiltered(image.getOriginalBitmap());
      }

      // A zero blurScale skips the preview blur, and the preview bitmap stays at the downscaled
      // size blur returns when preview is true.
      if (blurScale != 0.0f) {
        renderer.onBitmapReady(blur(image.getOriginalBitmap(), true));
      }
    } else {
      if (blurScale == 0.0f || focusMode == FocusFragment.FocusType.NO_FOCUS) {
        // no focus blur: pass the source through
        if (image.isReady()) {
          renderer.onFiltered(image.getOriginalBitmap());
        }

        if (image.isLocked()) {
          renderer.onBitmapReady(image.getPreviewBitmap());
        }

        if (image.hasMask()) {
          renderer.onFiltered(image.getBitmap());
        }
      } else {
        // blend the blurred copy with the source by focus mode
        if (renderer.needsFilter()) {
          renderer.onFiltered(image.getOriginalBitmap());
        }

        Bitmap srcBitmap = image.getOriginalBitmap();
        Bitmap blurBitmap = blur(srcBitmap, false);

        EditorPreview previewView = preview;
        PaintPreviewView resultView = previewView.getResultView();
        Bitmap resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);
        Paint dstPaint = new Paint();
        boolean dstImmutable = false;
        // blur was called with preview false, so blurBitmap has been scaled back to the source
        // size before being combined here.
        resultView.composeFocus(focusMode, srcBitmap, blurBitmap, resultCanvas, dstPaint, dstImmutable);

        if (renderer.needsFilter()) {
          renderer.onFiltered(resultBitmap);
        }
      }
    }

    return true;
  }

  public Bitmap blur(@NonNull Bitmap src, boolean preview) {
    float blurValue = blurScale;

    // Holds the larger side; radius is larger side / 50 * blurScale, so 1000x800 at 0.5 gives 1000
    // / 50 * 0.5 = 10.
    float minDimension = Math.max(src.getWidth(), src.getHeight());
    float blurRadius = minDimension / 50;
    blurRadius *= blurValue;

    // A zero or negative blurScale returns src itself, not a copy.
    if (blurRadius <= 0) {
      return src;
    }

    try {
      if (blurScript == null) {
        renderScript = AppContextHolder.getRenderScript();
        blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
      }
      int width = src.getWidth();
      int height = src.getHeight();

      float radius = blurRadius;
      // The intrinsic radius is capped so that anything above 20 runs at 25, while the downscale
      // below still uses the uncapped blurRadius.
      if (radius > 20) {
        radius = 25;
      }

      // Larger blurs run on a smaller bitmap; in the example scale = 1 + 10 / 25 = 1.4, giving
      // round(714.3) x round(571.4) = 714 x 571.
      float scale = 1.0f + blurRadius / 25;
      int sw = scale < 1 ? width : Math.round(width / scale);
      int sh = scale < 1 ? height : Math.round(height / scale);
      // Adds 16 - (sw % 16), so 714 becomes 720, and a width already a multiple of 16 gains a full
      // 16.
      sw = 16 - (sw % 16) + sw;

      // Scale bitmap
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(src, sw, sh, true);

      RenderScript rs = renderScript;
      Allocation input = Allocation.createFromBitmap(rs, scaledBitmap);
      Bitmap outputBitmap = Bitmap.createBitmap(sw, sh, src.getConfig());
      Allocation output = Allocation.createFromBitmap(rs, outputBitmap);

      // Apply the blur radius
      blurScript.setRadius(radius);

      // Run the blur and copy the result back
      blurScript.setInput(input);
      blurScript.forEach(output);
      output.copyTo(outputBitmap);
      input.destroy();
      output.destroy();
      scaledBitmap.recycle();

      // Only the final pass scales back to the source size (720x571 to 1000x800 in the example),
      // and previews keep the smaller bitmap.
      if (scale > 1.0f && !preview) {
        Bitmap scaledBitmapBack = Bitmap.createScaledBitmap(outputBitmap, width, height, true);
        outputBitmap.recycle();
        outputBitmap = scaledBitmapBack;
      }

      return outputBitmap;
    } catch (Throwable e) {
      // Without RenderScript (where it cannot load) the blur is done in software, at the same
      // radius.
      return TiledBlurView.stackBlur(src.copy(Bitmap.Config.ARGB_8888, true), Math.max(1, Math.min(25, Math.round(blurRadius))));
    }
  }

  @NonNull
  @Override
  public int getType() {
    return 1;
  }

  @NonNull
  @Override
  public int getPriority() {
    return 8;
  }

  @Override
  public String getId() {
    return BlurFilterFragment.class.getName();
  }
}
