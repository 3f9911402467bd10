/*
 * Lists brush images from the app's assets as Glide-loaded tiles and marks at most one tile as
 * selected by showing its mask. paths holds asset-relative paths, and selectedPosition is the
 * marked index, with -1 meaning none. Each holder passes image clicks to a ClickRouter built from
 * the holder, which reaches this adapter through the holder's adapter field.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.blend.BrushSelectListener;
import app.editor.ui.ClickRouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import sweet.snap.face.camera.art.R;

public class BrushAdapter extends RecyclerView.Adapter {
   public Context context;
   public BrushSelectListener listener;
   public int selectedPosition = -1;
   public List<String> paths;

   public BrushAdapter(List<String> paths) {
      this.paths = paths;
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      BrushViewHolder viewHolder = (BrushViewHolder) holder;
      Glide.with(this.context).load(Uri.parse("file:///android_asset/" + this.paths.get(position))).apply(new RequestOptions().override(200, 200)).into(viewHolder.image);
      // 0 is VISIBLE and 4 is INVISIBLE, so unselected tiles keep their layout space.
      viewHolder.mask.setVisibility((this.selectedPosition == position) ? 0 : 4);
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // context is captured here and used by onBindViewHolder for Glide, so binding relies on a
      // holder having been created first.
      this.context = parent.getContext();
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brush, parent, false);
      return new BrushViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.paths.size();
   }

   public class BrushViewHolder extends RecyclerView.ViewHolder {
      public final BrushAdapter adapter = BrushAdapter.this;
      public ImageView image;
      public RelativeLayout mask;

      public BrushViewHolder(View itemView) {
         super(itemView);
         this.image = (ImageView) itemView.findViewById(R.id.image);
         this.mask = (RelativeLayout) itemView.findViewById(R.id.mask);
         this.image.setOnClickListener(new ClickRouter(this));
      }
   }
}
