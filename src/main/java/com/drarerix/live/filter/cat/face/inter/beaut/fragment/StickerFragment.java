/*
 * Shows a base picture on a pan-and-zoom canvas and lets the user lay image stickers over it. Each
 * sticker is loaded from an asset or a file and can be edited through tool panels for opacity,
 * blur, flip, rotation, skew, colour and erasing. On Done, the picture and every sticker are
 * rendered into one bitmap, which goes either to a callout fragment or to the edit activity. The
 * shared imageMatrix drives both the canvas drawing and, through buildMatrix and updateStickers,
 * the placement of overlay children. sourceBitmap must be assigned before onCreateView, because
 * only then are the canvas and sticker container created. Back presses close one open panel at a
 * time before leaving the screen.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bramerel.editor.features.picphoto.view.TextStickerFrameLayout;
import com.bramerel.editor.sticker.StickerData;
import com.bramerel.editor.view.CircleSizePaint;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.ads.tasks.ActionTask;
import app.ads.tasks.ChainedCallback;
import app.ads.tasks.ViewCallbacks;
import app.blend.ColorCalloutAdapter;
import app.blend.StickerEditor;
import app.decor.DecorateView;
import app.eraser.CoverEraserView;
import app.editor.AnimatorUpdateDispatcher;
import app.editor.BaseMvpFragment;
import app.editor.ScaleUpdater;
import app.editor.StickerActionListener;
import app.editor.StickerAdjustClick;
import app.editor.StickerChildHierarchyListener;
import app.editor.StickerClickListener;
import app.editor.StickerEditListener;
import app.editor.StickerHardnessSeekListener;
import app.editor.StickerOpacityClick;
import app.editor.StickerRotateClick;
import app.editor.StickerScaleAnimationUpdater;
import app.editor.StickerSizeSeekListener;
import app.editor.StickerToolListener;
import app.editor.TintUtils;
import app.editor.TranslateYUpdater;
import app.filter.PostLayoutTask;
import app.gallery.StickerPresenter;
import app.editor2.ColorItem;
import app.perspective.EraserBrush;
import app.perspective.PerspectiveCropView;
import app.perspective.StickerView;
import app.ui.editor.ResultCallback;
import editor.overlay.StickerCallback;
import editor.overlay.TextTag;
import app.util.MathUtils;
import app.util.MatrixUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sweet.snap.face.camera.art.R;

/**
 * Acts as its own MVP view: createView returns this, and bindViews builds the presenter with this
 * fragment as its view.
 */
public class StickerFragment extends BaseMvpFragment<StickerEditor, StickerPresenter> implements StickerEditor, ResultCallback {

    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    @BindView(R.id.txtEraser)
    public TextView txtEraser;
    @BindView(R.id.textReDraw)
    public TextView textReDraw;
    @BindView(R.id.textZoom)
    public TextView textZoom;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.imvReDraw)
    public ImageView imvReDraw;
    @BindView(R.id.imvZoom)
    public ImageView imvZoom;
    @BindView(R.id.reColor)
    public RecyclerView reColor;
    @BindView(R.id.skbStickerOpacity)
    public AppCompatSeekBar skbStickerOpacity;
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seekBarSize)
    public SeekBar seekBarSize;
    @BindView(R.id.circleSizePaint)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.sbBlurSticker)
    public AppCompatSeekBar sbBlur;
    @BindView(R.id.btZoom)
    public LinearLayout btZoom;
    @BindView(R.id.layoutBottomSticker)
    public FrameLayout layoutBottomSticker;
    /**
     * A non-null value marks an open eraser session; confirmDiscard, applyChanges and the undo,
     * redo and tool buttons check it before acting, and applyChanges sets it back to null.
     */
    public EraserBrush eraserBrush;
    public PerspectiveCropView perspectiveView;
    /**
     * Read from the "from" argument, defaulting to "editActivity"; the Done button compares it
     * with "callout" to choose where the rendered bitmap goes.
     */
    public String source;
    public FragmentActivity hostActivity;
    public Context context;
    public String defaultTitle;
    public String title;
    public StickerPresenter stickerPresenter;
    @BindView(R.id.imvEraserll)
    public LinearLayout imvEraserll;
    @BindView(R.id.imvReDrawll)
    public LinearLayout imvReDrawll;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Set in onCreateView to 140 dp in pixels, so at density 2.75 it is 385 px; updateBounds
     * subtracts it from the view height to get bottomLimit.
     */
    public float bottomMenuHeight;
    /**
     * The base picture; onCreateView builds the canvas and finds the sticker container only when
     * this is already set, and CanvasView reads its size in its constructor.
     */
    public Bitmap sourceBitmap;
    /**
     * Maps source-bitmap pixels to canvas coordinates; fitImage rebuilds it, gestures and
     * setScaleMatrix change it, and buildMatrix copies it for sticker syncing.
     */
    public Matrix imageMatrix;
    /**
     * Rebuilt by fitImage as baseScale followed by the (offsetX, offsetY) translation.
     */
    public Matrix displayMatrix;
    public Matrix overlayMatrix;
    /**
     * Decoded once, the first time onItemChanged runs, and handed to every StickerView created
     * afterwards.
     */
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;

    @BindView(R.id.layoutNavigation)
    public LinearLayout applyHeader;
    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonDone)
    public View buttonDone;
    @BindView(R.id.buttonUndo)
    public View buttonUndo;
    @BindView(R.id.buttonRedo)
    public View buttonRedo;

    @BindView(R.id.rcy_topic_sticker)
    public RecyclerView rcyTopicSticker;
    @BindView(R.id.btnShopSticker)
    public ImageButton btnShopSticker;

    @BindView(R.id.ll_sticker)
    public RelativeLayout llShop;
    @BindView(R.id.btnBackColor)
    public ImageButton btnBackColor;
    @BindView(R.id.rcyDetails)
    public RecyclerView rcyDetails;

    public TextStickerFrameLayout stickerContainer;
    @BindView(R.id.flEraserSticker)
    public FrameLayout flEraserSticker;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    @BindView(R.id.llEraser)
    public ConstraintLayout llEraser;
    @BindView(R.id.llAdjust)
    public ConstraintLayout llAdjust;
    @BindView(R.id.llEffect)
    public ConstraintLayout llEffect;
    @BindView(R.id.llRotate)
    public ConstraintLayout llRotate;
    @BindView(R.id.llBlur)
    public ConstraintLayout llBlur;
    @BindView(R.id.llSkew)
    public ConstraintLayout llSkew;
    @BindView(R.id.llColor)
    public ConstraintLayout llColor;
    @BindView(R.id.llTransparent)
    public ConstraintLayout llTransparent;
    @BindView(R.id.llOptionMenu)
    public ConstraintLayout llOptionMenu;
    @BindView(R.id.resetSkew)
    public ConstraintLayout resetSkew;
    @BindView(R.id.llOptionSkew)
    public ConstraintLayout llOptionSkew;
    @BindView(R.id.llOptionTransparent)
    public ConstraintLayout llOptionTransparent;
    @BindView(R.id.llOptionRotate)
    public ConstraintLayout llOptionRotate;
    @BindView(R.id.llOptionBlur)
    public ConstraintLayout llOptionBlur;
    @BindView(R.id.llOptionColor)
    public ConstraintLayout llOptionColor;
    @BindView(R.id.llOptionEraser)
    public LinearLayout llOptionEraser;
    @BindView(R.id.llStickerGroup)
    public ConstraintLayout llStickerGroup;
    @BindView(R.id.btnPiker)
    public ImageButton btnPicker;
    @BindView(R.id.doneViewSkew)
    public ImageButton doneSkew;
    @BindView(R.id.doneViewEraser)
    public View doneEraser;
    @BindView(R.id.doneViewTransparent)
    public ImageButton doneTransparent;
    @BindView(R.id.doneBlur)
    public ImageButton doneBlur;
    @BindView(R.id.doneViewRotate)
    public ImageButton doneRotate;

    @BindView(R.id.buttonHorizontal)
    public ImageButton buttonHorizontal;
    @BindView(R.id.buttonVertical)
    public ImageButton buttonVertical;
    @BindView(R.id.buttonRotateLeft)
    public ImageButton buttonRotateLeft;
    @BindView(R.id.buttonRotateRight)
    public ImageButton buttonRotateRight;

    /**
     * Filled with the display size in onCreateView, then replaced by the canvas's own size in
     * onSizeChanged, so later fits use the view area.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Holds the sticker the tools act on; it is set on selection and cleared on deselection only
     * while no option panel is open.
     */
    public StickerView selectedSticker;
    /**
     * Holds the most recently created or selected sticker, which is why onItemChanged can still
     * see the previous one when a decode fails.
     */
    public StickerView stickerView;

    /**
     * Keeps the undo and redo buttons enabled only while the eraser has something to undo or redo.
     */
    public EraserBrush.EraserListener eraserListener = new EraserBrush.EraserListener() {
        @Override
        public void onUndoRedoChanged(boolean canUndo, boolean canRedo) {
            buttonUndo.setEnabled(canUndo);
            buttonRedo.setEnabled(canRedo);
        }
    };

    /**
     * One shared listener instance is attached to every StickerView this fragment creates.
     */
    public StickerView.EditModeListener stickerListener = new StickerView.EditModeListener() {
        @Override
        public void onStickerSelected(StickerView sticker) {
            selectedSticker = sticker;
            // The tools work on stickerView, so it follows the selection.
            stickerView = sticker;
            // Ẩn panel chọn sticker khi đã chọn được 1 sticker để chỉnh sửa
            layoutBottomSticker.setVisibility(View.INVISIBLE);
            // Puts the shop button back to its closed look, so it matches the sticker panel that
            // was just hidden.
            btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
            TintUtils.applyMainTint(hostActivity, btnShopSticker);
            stickerMenuShown = false;
            // If a sub-panel such as opacity or colour is open, it stays in place when another
            // sticker is tapped; only otherwise is the general option menu shown.
            if (!isOptionPanelVisible()) {
                showStickerMenu();
            }
        }
        @Override
        public void onStickerAdded(Bitmap bitmap, Matrix matrix) {
            // Builds a new StickerView from the bitmap and matrix it is given, with the same
            // delete and zoom icons and empty strings for both text arguments.
            stickerView = new StickerView(getContext(), bitmap, null, deleteIcon, zoomIcon, "", "", 2131230999, 2131231096, 2131231269);
            stickerView.setTextAndStickerSelectedListner(new StickerCallback(stickerContainer));
            stickerView.setStickerViewEditModeListener(stickerListener);
            // The given matrix itself is shifted, so the new sticker appears 100 px to the right
            // of the placement passed in, and the caller's matrix changes too.
            matrix.postTranslate(100, 0);
            stickerView.setMatix(matrix);
            // Selecting before addView means selectSticker only clears the existing children, and
            // then marks this one.
            selectSticker(stickerView);
            stickerContainer.addView(stickerView);
            // Records the sticker's bitmap under its view as it stands at the moment it is added.
            stickerBitmaps.put(stickerView, stickerView.getSavedStickerBitmap());
        }

        @Override
        public void onStickerDeselected(StickerView sticker) {
            // Deselection is ignored while an option panel is open, so that panel keeps the
            // sticker it is editing.
            if (!isOptionPanelVisible()) {
                selectedSticker = null;
                hideOptionMenus();
                buttonDone.setVisibility(View.VISIBLE);
                llOptionMenu.setVisibility(View.INVISIBLE);
                // Raises the sticker picker layer above its siblings again once no sticker is
                // selected.
                layoutBottomSticker.bringToFront();
            }
        }
    };
    /**
     * One listener serves both the opacity and blur bars, and tells them apart by view id.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar.getId() == R.id.skbStickerOpacity) {
                // Values of 25 or less are ignored, so dragging down to 10 leaves the sticker at
                // the last alpha above 25 that was applied.
                if (progress > 25 && selectedSticker != null) {
                    selectedSticker.setBitmapAlpha(progress);
                }
            } else if (seekBar.getId() == R.id.sbBlurSticker) {
                if (selectedSticker != null) {
                    // Progress is divided by four and clamped to 0..25; for example, progress 60
                    // gives radius 15 and progress 120 gives 30, which is cut to 25.
                    float blur = (float) progress / 4;
                    if (blur > 25)
                        blur = 25;
                    if (blur < 0)
                        blur = 0;
                    selectedSticker.setBlurSticker((int) blur);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * -1 selects the normal fit-and-draw path in fitImage, drawContent and renderBitmap;
     * renderBitmap requires this value.
     */
    public int mode = -1;
    /**
     * A single shared instance that buildMatrix overwrites and returns on every call, so callers
     * always receive this same object.
     */
    public Matrix resultMatrix = new Matrix();
    /**
     * Reset before every use in buildMatrix, so concatenating it leaves resultMatrix unchanged.
     */
    public Matrix offsetMatrix = new Matrix();
    /**
     * The alpha given back to the selected sticker when the opacity panel is discarded, undoing
     * the seek bar's preview.
     */
    public int stickerAlpha = 255;
    public CanvasView canvasView;
    public boolean stickerMenuShown = true;

    /**
     * Counts only the opacity, rotate, blur and colour panels; the skew and eraser panels are not
     * checked here.
     */
    public final boolean isOptionPanelVisible() {
        return llOptionTransparent.getVisibility() == View.VISIBLE
                || llOptionRotate.getVisibility() == View.VISIBLE
                || llOptionBlur.getVisibility() == View.VISIBLE
                || llOptionColor.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns whatever bindViews stored, so bindViews has to have run first.
     */
    @Override
    public StickerPresenter createPresenter() {
        return stickerPresenter;
    }

    /**
     * Each back press closes one layer, checked in this order: sticker picker, eraser, opacity,
     * rotate, skew, blur, colour. The first match returns, and only when none is open does the
     * base class handle it.
     */
    @Override
    public void confirmDiscard() {
        if (layoutBottomSticker.getVisibility() == View.VISIBLE) {
            // Đóng gọn thanh chọn Sticker nếu thấy
            layoutBottomSticker.setVisibility(View.INVISIBLE);
            stickerMenuShown = false; // Đặt lại trạng thái
            btnShopSticker.setImageResource(R.drawable.ic_sticker_newpic);
            TintUtils.applyMainTint(hostActivity, btnShopSticker);
            return;
        }

        // Leaving the eraser with false closes the session without keeping its bitmap, and only
        // the brush's alpha is copied back.
        if (eraserBrush != null) {
            ((StickerFragment) stickerPresenter.view).applyChanges(false);
            ((StickerFragment) stickerPresenter.view).showStickerMenu();
            return;
        }

        // The presenter's view is this fragment, since bindViews passed this, so the casts reach
        // the same instance.
        if (llOptionTransparent.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            selectedSticker.drawControls = true;
            selectedSticker.invalidate();
            ((StickerFragment) stickerPresenter.view).showStickerMenu();
            ((StickerFragment) stickerPresenter.view).showDoneButton();
            // Restores the saved alpha so that leaving the panel drops any opacity preview.
            StickerFragment fragment = (StickerFragment) stickerPresenter.view;
            StickerView sticker = fragment.selectedSticker;
            if (sticker != null) {
                sticker.setBitmapAlpha(fragment.stickerAlpha);
            }
            fragment.btnShopSticker.setVisibility(View.VISIBLE);
            return;
        }

        // Turns the sticker's handles back on and leaves the panel switch to the presenter.
        if (llOptionRotate.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            selectedSticker.drawControls = true;
            selectedSticker.invalidate();
            stickerPresenter.showStickerPanel();
            return;
        }

        // For skew, the presenter commits the sticker state rather than reverting it.
        if (llOptionSkew.getVisibility() == View.VISIBLE) {
            stickerPresenter.commitSticker();
            return;
        }

        // Hides every sub-panel, then shows the general option menu again.
        if (llOptionBlur.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            selectedSticker.drawControls = true;
            selectedSticker.invalidate();
            hideOptionMenus();
            showStickerMenu();
            return;
        }

        if (llOptionColor.getVisibility() == View.VISIBLE) {
            btnShopSticker.setVisibility(View.VISIBLE);
            selectedSticker.drawControls = true;
            selectedSticker.invalidate();
            llOptionColor.setVisibility(View.INVISIBLE);
            showStickerMenu();
            return;
        }
        // Reached only when no picker or panel is open.
        super.confirmDiscard();
    }

    /**
     * Creates the sticker list fragment, passes title and defaultTitle as arguments, and registers
     * this fragment as its listener so results come back here.
     */
    @Override
    public void initData() {
        String title = this.title;
        String defaultTitle = this.defaultTitle;
        app.filter.StickerFragment frament = new app.filter.StickerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("defaultTitle", defaultTitle);
        frament.setArguments(args);

        frament.listener = this;
        hostActivity.getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_list_sticker, frament)
                .commit();
        // Raised after the list is added, so the shop button and its layout stay drawn above the
        // new fragment.
        btnShopSticker.bringToFront();
        llShop.bringToFront();

    }

    /**
     * Attaches the tool listeners. The same listener class is reused with different integer codes
     * for different buttons, so each code decides which action that class runs.
     */
    @Override
    public void initViews() {
        context = getActivity();
        new ArrayList<>();
        new ArrayList<>();
        circleSizePaint.setShow(false);
        llSkew.setOnClickListener(new StickerEditListener(this, 0));
        llEraser.setOnClickListener(new StickerActionListener(this, 1));
        llBlur.setOnClickListener(new StickerToolListener(this, 1));
        llTransparent.setOnClickListener(new StickerOpacityClick(this, 1));
        llAdjust.setOnClickListener(new StickerAdjustClick(this, 1));
        llEffect.setOnClickListener(new StickerClickListener(this, 1));
        llRotate.setOnClickListener(new StickerRotateClick(this, 1));
        resetSkew.setOnClickListener(new StickerEditListener(this, 2));
        llColor.setOnClickListener(new StickerActionListener(this, 2));
        btnPicker.setOnClickListener(new StickerToolListener(this, 2));
        btnBackColor.setOnClickListener(new StickerActionListener(this, 0));
        btnShopSticker.setOnClickListener(new StickerToolListener(this, 0));
        skbStickerOpacity.setOnSeekBarChangeListener(seekListener);
        sbBlur.setOnSeekBarChangeListener(seekListener);
        doneSkew.setOnClickListener(new StickerOpacityClick(this, 0));
        doneEraser.setOnClickListener(new StickerAdjustClick(this, 0));
        doneTransparent.setOnClickListener(new StickerClickListener(this, 0));
        doneBlur.setOnClickListener(new StickerRotateClick(this, 0));
        doneRotate.setOnClickListener(new StickerEditListener(this, 1));
        seekBarHardness.setOnSeekBarChangeListener(new StickerHardnessSeekListener(this));
        seekBarSize.setOnSeekBarChangeListener(new StickerSizeSeekListener(this));
        // Position 0 of the colour list is the preselected "none" entry, so colour i from the
        // resource array sits at adapter position i + 1.
        String[] colors = getResources().getStringArray(R.array.list_colors);
        stickerItems.add(new TextTag("none", true));

        for (int i = 0; i < colors.length; i++) {
            stickerItems.add(new TextTag(colors[i], false));
        }

        colorAdapter = new ColorCalloutAdapter(stickerItems);
        colorAdapter.selectListener = new ChainedCallback(this);
        colorAdapter.noneTintColor = R.color.gray;
        colorAdapter.selectBackgroundRes = R.drawable.selected_color_stroke_gray;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, which gives a single swipeable row of
        // swatches.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 0, false);
        reColor.setLayoutManager(layoutManager);
        reColor.setAdapter(colorAdapter);
        applyHeader.bringToFront();
    }

    /**
     * Filled in initViews with no clearing first, so each call to initViews appends another full
     * set.
     */
    public List<TextTag> stickerItems = new ArrayList<>();
    public ColorCalloutAdapter colorAdapter;

    /**
     * Closes the eraser session. With true, the erased bitmap becomes the sticker's source and
     * effect, skew, blur and colour are reset to 0; in both cases the brush's alpha is copied to
     * the sticker.
     */
    public void applyChanges(boolean newChanges) {
        btnShopSticker.setVisibility(View.VISIBLE);
        if (eraserBrush == null) {
            return;
        }

        // The reset settings were chosen for the old bitmap, so they are cleared when the erased
        // one replaces it.
        if (newChanges) {
            selectedSticker.setStickerSource(eraserBrush.getSourceBitmap());
            selectedSticker.effectIndex = 0;
            selectedSticker.skewX = 0f;
            selectedSticker.skewY = 0f;
            selectedSticker.blurRadius = 0;
            selectedSticker.colorIndex = 0;
        }
        selectedSticker.setBitmapAlpha(eraserBrush.getBitmapAlpha());
        flEraserSticker.setVisibility(View.GONE);
        // The brush view is removed and the field nulled, which is what the other methods read as
        // the session being over.
        flEraserSticker.removeView(eraserBrush);
        eraserBrush = null;
        buttonRedo.setVisibility(View.INVISIBLE);
        buttonUndo.setVisibility(View.INVISIBLE);
        showEraserTab();
        buttonDone.setVisibility(View.VISIBLE);
        Matrix originalMatrix = selectedSticker.getStickerMatrix();

        MatrixUtils.getTranslateX(originalMatrix);
        float[] values = new float[9];
        originalMatrix.getValues(values);
        float centerY = values[Matrix.MTRANS_Y];

    }

    /**
     * Reads the arguments: title falls back to defaultTitle, and source falls back to
     * "editActivity".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        if (getArguments() != null) {
            this.source = getArguments().getString("from", "editActivity");
            this.defaultTitle = getArguments().getString("defaultTitle");
            this.title = getArguments().getString("title", this.defaultTitle);
        }

        // The loading dialog is prepared here but never shown
        Activity activity = getActivity();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_dialog_loading, null);
        dialogBuilder.setView(dialogView);

        LottieAnimationView animationView = dialogView.findViewById(R.id.animation_view);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation("loading.json");
        dialogBuilder.setCancelable(true);
        Dialog loadingDialog = dialogBuilder.create();

        new Handler(Looper.getMainLooper());
        loadingDialog.setCancelable(false);
    }

    /**
     * The root view is kept in rootView, and the canvas and sticker container are wired only when
     * a source bitmap is present.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        this.rootView = view;
        ViewGroup v = (ViewGroup) view;
        // 140 dp converted to pixels with the current display density.
        bottomMenuHeight = 140 * getResources().getDisplayMetrics().density;
        if (sourceBitmap != null) {
            // Lấy kích thước màn hình điện thoại
            WindowManager windowManager = getActivity().getWindowManager();
            // The display size must be stored before CanvasView is built, because its constructor
            // reads screenWidth and screenHeight to fit the picture.
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
            // Tạo mới canvas
            canvasView = new CanvasView(getActivity());
            // The canvas is added as a child of mainEditorView, so the layout gives its real size
            // in onSizeChanged.
            mainEditorView = v.findViewById(R.id.mainEditorView);
            mainEditorView.addView(canvasView);
            ImageView copedImage = v.findViewById(R.id.copedImage);

            CoverEraserView bitmapSaver = new CoverEraserView(getContext(), sourceBitmap, false);

            stickerContainer = v.findViewById(R.id.sticker_view_container);
            // Lets the hierarchy listener react when stickers are added to or removed from the
            // container.
            stickerContainer.setOnHierarchyChangeListener(new StickerChildHierarchyListener(this));
        }
        return view;
    }

    /**
     * Handles the header, eraser tool and transform buttons. The eraser and transform actions do
     * nothing while their target (eraserBrush or selectedSticker) is null.
     */
    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.buttonUndo, R.id.buttonRedo, R.id.imvEraserll,
            R.id.imvReDrawll, R.id.btnZoom, R.id.buttonHorizontal, R.id.buttonVertical, R.id.buttonRotateLeft, R.id.buttonRotateRight})
    public void onViewClicked(View view) {
        SharedPreferences sp = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        int size1 = sp.getInt("size", 50);
        int hardness = sp.getInt("hardness", 50);
        switch (view.getId()) {
            // Undo drops the newest history bitmap, then redraws and refreshes the button states.
            case R.id.buttonUndo: {
                if (eraserBrush != null) {
                    List<Bitmap> history = eraserBrush.bitmapHistory;
                    history.remove(history.size() - 1);
                    eraserBrush.refreshBitmap();
                    eraserBrush.updateButtons();
                    eraserBrush.invalidate();
                }
                break;
            }
            // Redo appends the redo entry whose index equals the current history size; with 3
            // history bitmaps, redoHistory.get(3) becomes the fourth.
            case R.id.buttonRedo: {
                if (eraserBrush != null) {
                    int historySize = eraserBrush.bitmapHistory.size();
                    eraserBrush.bitmapHistory.add(eraserBrush.redoHistory.get(historySize));
                    eraserBrush.refreshBitmap();
                    eraserBrush.updateButtons();
                    eraserBrush.invalidate();
                }
                break;
            }
            case R.id.buttonCancel: {
                removeFromActivity();
                break;
            }
            case R.id.buttonDone: {
                // For a callout, the rendered bitmap is copied and recorded on the fragment tagged
                // "calloutDetailsFrament", and this screen is popped. If that fragment is not
                // found, nothing happens.
                if(source.equals("callout")) {
                CalloutDetailsFragment fragment = (CalloutDetailsFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                if (fragment != null) {
                    Bitmap renderBitmap = canvasView.renderBitmap(canvasView);
                    Bitmap deliverBitmap = Bitmap.createBitmap(renderBitmap);
                    fragment.recordState(deliverBitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                }}else {
                    // Otherwise the edit activity receives the rendering and removes this
                    // fragment; any other host gets only a toast, and nothing is saved.
                    if (AppUtils.isEditActivity(hostActivity)) {
                        Bitmap rendered = canvasView.renderBitmap(canvasView);
                        ((EditActivity) hostActivity).applyEditedBitmap(rendered);
                        ((EditActivity) hostActivity).removeFragment(this);
                    } else
                        Toast.makeText(hostActivity, "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Switches the brush out of zoom into mode 2 and highlights the eraser tab. The tab
            // highlight changes even when no brush exists.
            case R.id.imvEraserll: {
                if (eraserBrush != null) {
                    eraserBrush.setZoomMode(false);
                    eraserBrush.setMode(2);
                }
                showEraserTab();
                break;
            }
            // Switches the brush to mode 3 and highlights the redraw tab, dimming the other two
            // tabs.
            case R.id.imvReDrawll: {
                if (eraserBrush != null) {
                    eraserBrush.setZoomMode(false);
                    eraserBrush.setMode(3);

                }
                TintUtils.applyMainTint(hostActivity, imvEraser);
                TintUtils.applySelectedTint(hostActivity, imvReDraw);
                TintUtils.applyMainTint(hostActivity, imvZoom);
                textReDraw.setTextColor(getResources().getColor(R.color.selected_main));
                txtEraser.setTextColor(getResources().getColor(R.color.text_main));
                textZoom.setTextColor(getResources().getColor(R.color.text_main));
                break;
            }
            // Puts the brush into zoom mode and highlights the zoom tab.
            case R.id.btnZoom: {
                if (eraserBrush != null)
                    eraserBrush.setZoomMode(true);
                TintUtils.applyMainTint(hostActivity, imvEraser);
                TintUtils.applyMainTint(hostActivity, imvReDraw);
                TintUtils.applySelectedTint(hostActivity, imvZoom);
                textReDraw.setTextColor(getResources().getColor(R.color.text_main));
                txtEraser.setTextColor(getResources().getColor(R.color.text_main));
                textZoom.setTextColor(getResources().getColor(R.color.selected_main));
                break;

            }

            // flip(-1, 1) mirrors left-to-right and flip(1, -1) mirrors top-to-bottom.
            case R.id.buttonHorizontal:
                if (selectedSticker != null) {
                    selectedSticker.flip(-1, 1);
                }
                break;
            case R.id.buttonVertical:
                if (selectedSticker != null) {
                    selectedSticker.flip(1, -1);
                }
                break;
            // Turns the selected sticker 90 degrees at a time, negative for left and positive for
            // right.
            case R.id.buttonRotateLeft:
                if (selectedSticker != null) {
                    selectedSticker.rotate(-90);
                }
                break;
            case R.id.buttonRotateRight:
                if (selectedSticker != null) {
                    selectedSticker.rotate(90);
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker;
    }

    @Override
    public StickerEditor createView() {
        return this;
    }

    /**
     * Passes this fragment as the presenter's view, which is what lets confirmDiscard cast
     * presenter.view back to StickerFragment.
     */
    @Override
    public void bindViews() {
        getContext();
        stickerPresenter = new StickerPresenter(this
        );
    }

    /**
     * Clears the selection flag on every StickerView child and then sets it on the given view,
     * leaving at most one child selected. The given view need not be a child yet.
     */
    public void selectSticker(StickerView stickerView) {
        if (stickerContainer != null && stickerContainer.getChildCount() > 0) {
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                View childAt = stickerContainer.getChildAt(i);
                if (childAt != null && (childAt instanceof StickerView)) {
                    ((StickerView) childAt).setViewSelected(false);
                }
            }
        }
        stickerView.setViewSelected(true);
    }

    /**
     * Re-anchors each container child that has a saved matrix: its base matrix is followed by the
     * picture transform. For example, base translate (10, 0) followed by scale 2 sends point (0,
     * 0) to (20, 0).
     */
    public void updateStickers(Matrix matrix) {
        DecorateView currentSticker;
        // The argument is only checked for null; the concatenation uses the field resultMatrix,
        // which is the same object buildMatrix returns.
        if (!(matrix == null || stickerContainer == null || stickerContainer.getChildCount() <= 0)) {
            int childCount = stickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                currentSticker = (DecorateView) stickerContainer.getChildAt(i);
                BaseData data = currentSticker.getData();
                MyMatrix savedMatrix = data.getSavedMatrix();
                if (savedMatrix != null) {
                    // The saved matrix is applied first and is then immediately replaced by base ×
                    // resultMatrix.
                    currentSticker.setMatrix(savedMatrix);
                    MyMatrix myMatrix = new MyMatrix(data.getBaseMatrix());
                    myMatrix.postConcat(resultMatrix);
                    currentSticker.setMatrix(myMatrix);
                    currentSticker.postInvalidate();

                }
            }
        }
        // Eraser children are redrawn so they follow the new picture transform as well.
        if (flEraserSticker != null) {
            for (int i = 0; i < flEraserSticker.getChildCount(); i++) {
                flEraserSticker.getChildAt(i).invalidate();
            }
        }
    }

    public void showDoneButton() {
        buttonDone.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights the eraser tool and dims redraw and zoom; applyChanges calls it so the tab row
     * resets when a session ends.
     */
    public final void showEraserTab() {
        TintUtils.applySelectedTint(hostActivity, imvEraser);
        TintUtils.applyMainTint(hostActivity, imvReDraw);
        TintUtils.applyMainTint(hostActivity, imvZoom);
        txtEraser.setTextColor(getResources().getColor(R.color.selected_main));
        textReDraw.setTextColor(getResources().getColor(R.color.text_main));
        textZoom.setTextColor(getResources().getColor(R.color.text_main));
    }

    /**
     * Because offsetMatrix is reset to identity first, the result equals imageMatrix; a picture
     * scaled by 0.5 and shifted by (40, 100) yields exactly that matrix.
     */
    public Matrix buildMatrix() {
        resultMatrix.reset();
        offsetMatrix.reset();
        resultMatrix.set(imageMatrix);
        resultMatrix.postConcat(offsetMatrix);
        return resultMatrix;
    }

    /**
     * Ẩn toàn bộ option con trong session Sticker
     */
    public final void hideOptionMenus() {
        // INVISIBLE rather than GONE keeps each panel's space in the layout, so the other views do
        // not shift.
        llStickerGroup.setVisibility(View.INVISIBLE);
        llOptionMenu.setVisibility(View.INVISIBLE);
        llOptionEraser.setVisibility(View.INVISIBLE);
        llOptionSkew.setVisibility(View.INVISIBLE);
        llOptionTransparent.setVisibility(View.INVISIBLE);
        llOptionRotate.setVisibility(View.INVISIBLE);
        llOptionBlur.setVisibility(View.INVISIBLE);
        llOptionColor.setVisibility(View.INVISIBLE);
    }

    /**
     * The sticker is fitted to the sticker area and then shrunk to 40% about its own mapped
     * centre, so it stays centred where the fit put it. For a 500x300 bitmap the pivot is point
     * (250, 150) after mapping. Controls stay hidden until the posted task runs after layout.
     */
    public final void setupSticker(StickerView stickerView) {
        // fitToScreen relies on the container's current width and height, so the container must
        // already be laid out.
        Matrix matrix = MatrixUtils.fitToScreen(stickerView.getSavedStickerBitmap(),
                stickerContainer.getWidth(), stickerContainer.getHeight());
        float[] m = new float[2];
        m[0] = stickerView.getSavedStickerBitmap().getWidth() / 2.0f;
        m[1] = stickerView.getSavedStickerBitmap().getHeight() / 2.0f;
        matrix.mapPoints(m);
        matrix.postScale(0.4f, 0.4f, m[0], m[1]);
        stickerView.setMatix(matrix);
        stickerView.setUiListener(new ViewCallbacks(this));
        stickerView.drawControls = false;
        stickerView.invalidate();
        // The posted task runs once the sticker has been through layout, after its handles were
        // hidden above.
        stickerView.post(new PostLayoutTask(this));
    }

    /**
     * Clears every sub-panel first, so the option menu is the only panel left visible.
     */
    public void showStickerMenu() {
        hideOptionMenus();
        llOptionMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the source bitmap through imageMatrix and handles pan and pinch gestures. On release
     * it eases the picture back toward where the touch began, and it produces the final combined
     * bitmap.
     */
    public class CanvasView extends View {
        public final StickerFragment fragment = StickerFragment.this;
        /**
         * The requested output size, which renderBitmap passes to AppUtils.getMemoryLimitedSize
         * before use.
         */
        public int maxDimension = 1280;
        public float defaultSize;
        public RectF contentBounds;
        public RectF mappedBounds = new RectF();
        public RectF baseBounds = new RectF();
        public Paint bitmapPaint;
        public Paint maskPaint;
        public RectF clipRect;
        public RectF scaledBounds;
        public final RectF imageBounds;
        /**
         * The view height minus the toolbar dimension; fitsWidth compares the width-fitted picture
         * height against it.
         */
        public float availableHeight;
        public int rotationDegrees;
        public float imageHeight;
        public float imageWidth;
        public PointF centerPoint;
        public float viewportWidth;
        public float viewWidth;
        public float bottomLimit;
        public Path verticalGuide;

        public Path verticalGuideMapped;
        public Path horizontalGuide;
        public Path horizontalGuideMapped;
        /**
         * The scale that fits the picture in the view, used for displayMatrix and overlayMatrix;
         * fitScale is the same fit computed for imageMatrix.
         */
        public float baseScale;
        public float fitScale;

        public boolean showGuides;
        public RectF viewRect;

        public float zeroOffset;
        public float defaultStroke;

        public Paint guidePaint;

        public int margin;
        public float[] centerBuffer;
        public float offsetX;

        /**
         * A snapshot of the fitted imageMatrix, taken at construction and on every size change;
         * renderBitmap restores it so the output ignores the user's pan and zoom.
         */
        public Matrix initialMatrix;

        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        /**
         * Copied from imageMatrix on each ACTION_DOWN, giving animateBack the scale and
         * translation to return to.
         */
        public Matrix touchDownMatrix;
        /**
         * The midpoint of the last two-finger event, used as the pivot for pinch scaling.
         */
        public float focusX;
        public float focusY;
        /**
         * Holds the scale an animation starts from, and is set just before each scale animator
         * begins.
         */
        public float scaleTarget;
        public float offsetY;
        public float fitOffsetX;
        public float fitOffsetY;
        public float scaledHeight;
        public float minScale;

        /**
         * The order matters: updateBounds and fitImage need screenWidth and bottomMenuHeight from
         * the fragment, and resetGuides runs again once imageWidth and imageHeight are known.
         */
        public CanvasView(Context context) {
            super(context);
            new RectF();
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            clipRect = new RectF();
            new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            centerBuffer = new float[2];
            centerPoint = new PointF();
            verticalGuideMapped = new Path();
            horizontalGuideMapped = new Path();
            showGuides = false;
            viewRect = new RectF();
            zeroOffset = 0;
            defaultStroke = 4;
            margin = 0;
            guidePaint = new Paint();
            rotationDegrees = 0;
            initialMatrix = new Matrix();
            minScale = 1;
            touchDownMatrix = new Matrix();
            scaleTarget = 0;
            verticalGuide = new Path();
            horizontalGuide = new Path();
            // SRC_IN keeps the source only where the destination already has alpha, so anything
            // drawn with this paint is clipped to existing pixels.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            viewportWidth = screenWidth;
            updateBounds();
            fitImage();
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new GestureListener());
            // These sizes are assigned after fitImage, so the guide paths built during
            // updateBounds used zeros and are rebuilt by resetGuides below.
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();
            viewRect.set(0, 0, (float) imageWidth, (float) imageHeight);
            // Dash length is a fortieth of the width and stroke a sixth of that; a width of 1080
            // gives 27 px dashes and a 4.5 px stroke. A width of 0 falls back to 5 for both.
            float dashLength = screenWidth / 40f;
            if (dashLength <= 0) {
                dashLength = 5;
            }
            float strokeWidth = dashLength / 6f;
            if (strokeWidth <= 0) {
                strokeWidth = 5;
            }
            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            resetGuides();
            // Records the fitted placement as the reference that renderBitmap returns to.
            initialMatrix.set(imageMatrix);
            // The task is posted, so it runs after the constructor has finished.
            new Handler().post(new ActionTask(this));
            // Both rectangles are in bitmap pixels; animateBack maps imageBounds into scaledBounds
            // through imageMatrix.
            scaledBounds = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            imageBounds = new RectF(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }

        /**
         * Renders the image and all stickers into a new bitmap limited to the maximum output size.
         */
        public Bitmap renderBitmap(CanvasView view) {
            // Resetting imageMatrix and syncing moves the on-screen picture and its stickers back
            // to the fitted placement before drawing, and that change stays after rendering.
            StickerFragment fragment = view.getFragment();
            fragment.imageMatrix.set(view.initialMatrix);
            view.syncMatrix();
            fragment.getActivity();
            int maxSize = AppUtils.getMemoryLimitedSize(view.maxDimension);
            // Only mode -1 is rendered.
            if (fragment.mode != -1) {
                throw new NullPointerException();
            }
            float width = fragment.sourceBitmap.getWidth();
            float height = fragment.sourceBitmap.getHeight();
            float scale;
            float left;
            // Repeats fitImage's fit; for example, a 2000x1000 bitmap on a 1080-wide viewport gets
            // scale 0.54, which gives 1080x540.
            if (view.fitsWidth(fragment.sourceBitmap)) {
                scale = view.viewportWidth / fragment.sourceBitmap.getWidth();
                left = (int) ((fragment.screenWidth - view.viewWidth) / 2.0f);
            } else {
                scale = view.availableHeight / fragment.sourceBitmap.getHeight();
                left = MathUtils.centerOffset(fragment.sourceBitmap.getWidth(), scale, 2.0f, fragment.screenWidth / 2.0f);
            }
            float top = MathUtils.centerOffset(fragment.sourceBitmap.getHeight(), scale, 2.0f,
                    (fragment.screenHeight + 0.0f) / 2.0f);
            int scaledWidth = (int) (width * scale);
            int scaledHeight = (int) (height * scale);
            // The longer side is stretched to maxSize; if it is 1280, then 1080x540 becomes
            // 1280x640 with outputScale of about 1.185.
            float outputScale = (float) maxSize / Math.max(scaledHeight, scaledWidth);
            int outputWidth = (int) (scaledWidth * outputScale);
            int outputHeight = (int) (scaledHeight * outputScale);
            // Falls back to the screen-scaled size if rounding drives an output side to 0.
            Bitmap bitmap = Bitmap.createBitmap(outputWidth > 0 ? outputWidth : scaledWidth,
                    outputHeight > 0 ? outputHeight : scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Matrix matrix = new Matrix();
            matrix.reset();
            // Translating by minus the picture's on-screen top-left moves that corner to the
            // origin, and the output scale is applied after it.
            float dx = -left;
            float dy = -top;
            matrix.postTranslate(dx, dy);
            matrix.postScale(outputScale, outputScale);
            canvas.setMatrix(matrix);
            view.drawContent(canvas);
            // Each StickerView child is drawn with its own data matrix plus the same shift and
            // scale, at its stored left and top with its own paint. Null or recycled bitmaps and
            // other child types are skipped.
            for (int i = 0; i < fragment.stickerContainer.getChildCount(); i++) {
                Matrix stickerMatrix = new Matrix();
                View childAt = fragment.stickerContainer.getChildAt(i);
                if (childAt instanceof StickerView) {
                    StickerView sticker = (StickerView) childAt;
                    StickerData stickerData = sticker.getStickerData();
                    stickerMatrix.set(stickerData.matrix);
                    stickerMatrix.postTranslate(dx, dy);
                    stickerMatrix.postScale(outputScale, outputScale);
                    canvas.setMatrix(stickerMatrix);
                    Bitmap savedStickerBitmap = sticker.getSavedStickerBitmap();
                    if (savedStickerBitmap != null && !savedStickerBitmap.isRecycled()) {
                        canvas.drawBitmap(savedStickerBitmap, stickerData.left, stickerData.top, sticker.stickerPaint);
                    }
                }
            }
            return bitmap;
        }

        private StickerFragment getFragment() {
            return StickerFragment.this;
        }

        /** The picture is fitted into the area the layout gives this view, not the whole screen. */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            // The fit is redone against the size the layout gives, and the reference snapshot is
            // refreshed to match.
            super.onSizeChanged(w, h, oldw, oldh);
            screenWidth = w;
            screenHeight = h;
            fitImage();
            initialMatrix.set(imageMatrix);
        }

        /**
         * Maps the bitmap centre through imageMatrix. A 1000x800 image at scale 0.5 shifted by
         * (40, 100) gives (290, 300). The same PointF is reused on each call, so callers should
         * copy it if they need to keep it.
         */
        public PointF getCenterOfImage() {
            if (centerPoint == null) {
                centerPoint = new PointF();
            }
            if (centerBuffer == null) {
                centerBuffer = new float[2];
            }
            float targetX = imageWidth / 2;
            float targetY = imageHeight / 2;
            centerBuffer[0] = targetX;
            centerBuffer[1] = targetY;
            imageMatrix.mapPoints(centerBuffer);
            centerPoint.set(centerBuffer[0], centerBuffer[1]);
            return centerPoint;
        }

        public float[] getCenterOfMask() {
            throw new NullPointerException();
        }

        /**
         * Does nothing while the mapped picture still covers contentBounds. Otherwise three 200 ms
         * animators run together, easing the scale and the X and Y translation back to their
         * touch-down values.
         */
        public void animateBack() {
            imageMatrix.mapRect(scaledBounds, imageBounds);

            if (scaledBounds.contains(contentBounds)) {
                return;
            }
            scaleTarget = MatrixUtils.getScale(imageMatrix);
            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(scaleTarget, MatrixUtils.getScale(touchDownMatrix));
            scaleAnimator.setDuration(200);
            scaleAnimator.addUpdateListener(new ScaleUpdater(this));
            scaleAnimator.addListener(new ScaleEndListener(this));
            scaleAnimator.start();

            ValueAnimator translateXAnimator = ValueAnimator.ofFloat(MatrixUtils.getTranslateX(imageMatrix),
                    MatrixUtils.getTranslateX(touchDownMatrix));
            translateXAnimator.setDuration(200);
            translateXAnimator.addUpdateListener(new StickerScaleAnimationUpdater(this));
            translateXAnimator.addListener(new ScaleEndListener(this));
            translateXAnimator.start();

            ValueAnimator translateYAnimator = ValueAnimator.ofFloat(MatrixUtils.getTranslateY(imageMatrix),
                    MatrixUtils.getTranslateY(touchDownMatrix));
            translateYAnimator.setDuration(200);
            translateYAnimator.addUpdateListener(new TranslateYUpdater(this));
            translateYAnimator.addListener(new ScaleEndListener(this));
            translateYAnimator.start();
        }

        /**
         * viewWidth always equals screenWidth after this, and bottomLimit is the height above the
         * bottom menu; for example, 2000 − 385 = 1615.
         */
        public void updateBounds() {
            viewWidth = screenWidth;
            bottomLimit = ((float) screenHeight) - bottomMenuHeight;
            resetGuides();
        }

        /**
         * True when scaling to viewport width keeps the height within availableHeight. With a
         * viewport of 1080 and availableHeight of 1800, a 2000x1000 bitmap gives 540, so true; a
         * 1000x3000 bitmap gives 3240, so false, and the picture is fitted by height.
         */
        public boolean fitsWidth(Bitmap bitmap) {
            float scaleFactor = ((float) viewportWidth) / ((float) bitmap.getWidth());
            return availableHeight >= ((float) bitmap.getHeight()) * scaleFactor;
        }

        public void fitImage() {
            if (sourceBitmap != null) {
                updateBounds();
                rotationDegrees = 0;
                viewportWidth = screenWidth;

                float bitmapWidth = sourceBitmap.getWidth();
                float bitmapHeight = sourceBitmap.getHeight();
                float sourceWidth = sourceBitmap.getWidth();
                float sourceHeight = sourceBitmap.getHeight();

                // Both ratios divide a dimension by itself, so autoScale is 1, and dx and dy below
                // work out to 0.
                float scaleByWidth = bitmapWidth / sourceWidth;
                float scaleByHeight = bitmapHeight / sourceHeight;
                float autoScale = Math.max(scaleByWidth, scaleByHeight);

                float reservedTop = 0;
                float reservedBottom = 0;

                // Only the toolbar dimension is removed, since both reserved amounts are 0.
                availableHeight = screenHeight - reservedTop - getResources().getDimension(R.dimen.height_toolbar) - reservedBottom;
                boolean fitWidth = fitsWidth(sourceBitmap);
                int scaledWidth = sourceBitmap.getWidth();
                int areaHeight = sourceBitmap.getHeight();
                if (fitWidth) {
                    baseScale = ((float) viewportWidth) / scaledWidth;
                    // Because updateBounds just set viewWidth to screenWidth, this offset is 0 in
                    // the width-fit case.
                    offsetX = (float) ((int) ((screenWidth - viewWidth) / 2f));
                } else {
                    baseScale = ((float) availableHeight) / areaHeight;
                    offsetX = MathUtils.centerOffset(scaledWidth, baseScale, 2f, screenWidth / 2f);
                }
                scaledHeight = areaHeight * baseScale;
                // Centres the picture vertically; a screen of 2000 with a scaled height of 540
                // gives 730.
                offsetY = (((float) screenHeight + reservedTop) / 2) - (scaledHeight / 2);

                // Mode -1 recomputes the same fit into imageMatrix, scaling first and then
                // translating, so the translation is not scaled.
                if (mode == -1) {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    imageMatrix.reset();
                    if (fitsWidth(sourceBitmap)) {
                        fitScale = ((float) viewportWidth) / ((float) sourceBitmap.getWidth());
                        fitOffsetX = (float) ((int) ((screenWidth - viewWidth) / 2f));
                    } else {
                        fitScale = ((float) availableHeight) / ((float) sourceBitmap.getHeight());
                        fitOffsetX = MathUtils.centerOffset(sourceBitmap.getWidth(), fitScale, 2f, screenWidth / 2f);
                    }
                    fitOffsetY = MathUtils.centerOffset(sourceBitmap.getHeight(), fitScale, 2f,
                            ((float) screenHeight + reservedTop) / 2f);
                    imageMatrix.postScale(fitScale, fitScale);
                    imageMatrix.postTranslate(fitOffsetX, fitOffsetY);
                } else {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    imageMatrix.reset();
                    imageMatrix.postScale(autoScale, autoScale);
                }
                float dx = -(sourceWidth * autoScale - bitmapWidth) / 2f;
                float dy = -(autoScale * sourceHeight - bitmapHeight) / 2f;
                displayMatrix = new Matrix();
                displayMatrix.reset();
                displayMatrix.postScale(baseScale, baseScale);
                displayMatrix.postTranslate(offsetX, offsetY);
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(baseScale, baseScale);
                if (mode != -1) {
                    imageMatrix.postScale(baseScale, baseScale);
                }
                float translateX = offsetX;
                float translateY = offsetY;
                overlayMatrix.postTranslate(translateX, translateY);
                if (mode != -1) {
                    imageMatrix.postTranslate(translateX + dx, translateY + dy);
                    throw new NullPointerException();
                }
                // Stickers are resynced every time the picture is refitted.
                updateStickers(buildMatrix());
            }
        }

        /**
         * Both detectors see every event first. Two-pointer events only update the pinch focus and
         * return, so the release and touch-down handling below run for single-pointer events only.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            if (event.getPointerCount() == 2) {
                focusX = (event.getX(0) + event.getX(1)) / 2;
                focusY = (event.getY(0) + event.getY(1)) / 2;
                return true;
            }
            // Action 1 is ACTION_UP and action 0 is ACTION_DOWN. On release, the header and shop
            // layer are raised, a scale below minScale is animated up to it, and the position then
            // eases back.
            if (event.getAction() == 1) {
                applyHeader.bringToFront();
                llShop.bringToFront();
                float startScale = MatrixUtils.getScale(imageMatrix);
                float endScale = minScale;
                if (startScale < endScale) {
                    scaleTarget = startScale;
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(startScale, endScale);
                    scaleAnimator.setDuration(200);
                    scaleAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this));
                    scaleAnimator.addListener(new ScaleEndListener(this));
                    scaleAnimator.start();
                }
                animateBack();
            } else if (event.getAction() == 0) {
                touchDownMatrix.set(imageMatrix);
            }
            return true;
        }

        /**
         * Code 0 refits the picture, 2 and 3 rotate by +90 and −90 degrees about the mapped
         * centre, and 4 and 5 mirror horizontally and vertically. Any other code changes nothing
         * except a resync.
         */
        public void setScaleMatrix(int com_CROP_clicked) {
            PointF centerOfImage = getCenterOfImage();
            if (com_CROP_clicked == 0) {
                fitImage();
            } else if (com_CROP_clicked == 1) {
                throw new NullPointerException();
            } else if (com_CROP_clicked == 3) {
                rotationDegrees -= 90;
                imageMatrix.postRotate(-90.0f, centerOfImage.x, centerOfImage.y);
            } else if (com_CROP_clicked == 2) {
                rotationDegrees += 90;
                imageMatrix.postRotate(90.0f, centerOfImage.x, centerOfImage.y);
            } else if (com_CROP_clicked == 4) {
                imageMatrix.postScale(-1.0f, 1.0f, centerOfImage.x, centerOfImage.y);
            } else if (com_CROP_clicked == 5) {
                imageMatrix.postScale(1, -1, centerOfImage.x, centerOfImage.y);

            }
            updateStickers(buildMatrix());
            postInvalidate();
        }

        /**
         * In mode -1 the bitmap is drawn through imageMatrix when it is present and not recycled.
         * The guides are kept in bitmap coordinates and transformed, so they follow the picture.
         */
        public final void drawContent(Canvas canvas) {
            Bitmap bitmap;
            if (mode != -1) {
                clipRect.set(0.0f, 0.0f, (float) screenWidth, (float) screenHeight);
            } else {
                bitmap = sourceBitmap;
                if (!(bitmap == null || bitmap.isRecycled())) {
                    canvas.drawBitmap(sourceBitmap, imageMatrix, bitmapPaint);
                }
            }
            if (showGuides) {
                verticalGuide.transform(imageMatrix, verticalGuideMapped);
                horizontalGuide.transform(imageMatrix, horizontalGuideMapped);
                canvas.drawPath(verticalGuideMapped, guidePaint);
                canvas.drawPath(horizontalGuideMapped, guidePaint);
            }
        }

        /**
         * Each guide runs through the middle of the image and extends a fifth past both edges; for
         * a 1000x800 image, the vertical one runs at x = 500 from y = −160 to 960.
         */
        public final void resetGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();
            verticalGuide.moveTo(imageWidth / 2, -imageHeight / 5);
            verticalGuide.lineTo(imageWidth / 2, (imageHeight * 6f) / 5f);
            horizontalGuide.moveTo(-imageWidth / 5, imageHeight / 2);
            horizontalGuide.lineTo((imageWidth * 6) / 5, imageHeight / 2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Built once, on the first draw with a non-zero width. Unit 1 is dip, so 100 dp at
            // density 3 is 300 px, and a 1080x2000 view gives the rectangle (300, 900, 780, 1100).
            if (contentBounds == null && getWidth() != 0) {
                margin = (int) TypedValue.applyDimension(1, 100.0f, getContext().getResources().getDisplayMetrics());
                int w = getWidth() - margin;
                int h = getHeight() - ((int) (margin * 3.0f));
                int start = margin;
                contentBounds = new RectF(start, (int) (start * 3.0f), w, h);
            }

            drawContent(canvas);
        }

        public class GestureListener extends GestureDetector.SimpleOnGestureListener {
            public GestureListener() {
            }

            /**
             * The distances are the previous position minus the current one, so negating them
             * moves the picture with the finger.
             */
            @Override
            public boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                syncMatrix();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return super.onDoubleTap(event);
            }

        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            /**
             * The detector runs before onTouchEvent updates focusX and focusY, so the pivot is the
             * midpoint recorded from the previous two-finger event.
             */
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float fscale = detector.getScaleFactor();
                imageMatrix.postScale(fscale, fscale, focusX, focusY);
                syncMatrix();
                invalidate();
                return true;
            }
        }

        /**
         * Stores the picture's on-screen bounds in mappedBounds, then re-anchors the stickers to
         * the current transform.
         */
        public final void syncMatrix() {
            mappedBounds.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            imageMatrix.mapRect(mappedBounds);
            baseBounds.set(0,0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            updateStickers(buildMatrix());
        }

    }

    /**
     * Adds the picked sticker: mode 0 loads an asset by label and mode 2 loads a file by key. Any
     * other mode, or a failed decode, shows an error toast.
     */
    @Override
    public void onItemChanged(ColorItem item, int position) {
        // Khởi tạo icon nếu chưa có
        if (deleteIcon == null) {
            // The icons are decoded once and reused for every later sticker.
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        }
        if (zoomIcon == null) {
            zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
        }

        Bitmap stickerBitmap = null;

        // Xử lý sticker từ ASSET (mode = 0)
        if (item.mode == 0) {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The stream is closed in finally whether or not decoding succeeds.
                inputStream = assetManager.open(item.label);
                stickerBitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } 
        // Xử lý sticker từ file (mode = 2)
        else if (item.mode == 2) {
            stickerBitmap = BitmapFactory.decodeFile(item.key);
        }

        // Kiểm tra bitmap hợp lệ
        if (stickerBitmap == null) {
            // No sticker is created on this path, and stickerView keeps pointing at the previous
            // one.
            Toast.makeText(context, getString(R.string.sticker_loading_error_message), Toast.LENGTH_LONG).show();
        } else {
            // Tạo sticker mới
            stickerView = new StickerView(context, stickerBitmap, null, deleteIcon, zoomIcon,
                    item.typeCode, item.mode == 2 ? item.key : null,
                    2131230999, 2131231096, 2131231269);

            // Thiết lập listeners
            stickerView.setTextAndStickerSelectedListner(new StickerCallback(stickerContainer));
            stickerView.setStickerViewEditModeListener(stickerListener);

            // Thêm sticker vào UI
            if (item.mode == 0) {
                // Only asset stickers are marked selected when added.
                selectSticker(stickerView);
            }
            stickerContainer.addView(stickerView);
            // Fits the new sticker to the container and shrinks it, as described on setupSticker.
            setupSticker(stickerView);
        }

        // Lưu reference
        if (stickerView != null) {
            // After a failed decode this stores the previous sticker's entry again, since
            // stickerView was not replaced.
            stickerBitmaps.put(stickerView, stickerView.getSavedStickerBitmap());
        }
    }

    /**
     * Maps each added sticker view to its bitmap as it was when added; nothing in this class
     * removes entries.
     */
    public Map<StickerView, Bitmap> stickerBitmaps = new HashMap<>();
}
