/*
 * Shows frame choices as named thumbnails, each loaded through Picasso and tagged with the
 * adapter's context. Items with mode 2 load from the file path in key; every other mode loads the
 * asset named by label at 100 px wide. A single selectedPosition decides which row's root gets the
 * primary color, and setSelectedPosition rebinds the old and new rows. Thumbnail clicks go to
 * ToolClickListener with that row's holder.
 */
package app.gallery2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ToolClickListener;
import app.editor2.ColorItem;
import app.filter3.FrameProvider;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int selectedPosition = -1;
    public List<ColorItem> frames;

    public Context context;
    public FrameProvider frameProvider;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        ColorItem item = frames.get(position);

        if(item.mode == 0) {
            RequestCreator request = Picasso.get().load("file:///android_asset/" + item.label);
            // A height of 0 keeps the aspect ratio, so a 400×300 asset becomes 100×75.
            request.resize(100, 0);
            // Tagging with the context lets all of this adapter's requests be paused or cancelled
            // together by that tag.
            request.tag(context);
            request.placeholder(R.color.place_holder_even);
            request.into(frameViewHolder.thumbnail, null);
        }
        else if(item.mode == 2){
            File file = new File(item.key);
            // If the file is missing, no request is made and the thumbnail is cleared for this
            // bind.
            if(file.exists()) {
                // File images are loaded without a resize; only asset images are scaled to 100 px
                // wide.
                RequestCreator request = Picasso.get().load(Uri.fromFile(file));
                request.tag(context);
                request.placeholder(R.color.place_holder_even);
                request.into(frameViewHolder.thumbnail, null);
            } else {
                // Cancelling stops a request started by an earlier bind of this recycled view from
                // setting its image afterwards.
                Picasso.get().cancelRequest(frameViewHolder.thumbnail);
                frameViewHolder.thumbnail.setImageDrawable(null);
            }
        }
        else {
            RequestCreator request = Picasso.get().load("file:///android_asset/" + item.label);
            request.resize(100, 0);
            request.tag(context);
            request.placeholder(R.color.place_holder_even);
            request.into(frameViewHolder.thumbnail, null);
        }

        String itemName = item.name;
        // A null name clears the TextView's text.
        if(itemName != null) {
            frameViewHolder.name.setText(itemName);
        } else {
            frameViewHolder.name.setText("");
        }

        frameViewHolder.root.setBackgroundColor(ContextCompat.getColor(context,selectedPosition == position ? R.color.lightColorPrimary : R.color.gray));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is captured here and used by onBindViewHolder for request tags and colors.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        // Both indexes are checked against frames. An out-of-range argument still refreshes the
        // old row but keeps selectedPosition, so passing -1 never clears a selection.
        if(oldPosition >=0 && oldPosition < frames.size()) {
            notifyItemChanged(oldPosition);
        }
        if(selectedPosition >=0 && selectedPosition < frames.size()) {
            this.selectedPosition = selectedPosition;
            notifyItemChanged(this.selectedPosition);
        }

    }

    public FrameAdapter(List<ColorItem> frames) {
        this.frames = frames;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public final FrameAdapter adapter = FrameAdapter.this;
        public ImageView thumbnail;
        public TextView name;
        public LinearLayout root;

        public FrameViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            name = itemView.findViewById(R.id.name);
            thumbnail = itemView.findViewById(R.id.imv_item_frame);
            // ToolClickListener gets this holder, whose adapter field gives it the outer
            // FrameAdapter.
            thumbnail.setOnClickListener(new ToolClickListener(this));
        }
    }
}
