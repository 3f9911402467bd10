package app.filter3;

import android.view.View;

import app.editor.PhotoGalleryAdapter;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;

import menu.MenuAdapter;

public final class PositionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;
    public final int position;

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

                if(listener != null){
                    listener.onItemClick(pos);
                }
                break;
            }
            case 1:{

                TypeEffectAdapter adapter = (TypeEffectAdapter)(target);
                int position2 = position;
                MenuAdapter.EditListener listener = adapter.listener;

                if(listener != null){
                    listener.onItemClick(position2);
                }
                break;
            }
            case 2:{

                TypeEffectAdapter adapter = (TypeEffectAdapter)(target);
                int position2 = position;
                MenuAdapter.EditListener listener = adapter.listener;

                if (listener != null) {
                    listener.onItemClick(position2);
                }
                break;
            }
            default:{
                PhotoGalleryAdapter adapter = (PhotoGalleryAdapter) this.target;
                int position = this.position;

                FilterAdapterCallback callback = (FilterAdapterCallback) adapter.listener;
                EffectPanel panel = callback.owner;

                panel.recyclerView.setNumColumns(3);

                panel.adapter.currentIndex = panel.items.get(position).id;
                panel.adapter.notifyDataSetChanged();

                panel.recyclerView.smoothScrollToPosition(0);

                panel.expanded = false;
                panel.selectedIndex = position;

                panel.emptyView.setVisibility(View.GONE);

                panel.titleView.setText(panel.items.get(position).title);

                panel.arrowView.setRotation(-90f);
                panel.recyclerView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
