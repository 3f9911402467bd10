/*
 * Editor panel for choosing a focus blur mode (none, linear or radial) and its strength. animateIn
 * must run first: it binds the slider, casts the edit tool to the FocusFragment host, builds the
 * three options and restores the previous choice kept in selected. Picking an option writes the
 * type to the host, its fragment and the preview, then flushes the fragment's cache. Moving the
 * slider writes blurScale and flushes the cache the same way. The slider is shown only for the
 * linear and radial modes, and onPanelDetached stops slider callbacks.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarerix.live.filter.cat.face.utils.FocusFragment;
import com.drarerix.live.filter.cat.face.utils.HorizontalListView;

import app.editor.AnimatedPanel;
import app.editor.EditTool;
import app.gallery.EditorTools;
import app.ui.editor.ItemListAdapter;

import java.util.ArrayList;

import app.ui.list.ListItem;

import sweet.snap.face.camera.art.R;

public class FocusPanel extends AnimatedPanel implements ImgEditorFloatSlider.SliderListener, ItemListAdapter.ItemClickListener {
    public FocusFragment host;

    @Nullable
    public FocusOption selected = null;
    public ImgEditorFloatSlider slider;

    @Override
    public void animateIn(Context context, @NonNull View view, EditTool editTool) {
        // The local named focus holds the no-focus type, which is reused below as the first option
        // and in the show checks.
        FocusFragment.FocusType focus = FocusFragment.FocusType.NO_FOCUS;
        super.animateIn(context, view, editTool);
        this.slider = (ImgEditorFloatSlider) view.findViewById(R.id.seekBar);
        this.host = (FocusFragment) editTool;
        // With no mode chosen, or the no-focus mode chosen, the slider is hidden at once; posting
        // defers this until after layout so getHeight returns the real height.
        if (this.selected == null || this.selected.focus == focus) {
            this.slider.post(new Runnable() {
                @Override
                public void run() {
                    FocusPanel.this.slider.setAlpha(0.0f);
                    FocusPanel.this.slider.setTranslationY((float) FocusPanel.this.slider.getHeight());
                }
            });
        }
        this.slider.setMin(0.0f);
        this.slider.setMax(1.0f);
        // The 0 to 1 range in 200 steps moves blurScale in increments of 0.005, starting from the
        // fragment's current value.
        this.slider.setSteps(200);
        this.slider.setValue(this.host.fragment.blurScale);
        this.slider.setOnSeekBarChangeListener(this);
        HorizontalListView horizontalListView = (HorizontalListView) view.findViewById(R.id.optionList);
        ItemListAdapter adapter = new ItemListAdapter(context);
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new FocusOption(focus));
        arrayList.add(new FocusOption(FocusFragment.FocusType.LINEAR));
        arrayList.add(new FocusOption(FocusFragment.FocusType.RADIAL));
        // The list is rebuilt on every call. The first call defaults to no focus, and later calls
        // keep the old option object, which setSelectedItem matches through FocusOption.equals.
        if (this.selected == null) {
            this.selected = (FocusOption) arrayList.get(0);
        }
        adapter.updateItems(arrayList);
        adapter.itemClickListener = this;
        adapter.setSelectedItem(this.selected);
        horizontalListView.setAdapter(adapter);
        this.slider.setTranslationY((float) this.slider.getHeight());
        final boolean show = (this.selected == null || focus == this.selected.focus) ? false : true;
        // Posted after the hide above, so the animation starts from the laid-out height and alpha.
        this.slider.post(new Runnable() {
            @Override
            public void run() {
                animateSlider(show, true);
            }
        });
    }

    /**
     * Animates alpha and translationY together from their current values: to 1 and 0 when showing,
     * or to 0 and the slider height when hiding. withDelay adds a 500 ms start delay.
     */
    public final void animateSlider(boolean isShow, boolean withDelay) {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animatorArr = new Animator[2];
        animatorArr[0] = ObjectAnimator.ofFloat(this.slider, "alpha", new float[]{this.slider.getAlpha(), isShow ? 1.0f : 0.0f});
        animatorArr[1] = ObjectAnimator.ofFloat(this.slider, "translationY", new float[]{this.slider.getTranslationY(), !isShow ? (float) this.slider.getHeight() : 0.0f});
        animatorSet.playTogether(animatorArr);
        if (withDelay) {
            animatorSet.setStartDelay(500);
        }
        animatorSet.start();
    }

    @Override
    public void onPanelDetached() {
        this.slider.setOnSeekBarChangeListener(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_panel_tool_focus;
    }

    @Override
    public void onStartTracking(ImgEditorFloatSlider slider2) {
    }

    @Override
    public void onStopTracking(ImgEditorFloatSlider slider2) {
    }

    @Override
    public void onValueChanged(ImgEditorFloatSlider slider2, float value, boolean byUser) {
        this.host.fragment.blurScale = value;
        this.host.fragment.flushCache();
    }

    @Override
    public void onItemClick(@NonNull ListItem listItem) {
        this.selected = (FocusOption) listItem;
        FocusFragment.FocusType focus = this.selected.focus;
        this.host.focusType = focus;
        this.host.fragment.focusMode = focus;
        this.host.fragment.flushCache();
        this.host.preview.setFocusType(focus);
        // Shows the slider without delay for linear or radial, and hides it for no focus.
        animateSlider(!this.selected.focus.equals(FocusFragment.FocusType.NO_FOCUS), false);
    }

    public static class FocusOption extends EditorTools {
        @NonNull
        public final FocusFragment.FocusType focus;

        @Override
        public int getIconRes() {
            switch (this.focus) {
                case LINEAR:
                    return R.drawable.ic_img_linear_focus;
                case RADIAL:
                    return R.drawable.ic_img_radial_focus;
                default:
                    return R.drawable.ic_img_cant_focus;
            }
        }

        public FocusOption(@NonNull FocusFragment.FocusType focus2) {
            // The name resource is none for NO_FOCUS, linear for LINEAR and radial for any other
            // type.
            super(focus2 != FocusFragment.FocusType.NO_FOCUS ? focus2 != FocusFragment.FocusType.LINEAR ? R.string.im_focus_name_radial : R.string.im_focus_name_linear : R.string.im_focus_name_none);
            this.focus = focus2;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }

        @Override
        public int getLayoutId() {
            return R.layout.im_list_item_option_selecable;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || FocusOption.class != o.getClass()) {
                return false;
            }
            if (this.focus != ((FocusOption) o).focus) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.focus.hashCode();
        }
    }
}
