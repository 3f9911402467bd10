/*
 * Shows images from the app's assets in a RecyclerView and marks one of them as selected. Each
 * string in items is a path under the assets root; binding loads it through Glide and shows the
 * row's mask only when the row equals selectedPosition. setSelectedPosition moves that mark, and a
 * tap on an image goes to ClickRouter with the tapped holder.
 */
package app.editor;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.editor.ui.ClickRouter;
import app.ui.font.FontAdapter;
import sweet.snap.face.camera.art.R;

public class AssetImageAdapter extends RecyclerView.Adapter {
    public FontAdapter.FontSelectListener listener;
    public List<String> items;
    /**
     * -1 matches no row, so no mask shows until a position is chosen.
     */
    public int selectedPosition = -1;
    public Context context;

    public AssetImageAdapter(List<String> items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        int oldSelected = selectedPosition;
        selectedPosition = position;
        // Both rows are redrawn so the mask leaves one and appears on the other; moving from 2 to
        // 5 rebinds rows 2 and 5.
        notifyItemChanged(oldSelected);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder; a holder is always created here before it can be bound, so
        // the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.bg_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Images are decoded at 200 by 200 whatever the source size.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + items.get(position))).apply(new RequestOptions().override(200, 200)).into(itemHolder.image);
        itemHolder.mask.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public final AssetImageAdapter adapter = AssetImageAdapter.this;
        public ImageView image;
        public LinearLayout mask;

        public ItemHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.imv);
            this.mask = (LinearLayout) itemView.findViewById(R.id.maskSelect);
            image.setOnClickListener(new ClickRouter(ItemHolder.this));
        }
    }
}
