/*
 * Click handler for one PhotoAdapter tile that reports the item and position captured at bind time
 * to the adapter's listener, read when the click happens.
 */
package app.gallery;

import android.view.View;

import app.editor2.ColorItem;

public final class PhotoClickListener implements View.OnClickListener {
   public final PhotoAdapter adapter;
   public final ColorItem item;
   public final int position;

   public PhotoClickListener(PhotoAdapter adapter, ColorItem item, int position) {
      this.adapter = adapter;
      this.item = item;
      this.position = position;
   }

   @Override
   public final void onClick(View v) {
      this.adapter.listener.onItemChosen(this.item, this.position);
   }
}
