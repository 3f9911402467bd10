/*
 * Callbacks for decor views of type V: base data added, and an item selected, removed, changed or
 * edited. onItemEdited accepts any DecorateView.
 */
package math.scale;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

import app.decor.DecorateView;

public interface StickerListener<V extends DecorateView> {
    void onBaseDataAdded(BaseData data);

    void onItemSelected(V view);

    void onItemRemoved(V view);

    void onItemEdited(DecorateView view);

    void onItemChanged(V view);
}
