/*
 * Sticker listener that acts only on change, raising the changed view above its siblings. The
 * select, remove and edit callbacks only cast the view to TextEditor, which throws
 * ClassCastException for any other view.
 */
package editor.overlay;

import android.view.ViewGroup;

import app.decor.DecorateView;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import math.scale.StickerListener;
import math.scale.TextEditor;

public class StickerCallback implements StickerListener {
  public final ViewGroup container;

  public StickerCallback(ViewGroup container) {
    this.container = container;
  }

  @Override
  public void onBaseDataAdded(BaseData data) {

  }

  @Override
  public void onItemSelected(DecorateView view) {
    TextEditor textEditor = (TextEditor) view;

  }

  @Override
  public void onItemRemoved(DecorateView view) {
    TextEditor textEditor = (TextEditor) view;
  }

  @Override
  public void onItemChanged(DecorateView view) {

    // Moves the view to the end of its parent's child order so it draws over the other stickers.
    view.bringToFront();
  }

  @Override
  public void onItemEdited(DecorateView view) {
    TextEditor textEditor = (TextEditor) view;

  }
}
