/*
 * Holds the image view of one RecyclerView row and binds it through ButterKnife when the holder is
 * created.
 */
package com.drarerix.live.filter.cat.face.inter.beaut;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class CreationsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    protected CreationsAdapter$ViewHolder(View itemView) {
        super(itemView);
        // Populates imageView using the generated binding for this class.
        ButterKnife.bind(this, itemView);
    }
}
