/*
 * Lists the callout images held in CalloutFragment.calloutResources, one row per entry, loading
 * each resource id into the row's image with Picasso. A click on a row goes to an
 * ActionClickListener built with that row's holder.
 */
package app.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;

import app.ads.tasks.ActionClickListener;
import sweet.snap.face.camera.art.R;

public class CalloutAdapter extends RecyclerView.Adapter {
    public Callback2 listener;

    public CalloutAdapter(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count follows the length of the shared static array, so it changes only if that
        // array is replaced.
        return Integer.valueOf(CalloutFragment.calloutResources.length);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CalloutAdapter.CalloutHolder calloutHolder = (CalloutAdapter.CalloutHolder) holder;
        // The position indexes the same array that getItemCount measures, so bound positions stay
        // in range.
        int resourceId = Integer.valueOf(CalloutFragment.calloutResources[position]);
        // load(int) rejects a zero resource id
        Picasso.get().load(resourceId).into(calloutHolder.image, null);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        View view = inf.inflate(R.layout.item_callout, parent, false);
        return new CalloutHolder(view);
    }

    public class CalloutHolder extends RecyclerView.ViewHolder {
        public final CalloutAdapter adapter = CalloutAdapter.this;
        public ImageView image;

        public CalloutHolder(View itemView) {
            super(itemView);
            // The id comes from another package's R class, so item_callout must hold a view with
            // that id for image to be found.
            image = itemView.findViewById(com.applovin.sdk.R.id.image);
            View.OnClickListener onClickListener = new ActionClickListener(this);
            itemView.setOnClickListener(onClickListener);
        }
    }
    /**
     * Declares no methods; it only types the listener field.
     */
    public interface Callback2 {}
}
