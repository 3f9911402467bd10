/*
 * Binds a list of ColorItem entries to Picasso-loaded image tiles, with an optional text area and
 * at most one highlighted row. Each item's mode decides how its label is loaded. The item layout
 * comes from the constructor and must contain the imvCover, llText and maskSelect views. Taps go
 * through a PhotoClickListener that hands the item and its bound position to listener, which must
 * be set before any tap.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import app.editor2.ColorItem;
import photo.editor.ItemChosenListener;
import sweet.snap.face.camera.art.R;

public class PhotoAdapter extends RecyclerView.Adapter {
   public ItemChosenListener listener;
   public boolean showCheckBox = false;
   public int selectedIndex = -1;
   public final List<ColorItem> items;
   public final Context context;
   public int layoutId;

   public PhotoAdapter(List<ColorItem> items, Context context, boolean showCheckBox, int layoutId) {
      this.items = items;
      this.context = context;
      this.showCheckBox = showCheckBox;
      this.layoutId = layoutId;
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
      ColorItem item = this.items.get(position);
      int mode = item.mode;
      RequestCreator request;
      // In mode 3 the label is an asset-relative path. In mode 0 it is an absolute file path,
      // loaded only if the file exists. In other cases nothing is loaded, and the recycled cover
      // is cleared so it does not show its previous image.
      Picasso.get().cancelRequest(holder.cover);
      holder.cover.setImageDrawable(null);
      if (mode == 3) {
         request = Picasso.get().load("file:///android_asset/" + item.label);
         request.into(holder.cover, null);
      } else if (mode == 0) {
         // If the file is missing, the cover stays empty because it was cleared above.
         if ((new File(item.label)).exists()) {
            Picasso picasso = Picasso.get();
            File file = new File(item.label);
            request = picasso.load(Uri.fromFile(file));
            request.into(holder.cover, null);
         } else if (!TextUtils.isEmpty(null)) {
            request = Picasso.get().load((String) null);
            request.into(holder.cover, null);
         }
      }

      if (this.showCheckBox) {
         // showCheckBox applies to every row alike; 4 hides llText but keeps its space.
         holder.textLayout.setVisibility(0);
      } else {
         holder.textLayout.setVisibility(4);
      }

      // Only the row at selectedIndex shows the mask, and -1 shows it on none.
      if (position == this.selectedIndex) {
         holder.maskSelect.setVisibility(0);
      } else {
         holder.maskSelect.setVisibility(4);
      }

      // A new listener on each bind carries this row's current item and position; if items move,
      // the position stays the bound one until the row is rebound.
      holder.cover.setOnClickListener(new PhotoClickListener(this, item, position));
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Inflating layoutId with the constructor's context lets one adapter class serve different
      // tile layouts.
      View view = LayoutInflater.from(this.context).inflate(this.layoutId, parent, false);
      return new PhotoViewHolder(view);
   }

   /**
    * Rebinds only the old and new rows, e.g. moving from 2 to 5 redraws rows 2 and 5, while
    * passing -1 just clears the old highlight.
    */
   public void setSelectedIndex(int index) {
      int old = this.selectedIndex;
      this.selectedIndex = index;
      if (old >= 0) {
         this.notifyItemChanged(old);
      }

      if (this.selectedIndex >= 0) {
         this.notifyItemChanged(this.selectedIndex);
      }

   }

   public class PhotoViewHolder extends RecyclerView.ViewHolder {
      public ImageView cover;
      public RelativeLayout textLayout;
      public RelativeLayout maskSelect;

      public PhotoViewHolder(View itemView) {
         super(itemView);
         this.cover = (ImageView) itemView.findViewById(R.id.imvCover);
         itemView.findViewById(R.id.title);
         this.textLayout = (RelativeLayout) itemView.findViewById(R.id.llText);
         this.maskSelect = (RelativeLayout) itemView.findViewById(R.id.maskSelect);
      }
   }
}
