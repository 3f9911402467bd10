/*
 * Click listener that stores a target adapter, a position and a type code, and routes each click
 * by type. Types 0, 1 and 2 all forward the position to the TypeEffectAdapter's listener. Any
 * other type, which the PhotoGalleryAdapter constructor sets to 3, opens the chosen album in the
 * grid of the owning EffectPanel.
 */
package app.filter3;

import android.view.View;

import app.editor.PhotoGalleryAdapter;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;

import app.menu.MenuAdapter;

public final class PositionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;
    public final int position;

    /**
     * Expects type 0, 1 or 2, because any other value reaches the default branch, which casts
     * target to PhotoGalleryAdapter.
     */
    public PositionClickListener(TypeEffectAdapter target, int position, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    public PositionClickListener(PhotoGalleryAdapter target, int position) {
        this.type = 3;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
         switch (type){
            case 0:{
                TypeEffectAdapter adapter = (TypeEffectAdapter)(target);
                int pos = position;
                MenuAdapter.EditListener listener = adapter.listener;

                // With no listener set, the click does nothing.
                if(listener != null){
                    listener.onItemSelected(pos);
                }
                break;
            }
            case 1:{

                TypeEffectAdapter adapter = (TypeEffectAdapter)(target);
                int position2 = position;
                MenuAdapter.EditListener listener = adapter.listener;

                if(listener != null){
                    listener.onItemSelected(position2);
                }
                break;
            }
            case 2:{

                TypeEffectAdapter adapter = (TypeEffectAdapter)(target);
                int position2 = position;
                MenuAdapter.EditListener listener = adapter.listener;

                if (listener != null) {
                    listener.onItemSelected(position2);
                }
                break;
            }
            default:{
                PhotoGalleryAdapter adapter = (PhotoGalleryAdapter) this.target;
                int position = this.position;

                // The gallery adapter's listener is cast to FilterAdapterCallback, and its owner
                // is the panel whose grid shows the album's contents.
                FilterAdapterCallback callback = (FilterAdapterCallback) adapter.listener;
                EffectPanel panel = callback.owner;

                panel.gridView.setNumColumns(3);

                // Swaps the grid's items for the chosen album's list from filterStates and
                // notifies the adapter so the grid redraws with it, before scrolling back to the
                // top.
                panel.adapter.items = panel.filterStates.get(position).items;
                panel.adapter.notifyDataSetChanged();

                panel.gridView.smoothScrollToPosition(0);

                // Records that the album view is now showing instead of the custom list, and which
                // album was picked.
                panel.customListShown = false;
                panel.selectedCategory = position;

                panel.emptyView.setVisibility(View.GONE);

                panel.titleView.setText(panel.filterStates.get(position).title);

                // The album list folds away once an album is picked.
                panel.collapsiblePanel.setVisibility(View.GONE);
                panel.arrowImage.setRotation(-90f);
                panel.gridView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
