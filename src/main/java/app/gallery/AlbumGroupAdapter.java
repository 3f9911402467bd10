/*
 * Shows labelled groups of photos: each outer row holds one PhotoGroup's label above a horizontal
 * inner RecyclerView backed by its own PhotoGridAdapter. All inner lists take item views from one
 * shared RecycledViewPool. A selection in any inner grid goes through GroupSelectForwarder to this
 * adapter's listener, which is read only when the selection happens, so it must be set by then.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.live.filter.cat.face.ui.AlbumActivity;

import java.util.List;

import photo.editor.PhotoGridAdapter;
import sweet.snap.face.camera.art.R;

public class AlbumGroupAdapter extends RecyclerView.Adapter {
   public Context context;
   public OnPathSelectedListener listener;
   public List<AlbumActivity.PhotoGroup> groups;
   public RecyclerView.RecycledViewPool viewPool;

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      GroupViewHolder groupHolder = (GroupViewHolder) holder;
      AlbumActivity.PhotoGroup group = this.groups.get(position);
      groupHolder.tvDate.setText(group.label);
      // A new grid adapter is built on every bind, so a recycled row never keeps the previous
      // group's photos.
      PhotoGridAdapter gridAdapter = new PhotoGridAdapter(group.photos);
      gridAdapter.listener = new GroupSelectForwarder(this);
      // The shared pool is set before the adapter, so inner lists reuse each other's item views
      // instead of inflating new ones for every row.
      groupHolder.reDetails.setRecycledViewPool(this.viewPool);
      groupHolder.reDetails.setAdapter(gridAdapter);
   }

   @Override
   @NonNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // context must be set here before GroupViewHolder is built, because its constructor reads it
      // for the layout manager.
      this.context = parent.getContext();
      View view = LayoutInflater.from(this.context).inflate(R.layout.group_photo_item, parent, false);
      return new GroupViewHolder(view);
   }

   public AlbumGroupAdapter(List<AlbumActivity.PhotoGroup> groups) {
      this.groups = groups;
      this.viewPool = new RecyclerView.RecycledViewPool();
   }

   @Override
   public int getItemCount() {
      return this.groups.size();
   }

   public interface OnPathSelectedListener {
      void onPathSelected(String path);
   }

   public class GroupViewHolder extends RecyclerView.ViewHolder {
      public TextView tvDate;
      public RecyclerView reDetails;

      public GroupViewHolder(View itemView) {
         super(itemView);
         this.tvDate = (TextView) itemView.findViewById(R.id.tvDate);
         this.reDetails = (RecyclerView) itemView.findViewById(R.id.reDetails);
         // Orientation 0 is horizontal, and the list is not reversed.
         this.reDetails.setLayoutManager(new LinearLayoutManager(AlbumGroupAdapter.this.context, 0, false));
      }
   }
}
