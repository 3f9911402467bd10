/*
 * Shows a list of colour swatches taken from TextTag values, where the value "none" shows an icon
 * instead of a coloured card, and marks one row as selected. onCreateViewHolder captures the
 * parent's context, which onBindViewHolder then uses for the none tint. Each holder attaches
 * ToolClickListener to the card and MenuClickListener to the icon, passing itself to both.
 */
package app.blend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ads.tasks.MenuClickListener;
import app.ads.tasks.ToolClickListener;
import editor.overlay.TextTag;
import sweet.snap.face.camera.art.R;

public class ColorCalloutAdapter extends RecyclerView.Adapter {
    /**
     * -1 means no row; setSelectedPosition moves the old selectedIndex here before storing the new
     * one.
     */
    public int previousIndex = -1;
    public List<TextTag> colors;
    public Context context;
    /**
     * Zero keeps what the layout defines; otherwise this is a drawable resource for the selection
     * indicator.
     */
    public int selectBackgroundRes = 0;
    /**
     * A colour resource id, not a colour value; 0 leaves the none icon without a filter.
     */
    public int noneTintColor = 0;
    public int selectedIndex = -1;
    public OnColorSelectListener selectListener;

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ColorCalloutAdapter adapter = ColorCalloutAdapter.this;
        public CardView colorCard;
        public View selectIndicator;
        public ImageView noneIcon;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorCard = itemView.findViewById(R.id.colorItem);
            this.selectIndicator = itemView.findViewById(R.id.viewSelect);
            this.noneIcon = itemView.findViewById(R.id.noneView);

            colorCard.setOnClickListener(new ToolClickListener(this));
            noneIcon.setOnClickListener(new MenuClickListener(this));
        }
    }

    public interface OnColorSelectListener {
        void onColorSelected(int position, String color);
    }

    public ColorCalloutAdapter(List<TextTag> list) {
        this.colors = list;
    }

    /**
     * Rebinds both the newly selected row and the previous one: picking 3 after 1 sets
     * previousIndex to 1 and selectedIndex to 3, so row 1 hides its indicator and row 3 shows it.
     */
    public void setSelectedPosition(int i) {
        this.previousIndex = this.selectedIndex;
        this.selectedIndex = i;
        notifyItemChanged(i);
        notifyItemChanged(this.previousIndex);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        String colorValue = this.colors.get(position).value;

        // The string "none" is a sentinel; any other value must parse with Color.parseColor, such
        // as "#FF0000", or it throws IllegalArgumentException.
        if (colorValue.equals("none")) {
            viewHolder.noneIcon.setVisibility(View.VISIBLE);
            if (noneTintColor != 0) {
                viewHolder.noneIcon.setColorFilter(ContextCompat.getColor(context, noneTintColor), PorterDuff.Mode.MULTIPLY);
            }
            viewHolder.colorCard.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.noneIcon.setVisibility(View.INVISIBLE);
            viewHolder.colorCard.setVisibility(View.VISIBLE);
            viewHolder.colorCard.setCardBackgroundColor(Color.parseColor(colorValue));
        }

        if (selectBackgroundRes != 0) {
            viewHolder.selectIndicator.setBackgroundResource(selectBackgroundRes);
        }

        // Both branches set the visibility, so a recycled holder never keeps an old indicator.
        if (position == this.selectedIndex) {
            viewHolder.selectIndicator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_color_callout, parent, false);
        return new ColorViewHolder(inflate);
    }
}
