/*
 * Fragment for a tilt-shift blur step in the editor. initViews scales the source bitmap to fit the
 * screen area above the controls, wraps it in a TiltShiftView centred in the layout, and wires the
 * blur seek bar so that user drags re-blur the view's layers. The linear and radial buttons switch
 * the view's mode and their own highlight, cancel removes the fragment, and done hands the view's
 * result to EditActivity before popping the back stack. sourceBitmap must be set before initViews
 * runs, and the host activity must be an EditActivity.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import app.editor.BaseMvpFragment;

import app.brush.ProgressFormatter;
import app.brush.TiltShiftView;

import app.crop.EffectRouter;
import app.crop.ResultListener;

import math.scale.RatioMath;

import app.editor.ui.MultiActionClickListener;

import app.ui.list.SeekBarListener;

import sweet.snap.face.camera.art.R;

public class TiltShiftFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.btnDemo)
    public ImageButton btnDemo;

    @BindView(R.id.btnLinear)
    public Button btnLinear;
    @BindView(R.id.btnRadial)
    public Button btnRadial;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;

    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    /**
     * Built in initViews rather than bound from the layout, then added to layout.
     */
    public TiltShiftView effectView;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @BindView(R.id.layout)
    public LinearLayout layout;

    @BindView(R.id.rootView)
    public LinearLayout rootView;
    public int screenHeight;
    public int screenWidth;
    /**
     * Pixel height available for the image, set in initViews and used again to centre the view
     * vertically.
     */
    public float canvasHeight;

    @BindView(R.id.sbBlur)
    public SeekBar sbBlur;
    public Bitmap sourceBitmap;

    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;

    @BindView(R.id.tvAmount)
    public TextView tvAmount;

    @Override
    public EffectRouter createPresenter() {
        return null;
    }

    @Override
    public ResultListener createView() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (this.sourceBitmap != null) {
            int width = this.sourceBitmap.getWidth();
            int height = this.sourceBitmap.getHeight();
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 206 dp of controls are converted to pixels
            // before they and the banner height are subtracted.
            float applyDimension = (this.screenHeight - TypedValue.applyDimension(1, 206.0f, getResources().getDisplayMetrics())) - ((EditActivity) getActivity()).bannerHeight;
            this.canvasHeight = applyDimension;
            float screenRatio = this.screenWidth / applyDimension;
            float bitmapRatio = (float) width / height;
            float targetWidth = this.screenWidth;
            float targetHeight = this.canvasHeight;
            // Fit the bitmap into the available area, keeping its aspect ratio
            if (screenRatio < 1.0f ? width > height || !(screenRatio > bitmapRatio) : width > height && !(screenRatio > bitmapRatio)) {
                targetHeight = targetWidth / bitmapRatio;
            } else {
                targetWidth = targetHeight * bitmapRatio;
            }
            // Filtering is off, so scaling uses nearest-neighbour sampling, and the scaled copy
            // replaces sourceBitmap.
            this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, (int) targetWidth, (int) targetHeight, false);
        }
        this.btnLinear.setSelected(true);
        this.effectView = new TiltShiftView(getContext(), this.sourceBitmap, 2131231098, 2131231099, 2131231276);
        // MATCH_PARENT width and WRAP_CONTENT height; the margins centre the scaled bitmap, e.g. a
        // 540-pixel-high image in a 1600-pixel canvas gets a 530-pixel top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        int availableWidth = this.screenWidth;
        Bitmap bitmap = this.sourceBitmap;
        layoutParams.setMargins((availableWidth - bitmap.getWidth()) / 2, (int) (((this.canvasHeight - this.sourceBitmap.getHeight()) - 0) / 2.0f), 0, 0);
        this.layout.addView(this.effectView, layoutParams);
        // The label and the bar both start at 40, and the listener is attached afterwards, so this
        // initial value does not re-blur the view.
        this.tvAmount.setText("40");
        this.sbBlur.setProgress(40);
        this.sbBlur.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdate(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are ignored; only user drags update the blur.
                if (fromUser) {
                    TiltShiftView view = TiltShiftFragment.this.effectView;
                    // The progress and the constants are passed to RatioMath, and its result,
                    // truncated to int, becomes the view's blur amount.
                    int blurAmount = (int) RatioMath.scaleAndOffset(progress, 25.0f, 100.0f, 0.0f);
                    view.blurAmount = blurAmount;
                    // Re-blur whichever layer is derived from the current source layer
                    if (!view.inverted) {
                        view.backgroundBitmap = view.applyBlur(view.foregroundBitmap, view.blurEngine, blurAmount);
                    } else {
                        view.foregroundBitmap = view.applyBlur(view.backgroundBitmap, view.blurEngine, blurAmount);
                    }
                    // Redraw after replacing a layer so the new blur shows.
                    view.invalidate();
                    ProgressFormatter.setProgressText(progress, "", TiltShiftFragment.this.tvAmount);
                }
            }
        });
        this.btnDemo.setOnClickListener(new MultiActionClickListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void bindViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_titl_shift;
    }

    /**
     * One ButterKnife-bound handler for the four buttons; both mode buttons update selection and
     * text colour so that exactly one of them looks active.
     */
    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnLinear, R.id.btnRadial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLinear:
                this.btnLinear.setSelected(true);
                this.btnRadial.setSelected(false);
                this.btnLinear.setTextColor(getResources().getColor(R.color.tint_select_main));
                this.btnRadial.setTextColor(getResources().getColor(R.color.tint_main));
                this.effectView.setMode(-1);
                return;
            case R.id.btnRadial:
                this.btnRadial.setSelected(true);
                this.btnLinear.setSelected(false);
                this.btnLinear.setTextColor(getResources().getColor(R.color.tint_main));
                this.btnRadial.setTextColor(getResources().getColor(R.color.tint_select_main));
                this.effectView.setMode(-2);
                return;
            case R.id.buttonCancel:
                removeFromActivity();
                return;
            case R.id.buttonDone:
                // The result is applied only when the host passes AppUtils.isEditActivity;
                // otherwise the fragment stays open and a short toast is shown.
                if (AppUtils.isEditActivity(getActivity())) {
                    ((EditActivity) getActivity()).applyEditedBitmap(this.effectView.getBitmapResult());
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), "Don't save image!!!", 0).show();
                return;
            default:
                return;
        }
    }
}
