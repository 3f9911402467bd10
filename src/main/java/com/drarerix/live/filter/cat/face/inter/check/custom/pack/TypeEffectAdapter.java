/*
 * Feeds a RecyclerView list of named effects, in which each row shows a preview of an effect on a
 * small image and a highlight on the selected row. When a callback is set it must be an
 * EffectAdapterHolder, through which the adapter reaches the owning EffectFragment. The fragment's
 * selectedType decides how onBindViewHolder produces each preview, and selectPosition uses the
 * fragment's list view and filterAdapter to move the highlight. Previews come from surface-created
 * callbacks, from new threads, or synchronously during the bind through the fragment's shared
 * filter pipeline. Row clicks go to PositionClickListener objects created on each bind, and each
 * carries this adapter, the row position and a view code.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.UiTask;
import app.ads.ui.EffectAdapterHolder;
import app.ads.ui.EffectPreviewTask;
import app.ads.ui.FilterItem;
import app.ads.ui.FilterLoadCallback;
import app.ads.ui.FilterReadyCallback;
import app.filter3.PositionClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;

import java.util.LinkedList;
import java.util.List;

import imaging.FilterNode;
import gpu.ImageHolder;

import app.effects.EffectCatalog;

import imagefilters.ColorFilter;
import imagefilters.ConvolutionFilter;
import imagefilters.CgaFilter;
import imagefilters.EmbossFilter;
import imagefilters.GrayscaleFilter;
import imagefilters.GroupFilter;
import imagefilters.HueSaturationFilter;
import imagefilters.ImageFilter;
import imagefilters.LookupFilter;
import imagefilters.LookupTableFilter;
import imagefilters.MultiModeFilter;
import imagefilters.NmsFilter;
import imagefilters.SedFilter;
import imagefilters.SharpenFilter;
import imagefilters.SharpnessFilter;
import imagefilters.SketchFilter;
import imagefilters.SmoothToonFilter;
import imagefilters.ToonFilter;
import imagefilters.WpiFilter;

import app.menu.MenuAdapter;

import org.wysaid.view.ImageGLSurfaceView;

import sweet.snap.face.camera.art.R;

public class TypeEffectAdapter extends RecyclerView.Adapter {

    /**
     * The row count comes from this list, but type-4 previews read names from the fragment's
     * artItems at the same position, so artItems must be at least as long.
     */
    public List<FilterItem> effects;
    /**
     * A value of -1 means no row is selected, and onBindViewHolder compares each row's position
     * against this value.
     */
    public int SelectedPosition = -1;
    public int previousSelectedPosition = -1;
    /**
     * When true, the selected row hides its settings icon with INVISIBLE, which keeps its space in
     * the layout, instead of showing it.
     */
    public boolean showSetting = false;
    public EffectCallback callback;
    public MenuAdapter.EditListener listener;

    /**
     * context and bitmap are accepted but not stored, and the list is kept as the same reference
     * that was passed in.
     */
    public TypeEffectAdapter(Context context, List<FilterItem> effects, Bitmap bitmap, EffectCallback callback) {
        this.effects = effects;
        this.callback = callback;
    }

    /**
     * It declares no methods, so the adapter casts it to EffectAdapterHolder to reach the
     * fragment.
     */
    public interface EffectCallback {
    }

    /**
     * Moves the highlight without a full rebind. For example, moving from row 2 to row 5 with both
     * on screen hides row 2's background and shows row 5's. If row 2 has scrolled off, its holder
     * is null, so notifyItemChanged on the fragment's filterAdapter makes its next bind redraw it.
     * An off-screen new row is highlighted when it is bound, because its position then equals
     * SelectedPosition. Both fields change even when there is no callback.
     */
    public void selectPosition(int curPosition) {
        int previousPosition = this.SelectedPosition;
        this.previousSelectedPosition = previousPosition;
        this.SelectedPosition = curPosition;

        TypeEffectAdapter.EffectCallback effectCallback = callback;
        if (effectCallback != null) {
            EffectAdapterHolder adapterHolder = (EffectAdapterHolder) effectCallback;

            TypeEffectAdapter.ViewHolder previousViewHolder =
                    (TypeEffectAdapter.ViewHolder) adapterHolder.fragment.rcvFilter.findViewHolderForAdapterPosition(previousPosition);
            if (previousViewHolder != null) {
                previousViewHolder.backgroundSelected.setVisibility(View.GONE);
            } else {
                adapterHolder.fragment.filterAdapter.notifyItemChanged(previousPosition);
            }

            TypeEffectAdapter.ViewHolder curViewHolder =
                    (TypeEffectAdapter.ViewHolder) adapterHolder.fragment.rcvFilter.findViewHolderForAdapterPosition(curPosition);
            if (curViewHolder != null) {
                curViewHolder.backgroundSelected.setVisibility(View.VISIBLE);
                // The settings flag read here belongs to the fragment's filterAdapter, not
                // necessarily to this instance.
                if (adapterHolder.fragment.filterAdapter.showSetting) {
                    curViewHolder.imvSeting.setVisibility(View.INVISIBLE);
                } else {
                    curViewHolder.imvSeting.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item root's layout_* attributes, and RecyclerView
        // then supplies default layout params.
        View view = View.inflate(parent.getContext(), R.layout.item_effect_menu, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TypeEffectAdapter.ViewHolder viewHolder = (TypeEffectAdapter.ViewHolder) holder;
        final FilterItem effect = effects.get(position);
        String str1 = effect.name;
        // Capitalises only the first character, so "sketch" becomes "Sketch". The name must be
        // non-empty, because substring(0, 1) throws on an empty string.
        String str2 = str1.substring(0, 1).toUpperCase() + str1.substring(1);
        viewHolder.tvEffectTitle.setText(str2);
        if (callback != null) {
            EffectAdapterHolder effectAdapterHolder = (EffectAdapterHolder) callback;
            ImageGLSurfaceView.DisplayMode scaleMode = ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL;
            // The loading indicator is shown whenever a callback is set, but for type 3 or any
            // value not handled below, this method starts no preview.
            viewHolder.imvLoading.setVisibility(View.VISIBLE);
            int type = effectAdapterHolder.fragment.selectedType;
            Thread task;
            // Types 0 and 2 wait until the row's GL surface is created, through the two callback
            // classes, and hide the flat image so the surface is what shows.
            if (type == 0) {
                viewHolder.imageGL.setDisplayMode(scaleMode);
                viewHolder.imageGL.setSurfaceCreatedCallback(new FilterLoadCallback(effectAdapterHolder, viewHolder, position));
                viewHolder.imvEffect.setVisibility(View.INVISIBLE);
            } else if (type == 1) {
                // Types 1 and 5 run an EffectPreviewTask with mode 0 or 1 on a new thread, so
                // every bind of such a row starts another thread.
                task = new Thread(new EffectPreviewTask(effectAdapterHolder, position, viewHolder, 0));
                task.start();
            } else if (type == 2) {
                viewHolder.imageGL.setDisplayMode(scaleMode);
                viewHolder.imageGL.setSurfaceCreatedCallback(new FilterReadyCallback(effectAdapterHolder, viewHolder, position));
                viewHolder.imvEffect.setVisibility(View.INVISIBLE);
            } else if (type == 4) {
                // Applies the named filter to the preview bitmap and shows the rendered result
                String filterTitle = effectAdapterHolder.fragment.artItems.get(position).name;
                // This branch runs synchronously inside the bind and uses the single ImageHolder
                // from the fragment's filterController. Each step overwrites that holder's source
                // image and filter, and this row's result is read back by render within the same
                // call.
                EffectFragment effectFragment = effectAdapterHolder.fragment;
                EffectCatalog effectCatalog = effectFragment.filterController;
                Bitmap previewBitmap = effectFragment.smallBitmap;
                // The lookup image is decoded on every type-4 bind, whichever filter is chosen,
                // though only the "Lookup" branch uses it.
                Bitmap lookupMap =
                        BitmapFactory.decodeResource(effectAdapterHolder.fragment.getResources(), R.drawable.lookup_amatorka);
                ImageHolder imageHolder = effectCatalog.imageHolder;

                imageHolder.sourceBitmap = previewBitmap;
                imageHolder.engine.setImage(previewBitmap, false);
                // Title matching is exact and case-sensitive, so a title that matches no branch
                // applies no new filter here.
                if (filterTitle.equals("Sketch")) {
                    SketchFilter filter = new SketchFilter();
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("convolution")) {
                    ConvolutionFilter filter = new ConvolutionFilter(0);
                    // This kernel subtracts the left column from the right one and weights the
                    // middle row by 2, so it responds to horizontal brightness change (the Sobel x
                    // kernel). On a flat area of value v the sum is -v+v-2v+2v-v+v = 0.
                    float[] kernel = {
                            -1, 0, 1,
                            -2, 0, 2,
                            -1, 0, 1};
                    filter.setKernel(kernel);
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("CGA")) {
                    CgaFilter filter = new CgaFilter();
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("sharpness")) {
                    SharpnessFilter filter = new SharpnessFilter(1);
                    // sliderValue gets 50 with the same bounds on every bind, so each filter's
                    // preview uses one fixed setting. The last two arguments give the range, here
                    // -4 to 4.
                    filter.setSharpness(effectCatalog.sliderValue(50, -4.0f, 4.0f));
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Smooth Toon")) {
                    SmoothToonFilter filter = new SmoothToonFilter();
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Toon")) {
                    ToonFilter filter = new ToonFilter();
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Emboss")) {
                    EmbossFilter filter = new EmbossFilter();
                    filter.setIntensity(effectCatalog.sliderValue(50, 0.0f, 4.0f));
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("SED")) {
                    SedFilter filter = new SedFilter();
                    filter.setStrength(effectCatalog.sliderValue(50, 0.0f, 5.0f));
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Laplacian")) {
                    ConvolutionFilter filter = new ConvolutionFilter(1);
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Kuwahara")) {
                    MultiModeFilter filter = new MultiModeFilter(0);
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Posterize")) {
                    MultiModeFilter filter = new MultiModeFilter(1);
                    // The slider result is truncated to int to give the level count.
                    filter.setLevels((int) effectCatalog.sliderValue(50, 1.0f, 50.0f));
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("HS")) {
                    HueSaturationFilter filter = new HueSaturationFilter(1);
                    filter.setHue(effectCatalog.sliderValue(50, 0, 1));
                    filter.setSaturation(effectCatalog.sliderValue(50, 0, 1));
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("WPI")) {
                    WpiFilter filter = new WpiFilter();
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("NMS")) {
                    NmsFilter filter = new NmsFilter();
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Lookup")) {
                    LookupFilter filter = new LookupTableFilter();
                    filter.setLookupBitmap(lookupMap);
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                } else if (filterTitle.equals("Grouped")) {
                    LinkedList<ImageFilter> filters = new LinkedList<>();
                    filters.add(new ColorFilter(1));
                    filters.add(new GrayscaleFilter());
                    filters.add(new SharpenFilter());
                    GroupFilter filter = new GroupFilter(filters);
                    imageHolder.filter = filter;
                    imageHolder.engine.apply(new FilterNode(imageHolder.engine, filter));
                }
                // If render throws, the unfiltered preview bitmap is shown instead.
                Bitmap previewBitmap2 = previewBitmap;
                try {
                    previewBitmap2 = effectCatalog.imageHolder.render();
                } catch (Exception ignored) {
                }
                viewHolder.imvEffect.setImageBitmap(previewBitmap2);
                // UiTask is posted to run about 100 ms later with this row's holder.
                viewHolder.imvLoading.postDelayed(new UiTask(viewHolder), 100);
            } else if (type == 5) {
                task = new Thread(new EffectPreviewTask(effectAdapterHolder, position, viewHolder, 1));
                task.start();
            }
        }

        // Recycled holders keep the previous row's visibility, so both branches must set the
        // highlight.
        if (SelectedPosition == position) {
            viewHolder.backgroundSelected.setVisibility(View.VISIBLE);
            if (showSetting) {
                viewHolder.imvSeting.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.imvSeting.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.backgroundSelected.setVisibility(View.GONE);
        }
        // These per-position listeners replace the ones ButterKnife set on imvEffect and
        // backgroundSelected when the holder was created. Clicks on those views therefore reach
        // PositionClickListener instead of onViewClicked, and the third argument tells the three
        // views apart.
        viewHolder.imvEffect.setOnClickListener(new PositionClickListener(this, position,0));
        viewHolder.backgroundSelected.setOnClickListener(new PositionClickListener(this, position,1));
        viewHolder.imageGL.setOnClickListener(new PositionClickListener(this, position,2));
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imvEffect)
        public RoundedImageView imvEffect;

        @BindView(R.id.tvEffectTitle)
        public TextView tvEffectTitle;

        @BindView(R.id.backgroundSelected)
        public RelativeLayout backgroundSelected;

        @BindView(R.id.imvSetting)
        public ImageView imvSeting;

        @BindView(R.id.imageGL)
        public org.wysaid.view.ImageGLSurfaceView imageGL;

        @BindView(R.id.imvLoading)
        public View imvLoading;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs TypeEffectAdapter$ViewHolder_ViewBinding, which fills the
            // fields above and throws if any id is missing from the item layout.
            ButterKnife.bind(this, view);
        }

        /**
         * The id is read and discarded, so a click routed here changes nothing.
         */
        @OnClick({R.id.imvEffect, R.id.backgroundSelected})
        public void onViewClicked(View view) {
            view.getId();
        }
    }
}
