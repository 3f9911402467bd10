/*
 * Puts a set of views on hardware layers while an animation runs, then gives each view back the
 * layer type it had before. The constructor fills the map. onAnimationStart saves each view's
 * current type and switches it to hardware, and onAnimationEnd puts the saved types back. Animator
 * also calls onAnimationEnd after a cancel, so the restore runs then too.
 */
package editor.overlay;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class LayerAnimatorListener implements Animator.AnimatorListener {

  /**
   * Maps each view to the layer type to restore. A view passed twice gets one entry.
   */
  @NonNull public final HashMap<View, Integer> layerTypes = new HashMap<>();

  public LayerAnimatorListener(@NonNull View targetView, @NonNull View... views) {
    layerTypes.put(targetView, targetView.getLayerType());
    for (View view : views) {
      layerTypes.put(view, view.getLayerType());
    }
  }

  @Override
  public final void onAnimationCancel(Animator animation) {}

  @Override
  public final void onAnimationEnd(Animator animation) {
    for (Map.Entry<View, Integer> e : layerTypes.entrySet()) {
      e.getKey().setLayerType(e.getValue(), null);
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {}

  @Override
  public final void onAnimationStart(Animator animation) {
    for (Map.Entry<View, Integer> e : layerTypes.entrySet()) {
      View view = e.getKey();
      // The type is saved again at start, so a change made between construction and start is what
      // gets restored.
      e.setValue(view.getLayerType());
      view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
  }
}
