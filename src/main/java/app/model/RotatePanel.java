/*
 * Rotate-and-flip panel for an OrientationTool. animateIn fills a horizontal list with four
 * RotateOption entries placed around a NoFilterItem and registers the panel for clicks. Each click
 * passes the option's orientation through CacheKeys.optionType to pick one of four actions on the
 * tool's RotationState: turn the angle by +90 or -90 degrees with wrap-around, or toggle the
 * vertical or horizontal flip and reapply the transform. The same optionType value picks each
 * option's label and icon.
 */
package app.model;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.blend.OrientationTool;
import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.filter2.NoFilterItem;
import app.gallery.EditorTools;
import app.ui.editor.ItemListAdapter;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.RotationState;
import com.drarerix.live.filter.cat.face.utils.HorizontalListView;

import app.util.CacheKeys;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.ListItem;

import sweet.snap.face.camera.art.R;

/**
 * Panel listing rotate and flip options; clicks change the OrientationTool's RotationState.
 */
public class RotatePanel extends AnimatedPanel implements ItemListAdapter.ItemClickListener {

    /**
     * Set in animateIn and read by onItemClick. A click that arrives before animateIn would find
     * it null.
     */
    public OrientationTool editor;

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_rotate;
    }

    @Override
    public void onPanelDetached() {

    }

    @Override
    public void animateIn(Context context, @NonNull View view, EditTool panel) {
        super.animateIn(context, view, panel);
        // The panel passed in must be an OrientationTool or this cast throws.
        editor = (OrientationTool) panel;

        RecyclerView mOptionList = (HorizontalListView) view.findViewById (R.id.optionList);
        ItemListAdapter mOptionListAdapter = new ItemListAdapter(context);
        List<ListItem> options = new ArrayList<>();
        options.add(new RotateOption (2));
        options.add(new RotateOption (1));
        // This entry is not a RotateOption, so if it is ever clicked, the cast in onItemClick
        // throws.
        options.add(new NoFilterItem ());
        options.add(new RotateOption (4));
        options.add(new RotateOption (3));
        mOptionListAdapter.updateItems (options);
        mOptionListAdapter.itemClickListener = this;
        mOptionList.setAdapter (mOptionListAdapter);
    }

    @Override
    public void onItemClick(@NonNull ListItem item) {

        switch (CacheKeys.optionType (((RotateOption) item).orientation)) {
            case 0: {
                RotationState iconPack = editor.rotation;
                // Example: an angle of 270 becomes (270 + 90) % 360 = 0.
                iconPack.angle = (iconPack.angle + 90) % 360;
                iconPack.rotateTo (iconPack.angle);
                break;
            }

            case 1: {
                editor.rotation.angle -= 90;
                // Example: starting from 0 the subtraction gives -90, and this check resets it to
                // 270.
                if (editor.rotation.angle < 0) {
                    editor.rotation.angle = 270;
                }
                editor.rotation.rotateTo (editor.rotation.angle);
                break;
            }

            case 2: {
                RotationState iconPack = editor.rotation;
                iconPack.flipVertical = !editor.rotation.flipVertical;
                // Flips change only the flip flags and reapply the transform; the angle is left as
                // it is.
                editor.rotation.applyTransform ();
                break;
            }

            case 3: {
                editor.rotation.flipHorizontal = !editor.rotation.flipHorizontal;
                editor.rotation.applyTransform ();
                break;
            }
        }
    }

    /**
     * List item for one rotate or flip action. Its orientation value, through optionType, chooses
     * the label in the constructor, the icon, and the action onItemClick takes.
     */
    public static class RotateOption extends EditorTools {

        @NonNull
        public final int orientation;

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
            switch (CacheKeys.optionType(orientation)) {
                case 0: {
                    return R.drawable.ic_img_rotate_right;
                }

                case 1: {
                    return R.drawable.ic_img_rotate_left;

                }

                case 2: {
                    return R.drawable.ic_img_vertical_flip;

                }

                // Any optionType result other than 0, 1 or 2 lands here, which matches the
                // horizontal-flip label the constructor gives.
                default: {
                    return R.drawable.ic_img_horizontal_flip;
                }
            }
        }

        public RotateOption(@NonNull int orientation) {
            // The nested conditionals choose the label: 0 is clockwise, 1 is counter-clockwise, 2
            // is vertical flip, and any other value is horizontal flip.
            super(CacheKeys.optionType(orientation) != 0
                    ? CacheKeys.optionType(orientation) != 1
                    ? CacheKeys.optionType(orientation) != 2
                    ? R.string.im_orientation_name_flip_h
                    : R.string.im_orientation_name_flip_v
                    : R.string.im_orientation_name_ccw
                    : R.string.im_orientation_name_cw);
            this.orientation = orientation;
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
