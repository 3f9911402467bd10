/*
 * Lets the user tune two adjustments, sharpening and saturation, on a bitmap supplied through
 * public fields, with one seek bar shared by both tabs. The mode field picks which stored value
 * the bar edits, and the two tab buttons swap the bar's range and restore that tab's value. Every
 * bar change reruns the whole chain, an enhance pass on resultBitmap and then a saturation pass on
 * its output, and shows the result in preImage. Done runs the same chain once more, hands the
 * result to EditActivity and pops the back stack.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.brush.ProgressFormatter;
import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import gpu.FilterApplier;
import gpu.ImageEngine;
import gpu.ImageHolder;

import app.util.MathUtils;

import filters.FilterGroup;

import sweet.snap.face.camera.art.R;

/**
 * EnhanceFragment.
 * Hai chế độ: "Làm nét" (enhanceFilter) và "Độ bão hoà" (saturationFilter).
 */
public class EnhanceFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.btnEnhance)
    public Button btnEnhance;
    @BindView(R.id.btnSaturation)
    public Button btnSaturation;
    @BindView(R.id.previewImage)
    public ImageView preImage;
    @BindView(R.id.sbEnhance)
    public SeekBar sbEnhance;
    @BindView(R.id.coutEnhance)
    public TextView tvCount;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.apply_header)
    public LinearLayout applyHeader;
    @BindView(R.id.menu)
    public LinearLayout menu;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.fml_enhance_sponsored)
    public FrameLayout fmlEnhanceSponsored;

    /**
     * Whoever creates the fragment must assign both before its views are initialised. sourceBitmap
     * fills the preview at start, and resultBitmap is the input of every filter run, so passes
     * never pile up on earlier previews.
     */
    public Bitmap resultBitmap, sourceBitmap;

    /**
     * 1 means the bar edits enhanceValue with a maximum of 80, and 2 means it edits
     * saturationValue with a maximum of 100. Only the two tab buttons change it.
     */
    public int mode = 1;
    public FilterGroup enhanceFilter = new FilterGroup(2);  // Làm nét
    public FilterGroup saturationFilter = new FilterGroup(5);  // Độ bão hoà
    public ImageHolder enhancer;
    /**
     * Each tab's last bar position is kept apart so that switching tabs restores it. Both start at
     * 50, so the first drag on one tab still applies the other adjustment at 50.
     */
    public int enhanceValue = 50, saturationValue = 50;

    public EnhanceFragment() { }

    @Override
    public int getLayoutId() { return R.layout.fragment_enhance; }

    /**
     * No presenter or router is used; all the logic lives in this fragment.
     */
    @Override
    public ResultListener createPresenter() { return null; }

    @Override
    public EffectRouter createView() { return null; }

    @Override public void initData() { }

    @Override
    public void initViews() {
        // Shows the untouched source until the bar first moves, because no filter pass runs during
        // setup.
        preImage.setImageBitmap(sourceBitmap);
        enhancer = new ImageHolder(getContext());

        // Khởi tạo state mặc định: làm nét 50, ở tab Enhance
        sbEnhance.setProgress(50);
        tvCount.setText("50");
        btnEnhance.setSelected(true);
        sbEnhance.setMax(80);

        sbEnhance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                ProgressFormatter.setProgressText(i, "", tvCount);
                if (mode == 1) enhanceValue = i;
                else saturationValue = i;

                // Preview: áp lần lượt enhanceFilter rồi saturationFilter lên resultBitmap
                enhanceFilter.setEnhanceLevel(MathUtils.mapProgress(enhanceValue, -3.0f, 3.0f));
                // Each preview starts from resultBitmap rather than from the last preview, so
                // dragging the bar back down removes the effect instead of compounding it.
                enhancer.bitmap = resultBitmap;
                enhancer.engine.setImageBitmap(resultBitmap, false);
                enhancer.filter = enhanceFilter;
                ImageEngine enhanceEngine = enhancer.engine;
                enhanceEngine.runOnDraw(new FilterApplier(enhanceEngine, enhanceFilter));
                // The enhanced bitmap becomes the input of the saturation pass, so saturation
                // always goes on top of sharpening in this fixed order, whichever tab is active.
                Bitmap enhanced = enhancer.getFilteredBitmap();
                saturationFilter.setSaturationLevel(MathUtils.mapProgress(saturationValue, 0.0f, 2.0f));
                enhancer.setImage(enhanced);
                enhancer.filter = saturationFilter;
                ImageEngine saturationEngine = enhancer.engine;
                saturationEngine.runOnDraw(new FilterApplier(saturationEngine, saturationFilter));
                preImage.setImageBitmap(enhancer.getFilteredBitmap());
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    @Override
    public void bindViews() { }

    /**
     * EnhanceFragment_ViewBinding wires these ids and forwards each click here, so the switch
     * tells the buttons apart only by view id.
     */
    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonDone, R.id.btnEnhance, R.id.btnSaturation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                // Leaves without applying anything; nothing in this branch passes a bitmap to the
                // host.
                removeFromActivity(); break;

            case R.id.buttonDone:
                // Only an EditActivity host can take the result. Any other host gets a toast, and
                // the fragment stays open.
                if (AppUtils.isEditActivity(getActivity())) {
                    EditActivity ea = (EditActivity) getActivity();
                    // Rebuilds the result from resultBitmap with both stored values instead of
                    // reusing the shown preview. The saved image therefore uses both tabs' final
                    // settings.
                    enhanceFilter.setEnhanceLevel(MathUtils.mapProgress(enhanceValue, -3.0f, 3.0f));
                    enhancer.bitmap = resultBitmap;
                    enhancer.engine.setImageBitmap(resultBitmap, false);
                    enhancer.filter = enhanceFilter;
                    ImageEngine enhanceEngine = enhancer.engine;
                    enhanceEngine.runOnDraw(new FilterApplier(enhanceEngine, enhanceFilter));
                    Bitmap enhanced = enhancer.getFilteredBitmap();
                    saturationFilter.setSaturationLevel(MathUtils.mapProgress(saturationValue, 0.0f, 2.0f));
                    enhancer.setImage(enhanced);
                    enhancer.filter = saturationFilter;
                    ImageEngine saturationEngine = enhancer.engine;
                    saturationEngine.runOnDraw(new FilterApplier(saturationEngine, saturationFilter));
                    // The host receives the filtered bitmap before this fragment leaves the back
                    // stack.
                    ea.applyEditedBitmap(enhancer.getFilteredBitmap());
                    // Pop BackStack về fragment trước
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnEnhance:
                // Mode flips before setProgress, so any listener call caused by the restored
                // position stores into enhanceValue and refreshes the preview.
                mode = 1;
                sbEnhance.setProgress(enhanceValue);
                tvCount.setText("" + enhanceValue);
                btnEnhance.setSelected(true);
                btnEnhance.setTextColor(getResources().getColor(R.color.selected_main));
                btnSaturation.setTextColor(getResources().getColor(R.color.tint_main));
                btnSaturation.setSelected(false);
                // The range shrinks only after the value is restored. enhanceValue only ever comes
                // from a bar position of 80 or less, so this cannot clip it.
                sbEnhance.setMax(80);
                break;

            case R.id.btnSaturation:
                // The wider range comes first, so a saturation above 80 is not clamped. The bar
                // reports the new range to its listener, which still writes the enhance value.
                sbEnhance.setMax(100);
                // Mode flips before setProgress, so any listener call caused by the restored
                // position stores into saturationValue rather than enhanceValue.
                mode = 2;
                sbEnhance.setProgress(saturationValue);
                tvCount.setText("" + saturationValue);
                btnEnhance.setSelected(false);
                btnSaturation.setTextColor(getResources().getColor(R.color.selected_main));
                btnEnhance.setTextColor(getResources().getColor(R.color.tint_main));
                btnSaturation.setSelected(true);
                break;

            default: break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }
}
