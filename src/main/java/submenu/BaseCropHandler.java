/*
 * Shows each FilterItem's name in a centred TextView in a horizontal RecyclerView row, and colours
 * the one at selectedPosition with the selected text colour. A tap scrolls to that entry and
 * passes its adapter position to the provider. The colours change only through
 * setSelectedPosition, which rebinds the old and new rows so that onBindViewHolder picks their
 * colours again.
 */
package submenu;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ads.ui.FilterItem;
import app.filter3.FrameProvider;

import sweet.snap.face.camera.art.R;

/**
 * A row of named sub-menu entries. A tap highlights the entry, scrolls it into view and tells the
 * provider its position.
 */
public class BaseCropHandler extends RecyclerView.Adapter<BaseCropHandler.NameHolder> {
    public final List<FilterItem> items;
    public final Activity activity;
    public final FrameProvider provider;
    public final LinearLayoutManager layoutManager;
    /**
     * -1 means that no entry is highlighted; onBindViewHolder compares every position against this
     * value.
     */
    public int selectedPosition = -1;

    public BaseCropHandler(List<FilterItem> items, Activity activity, FrameProvider provider, LinearLayoutManager layoutManager) {
        this.items = items;
        this.activity = activity;
        this.provider = provider;
        this.layoutManager = layoutManager;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        // With no earlier highlight (-1) there is no old row to rebind.
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        // When position equals the previous one, the same row is notified twice, which rebinds it
        // with the same colour.
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public NameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // 12 dp converted to pixels for this screen's density; the top and bottom padding are half
        // of it (6 dp).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        label.setPadding(padding, padding / 2, padding, padding / 2);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new NameHolder(label);
    }

    @Override
    public void onBindViewHolder(@NonNull NameHolder holder, int position) {
        holder.label.setText(items.get(position).name);
        holder.label.setTextColor(activity.getResources().getColor(position == selectedPosition ? R.color.text_select_main : R.color.text_main));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class NameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView label;

        public NameHolder(TextView label) {
            super(label);
            this.label = label;
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition gives RecyclerView.NO_POSITION (-1) while the holder has no
            // current adapter position, so such taps are ignored.
            if (position < 0) {
                return;
            }
            layoutManager.scrollToPosition(position);
            provider.onItemSelected(position);
        }
    }
}
