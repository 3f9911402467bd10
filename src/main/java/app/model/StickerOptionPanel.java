/*
 * Sticker options panel. animateIn slides the view up from one view-height below its place over
 * 500 ms, after a 250 ms delay. It then fills a horizontal list with four StickerOption entries
 * placed around a NoFilterItem. Each click passes the option through CacheKeys.optionType to an
 * action on the StickerOptionsTool: 0 and 1 call setSelectedEditable with false and true, 2 raises
 * the sticker, and 3 deletes it. The same mapping chooses each option's label and icon.
 */
package app.model;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.editor.ui.StickerTool;
import app.filter2.NoFilterItem;
import app.gallery.EditorTools;
import app.ui.editor.ItemListAdapter;

import com.drarerix.live.filter.cat.face.utils.HorizontalListView;

import editor.overlay.LayerAnimatorListener;

import app.util.CacheKeys;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.ListItem;

import sweet.snap.face.camera.art.R;

public class StickerOptionPanel extends AnimatedPanel implements ItemListAdapter.ItemClickListener {

    /**
     * Set in animateIn from the EditTool passed in, which must be a StickerOptionsTool or the cast
     * throws. onItemClick relies on it being set.
     */
    public StickerTool.StickerOptionsTool panel2;

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_sticker_options;
    }

    @Override
    public void onPanelDetached() {
    }

    @Override
    public void animateIn(Context context, @NonNull View view, EditTool panel) {
        // The view starts shifted down by its full height, so the animation from that height to 0
        // begins where the view already sits.
        view.setTranslationY (view.getHeight ());
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f));
        animatorSet.addListener(new LayerAnimatorListener(view));
        animatorSet.setStartDelay(250);
        animatorSet.setDuration(500);
        animatorSet.start();

        panel2 = (StickerTool.StickerOptionsTool) panel;

        RecyclerView mOptionList = (HorizontalListView) view.findViewById(R.id.optionList);
        ItemListAdapter mOptionListAdapter = new ItemListAdapter(context);
        List<ListItem> options = new ArrayList<>();
        options.add(new StickerOption (1));
        options.add(new StickerOption (2));
        // This entry is not a StickerOption, so if it is ever clicked, the cast in onItemClick
        // throws.
        options.add(new NoFilterItem());
        options.add(new StickerOption (3));
        options.add(new StickerOption (4));
        mOptionListAdapter.updateItems(options);
        mOptionListAdapter.itemClickListener = this;
        mOptionList.setAdapter(mOptionListAdapter);
    }

    @Override
    public void onItemClick(@NonNull ListItem item) {
        // If optionType returns a value other than 0 to 3, no branch matches and the click does
        // nothing.
        switch (CacheKeys.optionType (((StickerOption) item).option)) {
            case 0: {
                panel2.setSelectedEditable(false);
                break;
            }

            case 1: {
                panel2.setSelectedEditable(true);
                break;
            }

            case 2: {
                panel2.raiseSticker();
                break;
            }

            case 3: {
                panel2.deleteSticker();
                break;
            }
        }
    }

    /**
     * List item whose option value, through optionType, chooses its label in the constructor and
     * its icon. An optionType of 2, or any value other than 0, 1 or 3, gets the to-front label and
     * icon.
     */
    public static class StickerOption extends EditorTools {

        @NonNull
        public final int option;

        @Override
        public boolean isClickable() {
            return true;
        }

        @Override
        public int getLayoutId() {
            return R.layout.im_list_item_option;
        }

        @Override
        public int getIconRes() {
            switch (CacheKeys.optionType(option)) {
                case 0: {
                    return R.drawable.ic_img_horizontal_flip;
                }

                case 1: {
                    return R.drawable.ic_img_vertical_flip;

                }

                case 3: {
                    return R.drawable.ic_img_delete;
                }

                default: {
                    return R.drawable.ic_img_to_front;
                }
            }
        }

        public StickerOption(@NonNull int option) {
            // Label chain: 0 is flip_h, 1 is flip_v, 3 is delete, and anything else is to front.
            // This matches getIconRes case by case.
            super(CacheKeys.optionType (option) != 0
                    ? CacheKeys.optionType (option) != 1
                    ? CacheKeys.optionType (option) != 3
                    ? R.string.im_sticker_option_to_front
                    : R.string.im_sticker_option_delete
                    : R.string.im_sticker_option_flip_v
                    : R.string.im_sticker_option_flip_h);
            this.option = option;
        }


        /**
         * Never reports itself as selected.
         */
        @Override
        public boolean isSelected() {
            return false;
        }
    }
}
