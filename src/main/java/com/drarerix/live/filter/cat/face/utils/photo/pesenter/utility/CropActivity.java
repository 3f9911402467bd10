package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ActionClickListener;
import app.ads.tasks.MenuClickListener;
import tasks.ResolutionClickListener;
import app.ads.tasks.ToolClickListener;
import app.ads.tasks.ViewCallbacks;

import app.crop.EffectRouter;
import app.crop.ResultListener;

import app.editor.BaseEditActivity;
import ui.EditorView;
import app.editor.ui.MultiActionClickListener;

import app.filter.ItemAdapter;
import app.filter.PostLayoutTask;

import app.model.CropAnimationUpdater;

import photo.editor.AspectPresetListener;
import photo.editor.AspectRatioApplyListener;
import photo.editor.NoOpCropListener;
import photo.editor.RotateWheelListener;

import com.google.android.gms.ads.AdSize;
import com.bramerel.editor.features.picphoto.crop.GestureCropImageView;
import com.bramerel.editor.features.picphoto.crop.OverlayView;
import com.bramerel.editor.features.picphoto.crop.UCropView;
import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.view.HorizontalProgressWheelView;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

import bitmap.BitmapLoader;

import transform.LoadCallback;
import transform.ImageTransform;

import app.ads.state.AdHelper;

import sweet.snap.face.camera.art.R;

import app.presenter.CropPresenter;

// Mô tả: Activity crop ảnh - hiển thị ảnh, cho phép crop, rotate, chọn tỉ lệ khung hình.
public class CropActivity extends BaseEditActivity implements EditorView {

    // [CONST] Các preset tỉ lệ khung hình
    public static final String[] RATIOS = {"0", "Portrait", "Story", "Facebook", "Pinterest",
            "Twitter", "Youtube", "1:1", "2:1", "3:2", "2:3", "4:3", "3:4", "7:5", "5:7"};

    // === CROP VIEW COMPONENTS ===
    public CropPresenter presenter;
    /**
     * Gesture rotation is turned off in initData, so the angle changes only through the degree
     * wheel.
     */
    public GestureCropImageView cropImageView;  // [IMPORTANT] ImageView hỗ trợ crop gesture
    public OverlayView overlayView;
    public UCropView cropView;

    // === RATIO SELECTION ===
    public RecyclerView ratioRecycler;
    public ItemAdapter.RatioSelectListener ratioClickListener;
    public ItemAdapter ratioAdapter;

    // === IMAGE DATA ===
    public String imagePath;
    public Bitmap bitmap;

    // === UI CONTROLS ===
    public View doneButton, rotateButton, cancelButton, resetButton;
    public Button degreeButton;
    public HorizontalProgressWheelView degreeWheel;
    public TextView resolutionText;
    public DecimalFormat decimalFormat;

    // === ROTATE WHEEL ===
    public HorizontalProgressWheelView.ScrollingListener degreeScrollListener;

    // === AD ===
    public int adHeight = 0;

    // === SCALE STATE ===
    public float currentScale = 1;
    /**
     * A value of 0 means "not captured yet". animateToWrapScale stores the first scale it reads as
     * the baseline to zoom back to.
     */
    public float wrapScale = 0;

    /**
     * No callbacks are overridden, so transform events from the crop view get only the listener's
     * default behaviour.
     */
    public ImageTransform.TransformListener transformListener = new ImageTransform.TransformListener() {};
    @Override
    public void initData() {
        // Throws NullPointerException if initViews has not created the presenter before this runs.
        Objects.requireNonNull(this.presenter);

        // [BƯỚC 1] Callback khi user chọn preset tỉ lệ trong RecyclerView
        this.ratioClickListener = new AspectPresetListener(this);

        // [BƯỚC 2] Callback khi user kéo wheel xoay ảnh (horizontal wheel)
        this.degreeScrollListener = new RotateWheelListener(this);

        this.ratioRecycler = (RecyclerView) findViewById(R.id.rcyRatio);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        this.degreeButton = (Button) findViewById(R.id.textDegree);
        this.degreeWheel = (HorizontalProgressWheelView) findViewById(R.id.progress_degree);
        this.resolutionText = (TextView) findViewById(R.id.textResolution);
        this.rotateButton = findViewById(R.id.btnRotate);
        this.cancelButton = findViewById(R.id.btnCancel_crop);
        this.resetButton = findViewById(R.id.btnReset_Crop);

        // [SETUP] Gắn scroll listener cho wheel xoay ảnh
        this.degreeWheel.setScrollingListener(this.degreeScrollListener);

        // [BƯỚC 3] Tạo adapter cho ratio RecyclerView, chọn mặc định item đầu tiên (idx 0)
        this.ratioAdapter = new ItemAdapter(this.ratioClickListener);
        ItemAdapter itemAdapter = this.ratioAdapter;
        // First repaint the row that was selected before, then move the selection to 0 and repaint
        // that row, so only one row is drawn as selected.
        itemAdapter.notifyItemChanged(itemAdapter.selectedPosition);
        itemAdapter.selectedPosition = 0;
        itemAdapter.notifyItemChanged(0);

        this.doneButton = findViewById(R.id.btnDone);
        // This needs degreeButton to be bound already. It shows "0.0°", with the separator taken
        // from the default locale.
        setDegreeText(0.0f);

        // Tapping the degree label does nothing, so the angle can only be changed from the wheel.
        this.degreeButton.setOnClickListener(NoOpCropListener.instance);

        // [BƯỚC 5] DecimalFormat để hiển thị kích thước crop (số nguyên)
        this.decimalFormat = new DecimalFormat("0");

        // [BƯỚC 6] Gắn listeners cho các button chính
        this.doneButton.setOnClickListener(new ActionClickListener(this));
        this.rotateButton.setOnClickListener(new ToolClickListener(this));
        this.resetButton.setOnClickListener(new MenuClickListener(this));
        this.resolutionText.setOnClickListener(new ResolutionClickListener(this));
        this.cancelButton.setOnClickListener(new MultiActionClickListener(this));

        // [BƯỚC 7] Setup RecyclerView cho ratio selector (horizontal orientation)
        RecyclerView recyclerView = this.ratioRecycler;
        ItemAdapter itemAdapter2 = this.ratioAdapter;
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) linearLayoutManager).setOrientation(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(itemAdapter2);

        // [BƯỚC 8] Lấy image path từ Intent → load bitmap
        this.imagePath = getIntent().getExtras().getString("path");
        final Bitmap loaded = AppUtils.decodeRotatedBitmap(this.imagePath);
        final int maxWidthLimit = EditActivity.bannerHeight;

        this.bitmap = loaded;
        int width = getResources().getDisplayMetrics().widthPixels;
        int imageHeight = getResources().getDisplayMetrics().heightPixels;


        // [BƯỚC 9] Setup ad banner nếu có
        if (AdHelper.shouldShowAds()) {
            // Banner height in pixels for this screen density. The container is given this height
            // before the ad loads, so the space is reserved. adHeight stays 0 when ads are off.
            this.adHeight = AdSize.BANNER.getHeightInPixels(this);
            findViewById(R.id.fml_crop_sponsored).getLayoutParams().height = this.adHeight;
            AdManager.showDefaultBanner(this, (ViewGroup) findViewById(R.id.fml_crop_sponsored), 1);
        }

        // [BƯỚC 10] Setup UCropView (custom crop view container)
        this.cropView = (UCropView) findViewById(R.id.ucropView);

        // [BƯỚC 11] Lấy GestureCropImageView, tắt xoay bằng cử chỉ
        this.cropImageView = this.cropView.getCropImageView();
        // Rotation by two-finger gesture is off; the angle is controlled only by degreeWheel.
        this.cropImageView.setRotateEnabled(false);

        // [BƯỚC 12] Lấy OverlayView — vùng crop
        this.overlayView = this.cropView.getOverlayView();

        // [BƯỚC 13] Listen transform events từ GestureCropImageView
        this.cropImageView.setTransformImageListener(this.transformListener);

        // [BƯỚC 14] Load ảnh vào GestureCropImageView
        try {
            // The image is decoded off the main thread and capped at the view's maximum bitmap
            // size on both axes. LoadCallback receives the result. A failure while starting the
            // load is only logged.
            GestureCropImageView gestureCropImageView = this.cropImageView;
            Uri inputUri = Uri.fromFile(new File(this.imagePath));  // ảnh nguồn từ file path
            Uri outputUri = Uri.fromFile(new File("/data/data/sweet.snap.face.camera.art/files/asdd.png"));
            int maxBitmapSize = gestureCropImageView.getMaxBitmapSize();
            BitmapLoader.decodeInBackground(gestureCropImageView.getContext(), inputUri, outputUri,
                    maxBitmapSize, maxBitmapSize, new LoadCallback(gestureCropImageView));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // [BƯỚC 15] Callback khi user zoom/scale ảnh
        this.cropImageView.setScaleListener(new ViewCallbacks(this));

        // [BƯỚC 16] Chạy PostLayoutTask sau 200ms
        new Handler().postDelayed(new PostLayoutTask(this), 200);
    }

    /**
     * [MVP PATTERN] Khởi tạo presenter.
     */
    @Override
    public void initViews() {
        // initData checks this with requireNonNull, so it must be created first.
        this.presenter = new CropPresenter(this, this);
    }

    /** [MVP PATTERN] Return layout res - R.layout.crop_activity. */
    @Override
    public int getLayoutRes() {
        return R.layout.crop_activity;
    }

    @Override
    public ResultListener createPresenter() {
        return this.presenter;
    }

    @Override
    public EffectRouter createView() {
        return this;
    }

    // [HELPERS]

    /** Animate image về wrapScale (200ms) khi scale hiện tại > wrapScale. */
    public final void animateToWrapScale() {
        // Only the first call captures the baseline. Later calls keep using it, even if the crop
        // view's scale has changed since then.
        if (this.wrapScale == 0.0f) this.wrapScale = this.cropImageView.getCurrentScale();

        this.currentScale = this.cropImageView.getCurrentScale();
        // Only a zoom beyond the baseline is animated back. An equal or smaller scale leaves the
        // image as it is.
        if (this.currentScale > this.wrapScale) {
            // Tạo animator: currentScale → wrapScale trong 200ms
            ValueAnimator animator = ValueAnimator.ofFloat(this.currentScale, this.wrapScale);
            animator.setDuration(200);

            animator.addUpdateListener(new CropAnimationUpdater(this));

            // Listener khi animation xong → fit image trong crop bounds
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Once the scale animation ends, the image is refitted to the crop bounds, so
                    // the zoom-out cannot leave empty space inside the crop area.
                    CropActivity.this.cropImageView.setImageToWrapCropBounds(true);
                }
            });
            animator.start();
        }
    }

    /** Update degree display text. */
    public final void setDegreeText(float degree) {
        // One decimal place, e.g. 12.345 shows as "12.3°". Locales that use a comma separator show
        // "12,3°".
        this.degreeButton.setText(String.format(Locale.getDefault(), "%.1f°", degree));
    }

    /** Show dialog để nhập custom width/height cho crop area. */
    public final void showRatioDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View inflate = layoutInflater.inflate(R.layout.dialog_ratio, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        EditText editText = (EditText) inflate.findViewById(R.id.edtWidth);
        EditText editText2 = (EditText) inflate.findViewById(R.id.edtHeight);

        // Hiển thị kích thước hiện tại của crop area
        editText.setText(String.valueOf(this.decimalFormat.format((double) (this.overlayView.getCropViewRect().width() / this.cropImageView.getCurrentScale()))));
        editText2.setText(String.valueOf(this.decimalFormat.format((double) (this.overlayView.getCropViewRect().height() / this.cropImageView.getCurrentScale()))));

        builder.setView(inflate);
        // The listener reads both fields only when Ok is pressed. Cancel closes the dialog and
        // changes nothing.
        builder.setPositiveButton("Ok", new AspectRatioApplyListener(this, editText, editText2));
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /** Cập nhật resolutionText hiển thị kích thước crop hiện tại (w x h). */
    public final void updateResolutionText() {
        // Kích thước vùng crop chia cho scale hiện tại
        this.resolutionText.setText(
            this.decimalFormat.format((double) (this.overlayView.getCropViewRect().width() / this.cropImageView.getCurrentScale())) +
            " x " +
            this.decimalFormat.format((double) (this.overlayView.getCropViewRect().height() / this.cropImageView.getCurrentScale()))
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
