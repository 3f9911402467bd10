/*
 * Lets the user pick brightness, contrast or saturation from a horizontal option list and edit it
 * with one shared float slider. animateIn wires the views and must run before the other methods,
 * since it sets editor and slider. A click on an option stores its kind in mode, then animates the
 * slider's range and value to that adjustment's stored value. Later manual slider moves write into
 * the matching field of editor.editorState. The field is chosen by CacheKeys.modeIndex(mode): 1
 * brightness, 2 contrast, 3 saturation.
 */
package photo.editor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.editor2.BeautyPanel;
import app.gallery.EditorTools;
import app.ui.list.ListItem;
import app.ui.editor.ItemListAdapter;
import app.util.CacheKeys;

import com.drarerix.live.filter.cat.face.inter.check.custom.pack.ImgEditorFloatSlider;
import com.drarerix.live.filter.cat.face.utils.HorizontalListView;

import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

/**
 * Panel for brightness, contrast and saturation adjustments.
 */
public class AdjustPanel extends AnimatedPanel
        implements ImgEditorFloatSlider.SliderListener, ItemListAdapter.ItemClickListener {

    /**
     * Set in animateIn from the EditTool passed in; holds the editorState that slider moves write
     * into.
     */
    public BeautyPanel editor;
    public ImgEditorFloatSlider slider;
    /**
     * Option kind last clicked, exactly as given to AdjustOption; it is mapped through
     * CacheKeys.modeIndex each time it is read rather than stored as an index.
     */
    @NonNull
    public int mode = 1;

    @Override
    public void onValueChanged(final ImgEditorFloatSlider seekBar, final float value, final boolean valueSetManually) {
        // only manual user interaction should trigger changes:
        if (!valueSetManually) {
            return;
        }

        // Any index other than 1, 2 or 3 changes nothing. After each write, addBeautyListener is
        // called on the editor.
        int w_mode = CacheKeys.modeIndex(mode);
        if (w_mode != 1) {
            if (w_mode != 2) {
                if (w_mode == 3) {
                    editor.editorState.saturation = value;
                    editor.addBeautyListener();
                }
            }
            else {
                editor.editorState.contrast = value;
                editor.addBeautyListener();
            }
        }
        else {
            editor.editorState.brightness = value;
            editor.addBeautyListener();
        }
    }

    @Override
    public void onStartTracking(final ImgEditorFloatSlider seekBar) {
        // no-op
    }

    @Override
    public void onStopTracking(final ImgEditorFloatSlider seekBar) {
        // no-op
    }

    @Override
    public void onItemClick(@NonNull final ListItem listItem) {
        final AdjustOption more = (AdjustOption)listItem;

        mode = more.kind;

        // Reads the current stored value for the chosen adjustment so the slider animates to it.
        // An index outside 1..3 leaves vis at 0 and the target value at 0, which hides the slider.
        int w_mode = CacheKeys.modeIndex(mode);
        float floatAfter=0.0f;
        int vis=0;

        if (w_mode != 1) {
            if (w_mode != 2) {
                if (w_mode != 3) {
                    vis = 0;
                }
                else {
                    vis = 1;
                    floatAfter = editor.editorState.saturation;
                }
            }
            else {
                vis = 1;
                floatAfter = editor.editorState.contrast;
            }
        }
        else {
            vis = 1;
            floatAfter = editor.editorState.brightness;
        }

        // All six properties run together for 500 ms. ObjectAnimator sets them through the
        // slider's setters, so setSteps, setMin, setMax and setValue must exist. Hidden means
        // alpha 0 and pushed down by the slider's own height; shown means alpha 1 at offset 0.
        AnimatorSet as = new AnimatorSet();
        as.playTogether(
                ObjectAnimator.ofInt(slider, "steps", slider.getSteps(), CacheKeys.steps(mode)),
                ObjectAnimator.ofFloat(slider, "min", slider.getMin(), CacheKeys.minValue(mode)),
                ObjectAnimator.ofFloat(slider, "max", slider.getMax(), CacheKeys.maxValue(mode)),
                ObjectAnimator.ofFloat(slider, "value", slider.getValue(), floatAfter),
                ObjectAnimator.ofFloat(slider, "alpha", slider.getAlpha(), vis==1?1:0),
                ObjectAnimator.ofFloat(slider, "translationY", slider.getTranslationY(), vis==1?0:slider.getHeight())
        );
        as.setDuration(500);
        as.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_adjust;
    }

    @Override
    public void animateIn(final Context context, @NonNull final View rootView, final EditTool editor) {
        super.animateIn(context, rootView, editor);

        this.editor = (BeautyPanel) editor;
        slider = (ImgEditorFloatSlider) rootView.findViewById(R.id.seekBar);
        slider.setOnSeekBarChangeListener(this);
        // The slider starts hidden below its place until an option is picked.
        slider.setAlpha(0f);
        slider.setTranslationY(slider.getHeight());

        final HorizontalListView adjustOptionList = (HorizontalListView) rootView.findViewById(R.id.optionList);
        final ItemListAdapter adjustAdapter = new ItemListAdapter(context);
        final ArrayList<ListItem> moreOptionsItems = new ArrayList<>();
        // Kinds 2, 3 and 4 are stored as they are; each is turned into an index by
        // CacheKeys.modeIndex wherever it is used.
        moreOptionsItems.add(new AdjustOption(2));
        moreOptionsItems.add(new AdjustOption(3));
        moreOptionsItems.add(new AdjustOption(4));
        adjustAdapter.updateItems(moreOptionsItems);
        adjustAdapter.itemClickListener = this;
        adjustOptionList.setAdapter(adjustAdapter);
    }

    @Override
    public void onPanelDetached() {
        // Unhooks the panel so slider callbacks stop reaching it after detach.
        slider.setOnSeekBarChangeListener(null);
    }

    public static class AdjustOption extends EditorTools {

        @NonNull
        public final int kind;

        public AdjustOption(@NonNull int kind) {
            // Label by index: 1 gives brightness, 2 gives contrast, and any other index gives
            // saturation. onValueChanged, by contrast, only treats exactly 3 as saturation.
            super(CacheKeys.modeIndex(kind)==1?R.string.im_tool_name_adjust_brightness:
                    CacheKeys.modeIndex(kind)==2?R.string.im_tool_name_adjust_contrast:
                    R.string.im_tool_name_adjust_saturation
            );
            this.kind = kind;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public boolean hasIcon() {
            return true;
        }

        @Override
        public int getLayoutId() {
            return R.layout.im_list_item_option_selecable;
        }

        @Override
        public int getIconRes() {
            // Uses the same index mapping as the label, so the icon and name of an option always
            // match.
            return CacheKeys.modeIndex(kind)==1?R.drawable.ic_img_brightness:
                    CacheKeys.modeIndex(kind)==2?R.drawable.ic_img_contrast:
                            R.drawable.ic_img_saturation
                    ;
        }
    }

}
