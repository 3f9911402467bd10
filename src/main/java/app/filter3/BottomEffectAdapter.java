/*
 * RecyclerView adapter that shows a row of icon-and-label entries from a MenuItem2 list.
 * onBindViewHolder reads the public flags allCaps, colorEnabled and selectedIndex each time it
 * binds, so a caller changes them and then notifies the adapter to see the result. A tap anywhere
 * on an item's container goes to a ToolClickListener built with that item's view holder.
 */
package app.filter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ToolClickListener;

import app.editor.TintUtils;

import app.editor.ui.MenuItem2;

import java.util.List;

import sweet.snap.face.camera.art.R;

public class BottomEffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MenuItem2> items;

    public ItemSelectListener listener;
    public Context context;

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    public int currentIndex = 0;
    /**
     * -1 matches no adapter position, so no row gets the selected tint until a caller sets a real
     * index.
     */
    public int selectedIndex = -1;
    public boolean colorEnabled = false;
    public boolean allCaps = false;

    public BottomEffectAdapter(List<MenuItem2> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EffectViewHolder h = (EffectViewHolder) holder;
        MenuItem2 item = items.get(position);

        h.icon.setImageResource(item.iconRes);
        h.label.setText(item.title);
        // This only turns caps on; when allCaps is false, this bind leaves the label's caps
        // setting unchanged.
        if (allCaps) {
            h.label.setAllCaps(true);
        }
        // When colorEnabled is set, the reset overlay is hidden. The row at selectedIndex gets the
        // selected tint and text colour, and every other row gets the main ones. When it is not
        // set, tint, colour and overlay are left untouched.
        if (colorEnabled) {
            h.resetLayout.setVisibility(View.GONE);
            if (position == selectedIndex) {
                TintUtils.applySelectedTint(context, h.icon);
                h.label.setTextColor(context.getResources().getColor(R.color.text_select_main));
            } else {
                TintUtils.applyMainTint(context, h.icon);
                h.label.setTextColor(context.getResources().getColor(R.color.text_main));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the view holder a way to reach the enclosing adapter.
         */
        public final BottomEffectAdapter adapter = BottomEffectAdapter.this;
        public ImageView icon;
        public TextView label;
        public RelativeLayout resetLayout;

        public EffectViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.imv_item_effect);
            label = view.findViewById(R.id.tv_item_effect);
            resetLayout = view.findViewById(R.id.rl_reset);

            ConstraintLayout container = view.findViewById(R.id.cl_item_effect);
            // The whole item container takes the tap, not just the icon or the label.
            container.setOnClickListener(new ToolClickListener(this));
        }
    }
}
