/*
 * Lets the user tune eight image adjustments one at a time with a slider, shows the result in
 * preview, and hands the finished bitmap back to the hosting editor. Selecting an adjustment calls
 * applyFilterPreview, which renders every other adjustment onto originalBitmap and caches that
 * chain in workingBitmap. applyFilters then renders only the selected adjustment on top of the
 * cache, so that one adjustment can be redrawn with a single pass. The shared filterValues array
 * holds one stored value per adjustment, indexed by menu position, and history keeps snapshots of
 * it for undo and redo. On Done the result is cut to sourceBitmap's alpha and routed by action to
 * the activity.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.filter.listeners.AdjustSeekListener;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.editor.ui.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import app.editor.BaseMvpFragment;

import l6.FilterTask;
import gpu.ImageEngine;
import gpu.ImageHolder;

import app.util.MathUtils;

import app.crop.BasePresenter;
import app.crop.BaseView;

import m6.AdjustFilter;
import m6.HighlightFilter;
import m6.SepiaFilter;
import imagefilters.SharpenFilter;

import app.menu.MenuAdapter;

import sweet.snap.face.camera.art.R;

/**
 * Runs with no presenter or view layer: createPresenter and createView return null, and all
 * rendering and history handling is done directly in the fragment.
 */
public class AdjustFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.fml_adjust_sponsored)
    public FrameLayout fml_adjust_sponsored;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.llSeekbar)
    public LinearLayout llSeekbar;
    @BindView(R.id.seekbarAdjust)
    public SeekBar mSeekbar;
    @BindView(R.id.preview)
    public ImageView preview;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;

    @BindView(R.id.tvCountAdjust)
    public TextView tvCount;
    /**
     * Built in initViews with nine entries: positions 0 to 7 are the adjustments and position 8 is
     * reset. Positions match the filterValues indexes and the switch cases below.
     */
    public MenuAdapter menuAdapter;
    public List<MenuItem2> menuItems;
    /**
     * Only read on Done, where it supplies the output's width, height and config and the alpha
     * mask.
     */
    public Bitmap sourceBitmap;
    /**
     * Chain of every adjustment except the selected one, rebuilt by applyFilterPreview; after
     * reset it is the same object as originalBitmap.
     */
    public Bitmap workingBitmap;
    /**
     * Every chain rebuild starts from this bitmap, so earlier renders never compound.
     */
    public Bitmap originalBitmap;
    public ImageHolder imageProcessor;
    public AdjustFilter brightnessFilter, contrastFilter, hueFilter, gammaFilter, saturationFilter;
    /**
     * Chooses where Done sends the result: 15 and 25 each pick a dedicated activity call, and any
     * other value applies the bitmap in the editor.
     */
    public int action;
    public SepiaFilter sepiaFilter;
    public SharpenFilter sharpenFilter;
    public HighlightFilter highlightFilter;

    /**
     * 0 to 7 while an adjustment is selected; reset sets -100, which lies outside the array range
     * and sends applyFilters to its default case and stepHistory to its rebuild-all branch.
     */
    public int currentFilterIndex = 0;

    public MenuAdapter.EditListener menuListener = new MenuItemListener();

    /**
     * One value per adjustment in menu order: brightness, contrast, saturation, hue, sharpen,
     * gamma, sepia, highlight. Values are cast to int before mapping, so 50.7 renders as 50. Reset
     * writes its own array, in which gamma is 50 rather than 60.
     */
    public float[] filterValues = new float[]{50, 50, 50, 0, 50, 60, 0, 0};

    /**
     * Copies of filterValues after each finished slider move or reset; historyIndex is the one
     * shown. Undo and redo step through them.
     */
    public final List<float[]> history = new ArrayList<>();
    /**
     * -1 means no step is stored yet; the recordHistory call at the end of initViews makes it 0.
     */
    public int historyIndex = -1;

    @Override
    public void initViews() {
        imageProcessor = new ImageHolder(getContext());

        // Each adjustment keeps one filter object that is reused for every render; only its
        // parameter changes before each pass.
        brightnessFilter = new AdjustFilter(0);
        contrastFilter = new AdjustFilter(1);
        hueFilter = new AdjustFilter(4);
        sharpenFilter = new SharpenFilter(1);
        gammaFilter = new AdjustFilter(3);
        saturationFilter = new AdjustFilter(5);
        sepiaFilter = new SepiaFilter();
        highlightFilter = new HighlightFilter(1);

        new ProgressDialog(getContext()).setMessage("Applying");
        mSeekbar.setOnSeekBarChangeListener(new AdjustSeekListener(this));
        LinearLayoutManager layoutManagerCrop = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvMenu.setLayoutManager(layoutManagerCrop);
        rcvMenu.setHasFixedSize(true);

        // Order here must match the cases in applyFilters, applyFilterPreview and
        // MenuItemListener; moving an entry means changing all of them.
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_brightness_newpic,
                R.drawable.ic_adjust_brightness_newpic,
                getString(R.string.brightness)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_contrast_newpic,
                R.drawable.ic_adjust_contrast_newpic,
                getString(R.string.contrast)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_saturation_newpic,
                R.drawable.ic_adjust_saturation_newpic,
                getString(R.string.saturation)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_hue_newpic,
                R.drawable.ic_adjust_hue_newpic,
                getString(R.string.hue)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_sharpen_newpic,
                R.drawable.ic_adjust_sharpen_newpic,
                getString(R.string.sharpen)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_gramma_newpic,
                R.drawable.ic_adjust_gramma_newpic,
                getString(R.string.gramma)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_sepia_newpic,
                R.drawable.ic_adjust_sepia_newpic,
                getString(R.string.sepia)));
        menuItems.add(new MenuItem2(R.drawable.ic_adjust_highlight_newpic,
                R.drawable.ic_adjust_highlight_newpic,
                getString(R.string.highlight)));
        menuItems.add(new MenuItem2(R.drawable.ic_sticker_skew_reset_newpic,
                R.drawable.ic_sticker_skew_reset_newpic,
                getString(R.string.reset)));
        menuAdapter = new MenuAdapter(menuItems, getActivity());
        menuAdapter.listener = menuListener;
        rcvMenu.setAdapter(menuAdapter);
        // Starts on brightness with the slider at 50, matching filterValues[0].
        // applyFilterPreview(0) reads originalBitmap, so that field is expected to be set by now.
        // recordHistory stores this start as entry 0, the step undo cannot go below.
        menuAdapter.selectItem(0);
        mSeekbar.setProgress(50);

        tvCount.setText(String.valueOf(50));
        applyFilterPreview(0);
        recordHistory();
    }

    // Applies the selected adjustment on top of the cached working bitmap.
    public final Bitmap applyFilters() {
        // Each case sets its filter's parameter from filterValues through mapProgress with the
        // bounds shown, installs the filter and queues it with runOnDraw; renderBitmap then
        // produces the output. The selected adjustment is drawn last here, whereas the full chain
        // in applyFilterPreview uses the fixed order 0 to 7.
        ImageHolder processor = imageProcessor;
        processor.currentBitmap = workingBitmap;
        // Input is the cached chain, not the original, so the other seven adjustments are already
        // in the image.
        processor.engine.setImage(workingBitmap, false);
        ImageEngine engine;
        switch (currentFilterIndex) {
            case 0:
                brightnessFilter.setBrightness(MathUtils.mapProgress((int) filterValues[0], -0.8F, 0.8F));
                processor.filter = brightnessFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, brightnessFilter));
                break;
            case 1:
                contrastFilter.setContrast(MathUtils.mapProgress((int) filterValues[1], 0.0F, 2.0F));
                processor.filter = contrastFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, contrastFilter));
                break;
            case 2:
                saturationFilter.setSaturation(MathUtils.mapProgress((int) filterValues[2], 0.0F, 2.0F));
                processor.filter = saturationFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, saturationFilter));
                break;
            case 3:
                hueFilter.setHue(MathUtils.mapProgress((int) filterValues[3], 0.0F, 360.0F));
                processor.filter = hueFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, hueFilter));
                break;
            case 4:
                sharpenFilter.setSharpness(MathUtils.mapProgress((int) filterValues[4], -4.0F, 4.0F));
                processor.filter = sharpenFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, sharpenFilter));
                break;
            case 5:
                gammaFilter.setGamma(MathUtils.mapProgress((int) filterValues[5], 0.5F, 3.0F));
                processor.filter = gammaFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, gammaFilter));
                break;
            case 6:
                sepiaFilter.setIntensity(MathUtils.mapProgress((int) filterValues[6], 0.0F, 2.0F));
                processor.filter = sepiaFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, sepiaFilter));
                break;
            case 7:
                highlightFilter.setHighlights(MathUtils.mapProgress((int) filterValues[7], 0.0F, 1.0F));
                processor.filter = highlightFilter;
                engine = processor.engine;
                engine.runOnDraw(new FilterTask(engine, highlightFilter));
                break;
            default:
                // No adjustment selected (after reset, undo or redo): return a copy of the cached
                // chain, which reset points at the original
                return Bitmap.createBitmap(workingBitmap);
        }
        return processor.renderBitmap();
    }

    // Applies every adjustment except the given one to the original image and caches the result.
    public final void applyFilterPreview(int filterIndex) {
        // Each block renders and feeds its output back in through setImage, so the adjustments
        // stack in the fixed order 0 to 7. Passing 3 bakes in seven and leaves hue for
        // applyFilters; passing -1, as stepHistory does after reset, skips nothing and bakes in
        // all eight.
        ImageHolder processor = imageProcessor;
        // Only a starting value: an index skips at most one of the eight blocks, so at least seven
        // run and this is always overwritten.
        Bitmap result = workingBitmap;
        // Starting from originalBitmap rather than workingBitmap stops adjustments from being
        // applied twice across repeated calls.
        processor.currentBitmap = originalBitmap;
        processor.engine.setImage(originalBitmap, false);
        ImageEngine engine;
        if (filterIndex != 0) {
            brightnessFilter.setBrightness(MathUtils.mapProgress((int) filterValues[0], -0.8F, 0.8F));
            processor.filter = brightnessFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, brightnessFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 1) {
            contrastFilter.setContrast(MathUtils.mapProgress((int) filterValues[1], 0.0F, 2.0F));
            processor.filter = contrastFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, contrastFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 2) {
            saturationFilter.setSaturation(MathUtils.mapProgress((int) filterValues[2], 0.0F, 2.0F));
            processor.filter = saturationFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, saturationFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 3) {
            hueFilter.setHue(MathUtils.mapProgress((int) filterValues[3], 0.0F, 360.0F));
            processor.filter = hueFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, hueFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 4) {
            sharpenFilter.setSharpness(MathUtils.mapProgress((int) filterValues[4], -4.0F, 4.0F));
            processor.filter = sharpenFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, sharpenFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 5) {
            gammaFilter.setGamma(MathUtils.mapProgress((int) filterValues[5], 0.5F, 3.0F));
            processor.filter = gammaFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, gammaFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 6) {
            sepiaFilter.setIntensity(MathUtils.mapProgress((int) filterValues[6], 0.0F, 2.0F));
            processor.filter = sepiaFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, sepiaFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        if (filterIndex != 7) {
            highlightFilter.setHighlights(MathUtils.mapProgress((int) filterValues[7], 0.0F, 1.0F));
            processor.filter = highlightFilter;
            engine = processor.engine;
            engine.runOnDraw(new FilterTask(engine, highlightFilter));
            result = processor.renderBitmap();
            processor.setImage(result);
        }
        workingBitmap = result;
    }

    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFromActivity();
                break;
            case R.id.btnUndo:
                stepHistory(-1);
                break;
            case R.id.btnRedo:
                stepHistory(1);
                break;
            case R.id.buttonDone:
                // Done needs sourceBitmap to be set. The output takes its size and config, so a
                // filtered bitmap of another size is drawn at the top-left corner and clipped to
                // it.
                Bitmap originalWithTransparency = sourceBitmap;
                Bitmap filteredBitmap = applyFilters();
                Bitmap maskedBitmap = Bitmap.createBitmap(originalWithTransparency.getWidth(), originalWithTransparency.getHeight(), originalWithTransparency.getConfig());
                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                // Keep the filtered pixels only where the original image is opaque
                canvas.drawBitmap(filteredBitmap, 0, 0, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(originalWithTransparency, 0, 0, paint);
                // Action 15 goes to showPhotoError and 25 to sendBitmapToSticker, both with this
                // fragment; any other value goes to applyEditedBitmap. If the host is not an
                // EditActivity, no route runs and the toast is shown instead.
                if (action == 15) {
                    if (AppUtils.isEditActivity(this.getActivity())) {
                        ((EditActivity) this.getActivity()).showPhotoError(maskedBitmap, AdjustFragment.this);
                        return;
                    }
                } else if (action == 25) {
                    if (AppUtils.isEditActivity(this.getActivity())) {
                        ((EditActivity) this.getActivity()).sendBitmapToSticker(maskedBitmap, AdjustFragment.this);
                        return;
                    }
                } else {
                    if (AppUtils.isEditActivity(this.getActivity())) {
                        ((EditActivity) this.getActivity()).applyEditedBitmap(maskedBitmap);
                        // Only this route pops the back stack from here.
                        this.getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                }
                Toast.makeText(this.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /** Keeps the current values as the newest step, dropping any steps that were undone. */
    public void recordHistory() {
        // Drops undone steps first. With three entries and historyIndex 0 after two undos, two
        // entries are removed, the new one is added, and the size becomes 2 with index 1.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        // Stored as a copy, so later in-place writes to filterValues cannot change a saved step.
        history.add(filterValues.clone());
        historyIndex = history.size() - 1;
        updateHistoryButtons();
    }

    /** Goes back (-1) or forward (1) one step, if there is one, and shows it. */
    public void stepHistory(int step) {
        int index = historyIndex + step;
        // Out-of-range steps do nothing, so undo at entry 0 or redo at the newest entry leaves the
        // state unchanged.
        if (index < 0 || index >= history.size()) {
            return;
        }
        historyIndex = index;
        // A copy again, so edits after stepping leave the stored entry intact.
        filterValues = history.get(index).clone();
        // False only after reset, whose index is -100. In that case the chain has no selected
        // adjustment to leave out.
        if (currentFilterIndex >= 0 && currentFilterIndex < filterValues.length) {
            applyFilterPreview(currentFilterIndex);
            mSeekbar.setProgress((int) filterValues[currentFilterIndex]);
            // Shows the float form of the value, for example "50.0".
            tvCount.setText(String.valueOf(filterValues[currentFilterIndex]));
            preview.setImageBitmap(applyFilters());
        } else {
            // -1 bakes all eight adjustments into workingBitmap, which is then shown directly,
            // without applyFilters.
            applyFilterPreview(-1);
            preview.setImageBitmap(workingBitmap);
        }
        updateHistoryButtons();
    }

    /**
     * With one entry at index 0, both buttons are disabled; after one undo from two entries, undo
     * is disabled and redo is enabled.
     */
    public final void updateHistoryButtons() {
        btnUndo.setEnabled(historyIndex > 0);
        btnRedo.setEnabled(historyIndex < history.size() - 1);
    }

    /**
     * Receives menu selections from menuAdapter, which gets it in initViews. Each adjustment case
     * stores the index, rebuilds the chain without that adjustment, and moves the slider and
     * counter to its stored value.
     */
    public class MenuItemListener implements MenuAdapter.EditListener {
        @Override
        public void onItemSelected(int pos) {
            if (pos == 8) {
                // INVISIBLE rather than GONE keeps the slider row's space, so the layout does not
                // shift on reset.
                llSeekbar.setVisibility(View.INVISIBLE);
            } else {
                llSeekbar.setVisibility(View.VISIBLE);
            }

            switch (pos) {
                case 0:
                    currentFilterIndex = 0; // Brightness
                    applyFilterPreview(0);
                    mSeekbar.setProgress((int) filterValues[0]);
                    tvCount.setText(String.valueOf(filterValues[0]));
                    break;
                case 1:
                    currentFilterIndex = 1; // Contrast
                    applyFilterPreview(1);
                    mSeekbar.setProgress((int) filterValues[1]);
                    tvCount.setText(String.valueOf(filterValues[1]));
                    break;
                case 2:
                    currentFilterIndex = 2; // Saturation
                    applyFilterPreview(2);
                    mSeekbar.setProgress((int) filterValues[2]);
                    tvCount.setText(String.valueOf(filterValues[2]));
                    break;
                case 3:
                    currentFilterIndex = 3; // Hue
                    applyFilterPreview(3);
                    mSeekbar.setProgress((int) filterValues[3]);
                    tvCount.setText(String.valueOf(filterValues[3]));
                    break;
                case 4:
                    currentFilterIndex = 4; // Sharpen
                    applyFilterPreview(4);
                    mSeekbar.setProgress((int) filterValues[4]);
                    tvCount.setText(String.valueOf(filterValues[4]));
                    break;
                case 5:
                    currentFilterIndex = 5; // Gamma
                    applyFilterPreview(5);
                    mSeekbar.setProgress((int) filterValues[5]);
                    tvCount.setText(String.valueOf(filterValues[5]));
                    break;
                case 6:
                    currentFilterIndex = 6; // Sepia
                    applyFilterPreview(6);
                    mSeekbar.setProgress((int) filterValues[6]);
                    tvCount.setText(String.valueOf(filterValues[6]));
                    break;
                case 7:
                    currentFilterIndex = 7; // Highlight
                    applyFilterPreview(7);
                    mSeekbar.setProgress((int) filterValues[7]);
                    tvCount.setText(String.valueOf(filterValues[7]));
                    break;
                case 8: // Reset
                    // Reset points workingBitmap at the original and does not move the slider. The
                    // next adjustment selection rebuilds the chain from these values.
                    currentFilterIndex = -100; // Reset all
                    workingBitmap = originalBitmap;
                    // Reset is recorded as a new step, so undo right after it restores the earlier
                    // values through stepHistory's rebuild-all branch.
                    filterValues = new float[]{50, 50, 50, 0, 50, 50, 0, 0};
                    preview.setImageBitmap(originalBitmap);
                    recordHistory();
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adjust;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void initData() {
        // The first frame shows the unadjusted original.
        preview.setImageBitmap(originalBitmap);
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
        getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (imageProcessor != null) {
            imageProcessor = null;
        }
    }

}
