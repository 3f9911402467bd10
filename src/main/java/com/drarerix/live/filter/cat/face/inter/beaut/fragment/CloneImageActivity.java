/*
 * Builds a full-screen clone-editing screen: it reads an image path from the launching intent's
 * extras, decodes the image and hands the bitmap to a DrawView placed beneath the other controls
 * in the layout container. A four-entry tool grid switches the view's mode, and its last entry
 * restores the original bitmap and trims the undo history to its first entry. Size and hardness
 * seek bars are seeded from the view's current values before their change listeners are attached.
 * When ads are enabled, the banner height shrinks the area the image is fitted into.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.bramerel.editor.view.CircleSizePaint;
import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.ads.tasks.MenuClickListener;
import app.ads.tasks.ToolClickListener;
import app.brush.DrawView;
import app.crop.AlertDialogs;
import app.editor.CanvasTouchListener;
import app.editor.CloneHardnessSeekListener;
import app.editor.CloneStrokeSeekListener;
import app.editor.ui.MenuItem2;
import app.editor.ui.MultiActionClickListener;
import app.ads.state.AdHelper;
import app.util.MatrixUtils;
import math.scale.RatioMath;
import app.menu.MenuAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class CloneImageActivity extends AppCompatActivity  {
    public static final int INITIAL_VALUE = 0;

    /**
     * Decoded from the intent's path; the DrawView is built on this bitmap and the fit matrix is
     * computed from its size.
     */
    public Bitmap sourceBitmap;
    public int screenWidth;
    public int screenHeight;
    public DrawView paintView;
    /**
     * Stays 0 unless ads are shown; then it holds the banner's pixel height, which is also
     * subtracted from the space the image is fitted into.
     */
    public int adHeight = 0;
    public RelativeLayout container;
    public ImageButton cancelButton;
    public ImageButton undoButton;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public TextView sizeText;
    public TextView hardnessText;
    public ImageButton demoButton;
    public ImageButton applyButton;
    public ProgressBar progressBar;
    public View maskView;
    public RecyclerView menuView;
    public CircleSizePaint circleSizePaint;
    public MenuAdapter menuAdapter;
    public List<MenuItem2> menuItems;
    /**
     * Created during field initialization, so it already exists when onCreate hands it to the
     * adapter.
     */
    public MenuAdapter.EditListener menuListener = new ToolSelectListener();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws, so
        // this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_clone_image);

        String FilePath = "";
        if (this.getIntent() == null || this.getIntent().getExtras() == null) {
            finish();
        } else {
            // The image location comes only from the "path" string extra.
            FilePath = this.getIntent().getExtras().getString("path");
        }
        Bitmap bitmap = AppUtils.decodeRotatedBitmap(FilePath);
        int bannerHeight = EditActivity.bannerHeight;

        sourceBitmap = bitmap;
        // Pixel dimensions of the display, used below to size the area the image is fitted into.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        if (AdHelper.shouldShowAds()) {
            adHeight = AdSize.BANNER.getHeightInPixels(this);
            // The banner container is resized to the exact banner height before the ad is placed
            // in it.
            findViewById(R.id.fml_clone_sponsored).getLayoutParams().height = adHeight;
            AdManager.showDefaultBanner(this, (ViewGroup) findViewById(R.id.fml_clone_sponsored),1);
        }
        container = findViewById(R.id.layout);
        cancelButton = findViewById(R.id.button_cancel_action);
        undoButton = findViewById(R.id.btnUndo);
        applyButton = findViewById(R.id.button_apply_action);
        sizeSeekBar = findViewById(R.id.skbSize);
        hardnessSeekBar = findViewById(R.id.skbHardness);
        sizeText = findViewById(R.id.tvSizeCount);
        hardnessText = findViewById(R.id.tvHardnessCount);
        demoButton = findViewById(R.id.btnDemo);
        applyButton = findViewById(R.id.button_apply_action);
        progressBar = findViewById(R.id.progressSave);

        circleSizePaint = findViewById(R.id.circleSize);
        // The brush-size circle and the mask start hidden; the mask is handed to the DrawView
        // further down.
        circleSizePaint.setShow(false);
        maskView = findViewById(R.id.mask);
        maskView.setVisibility(View.INVISIBLE);

        menuView = findViewById(R.id.rcvMenu);
        // Four columns match the four tools added below, so they lay out in a single row.
        menuView.setLayoutManager(new GridLayoutManager(this, 4));
        menuView.setHasFixedSize(true);
        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(R.drawable.ic_freecrop_selection_newpic, R.drawable.ic_freecrop_selection_newpic, getString(R.string.selection)));
        menuItems.add(new MenuItem2(R.drawable.ic_brush_custom_newpic, R.drawable.ic_brush_custom_newpic, getString(R.string.brush)));
        menuItems.add(new MenuItem2(R.drawable.ic_sticker_eraser_newpic, R.drawable.ic_sticker_eraser_newpic, getString(R.string.eraser)));
        menuItems.add(new MenuItem2(R.drawable.ic_sticker_skew_reset_newpic, R.drawable.ic_sticker_skew_reset_newpic, getString(R.string.clear)));
        menuAdapter = new MenuAdapter(menuItems, this);
        menuAdapter.listener = menuListener;
        menuView.setAdapter(menuAdapter);
        // The first tool, selection, starts out as the chosen one.
        menuAdapter.selectItem(0);
        cancelButton.setOnClickListener(new ToolClickListener(this));
        undoButton.setOnClickListener(new MenuClickListener(this));
        demoButton.setOnTouchListener(new CanvasTouchListener(this));
        applyButton.setOnClickListener(new MultiActionClickListener(this));

        paintView = new DrawView(this, sourceBitmap);
        paintView.setMask(maskView);
        // Fit the image into the screen area left above the 172dp bottom panel and the banner
        paintView.setupMatrix(MatrixUtils.fitMatrix(sourceBitmap, screenWidth,
                (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 172.0F, getResources().getDisplayMetrics()) - adHeight)));
        // Index 0 puts the canvas first among the container's children, so the other controls in
        // the container draw over it.
        container.addView(paintView, 0);

        // Maps the eraser width from a 0 to 128 range onto 0 to 100 progress, e.g. width 64 gives
        // (64 * 100 / 128) = 50.
        sizeSeekBar.setProgress((int) ((paintView.getWidthEraser() - 0.0F) * 100.0F / 128.0F));
        // Hardness already uses a 0 to 100 scale, so progress equals the value, e.g. 40 gives 40.
        hardnessSeekBar.setProgress((int) ((paintView.getHardnessErser() - 0.0F) * 100.0F / 100.0F));

        // "0.###" prints at most three decimals and drops trailing zeros, so 32.0 shows as "32"
        // and 12.5 as "12.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.###");
        sizeText.setText(decimalFormat.format(paintView.getWidthEraser()) + " px");
        hardnessText.setText(decimalFormat.format(paintView.getHardnessErser()) + " %");
        sizeSeekBar.setOnSeekBarChangeListener(new CloneStrokeSeekListener(this));
        hardnessSeekBar.setOnSeekBarChangeListener(new CloneHardnessSeekListener(this));
    }
    /**
     * Hands RatioMath.scaleAndOffset the span of the range (maxLinear - minLinear), the raw value,
     * the constant 100 that matches the 0 to 100 progress scale used in onCreate, and minLinear.
     */
    public float scaleValue(int rawValue, float minLinear, float maxLinear) {
        return RatioMath.scaleAndOffset(maxLinear - minLinear, rawValue, 100.0F, minLinear);
    }

    /**
     * Back does not leave at once: a discard-changes dialog is shown, and only its click listener
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        AlertDialogs.showAlertDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CloneImageActivity.this.finish();
                // Called right after finish so the closing uses fade animations.
                CloneImageActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Maps tool positions 0 to 3 onto DrawView modes -1 to -4; any other position is ignored.
     */
    public class ToolSelectListener implements MenuAdapter.EditListener {

        @Override
        public void onItemSelected(int id) {
            switch (id) {
                case 0:
                    paintView.setMode(-1);
                    break;
                case 1:
                    paintView.setMode(-2);
                    break;
                case 2:
                    paintView.setMode(-3);
                    break;
                case 3:
                    paintView.setMode(-4);
                    DrawView view = paintView;
                    // Restore the original image and keep only the first history entry
                    view.currentBitmap = Bitmap.createBitmap(view.originalBitmap);
                    view.resetDrawing();
                    view.updateCanvas();
                    // get(0) needs the history to hold at least one entry; that first entry is
                    // kept while all later ones are dropped.
                    Bitmap first = view.bitmapHistory.get(0);
                    view.bitmapHistory.clear();
                    view.bitmapHistory.add(first);
                    // Forces a redraw so the restored image appears immediately.
                    view.invalidate();
                    break;
            }
        }
    }   }
