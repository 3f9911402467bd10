/*
 * Lists asset images as 200×200 thumbnails loaded by Glide, with a mask view marking the one
 * selected item. selectedPosition starts at -1, so no mask shows until setSelectedPosition rebinds
 * the old and new rows. Clicks on a thumbnail go to an ActionClickListener built with that row's
 * holder.
 */
package app.gallery2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.ads.tasks.ActionClickListener;
import app.blend.BrushSelectListener;

import java.util.List;

import sweet.snap.face.camera.art.R;

public class CalloutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int selectedPosition = -1;
    public List<String> assets;
    public BrushSelectListener calloutItems;


    public Context context;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CalloutViewHolder calloutViewHolder = (CalloutViewHolder) holder;
        // Asset names are treated as paths under the APK's assets folder, and each image is loaded
        // into a 200×200 target.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assets.get(position)))
                .apply(new RequestOptions().override(200, 200)).into(calloutViewHolder.image);
        calloutViewHolder.mask.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // context is captured here, so onBindViewHolder depends on a holder having been created
        // first, which RecyclerView does before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_callout, parent, false);
        return new CalloutViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    /**
     * The old row is refreshed so its mask hides, then the new row so its mask shows. Passing the
     * current index refreshes that one row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(this.selectedPosition);

    }

    public CalloutAdapter(List<String> assets) {
        this.assets = assets;
    }

    public class CalloutViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets the click listener reach the adapter through the holder.
         */
        public final CalloutAdapter adapter = CalloutAdapter.this;
        public ImageView image;
        public RelativeLayout mask;

        public CalloutViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            mask = itemView.findViewById(R.id.mask);
            image.setOnClickListener(new ActionClickListener(this));
        }
    }


}
