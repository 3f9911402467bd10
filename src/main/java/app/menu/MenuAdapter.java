package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.MenuClickListener;
import app.editor.TintUtils;
import app.editor.ui.MenuItem2;

import java.util.List;

import sweet.snap.face.camera.art.R;

/**
 * Icon-and-label menu of the editor screens (the main bottom menu, the tools grid and the tool
 * menus). A tap goes through MenuClickListener: it records selectedIndex, tells listener, and moves
 * the highlight (selectedPosition) unless type is "editMain", where only the tools entry stays
 * highlighted.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.EditHolder> {
    public List<MenuItem2> items;
    public Context context;
    public EditListener listener;
    public String type = "";
    /** The last tapped position. */
    public int selectedIndex = -1;
    /** The highlighted position; -1 for none. */
    public int selectedPosition = -1;
    /** When set, given to each item view (for instance to fill a grid cell). */
    public ViewGroup.LayoutParams itemLayoutParams;
    /** Hides each item's reset row. */
    public boolean compact = false;
    /** Shows the labels in capitals. */
    public boolean showHeaders = false;
    /** A colour resource for the item background; 0 keeps the layout's. */
    public int backgroundColor = 0;

    public interface EditListener {
        void onItemSelected(int position);
    }

    public interface OnMenuItemListener {
    }

    public MenuAdapter(List<MenuItem2> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /** Moves the highlight to position and redraws the old and the new entry. */
    public void selectItem(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    /** Clears the highlight. */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_effect, parent, false);
        if (itemLayoutParams != null) {
            view.setLayoutParams(itemLayoutParams);
        }
        return new EditHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull EditHolder holder, int position) {
        MenuItem2 item = items.get(position);
        boolean selected = position == selectedPosition;
        holder.icon.setImageResource(selected ? item.selectedIconRes : item.iconRes);
        holder.label.setText(item.title);
        holder.label.setAllCaps(showHeaders);
        if (selected) {
            TintUtils.applySelectedTint(context, holder.icon);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.text_select_main));
        } else {
            TintUtils.applyMainTint(context, holder.icon);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.text_main));
        }
        if (compact) {
            holder.resetLayout.setVisibility(View.GONE);
        }
        if (backgroundColor != 0) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class EditHolder extends RecyclerView.ViewHolder {
        public final MenuAdapter adapter;
        public final ImageView icon;
        public final TextView label;
        public final View resetLayout;

        public EditHolder(MenuAdapter adapter, @NonNull View view) {
            super(view);
            this.adapter = adapter;
            icon = view.findViewById(R.id.imv_item_effect);
            label = view.findViewById(R.id.tv_item_effect);
            resetLayout = view.findViewById(R.id.rl_reset);
            view.setOnClickListener(new MenuClickListener(this));
        }
    }
}
