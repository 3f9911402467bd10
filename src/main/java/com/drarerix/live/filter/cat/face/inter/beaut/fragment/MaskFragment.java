/*
 * Layers a light overlay, a texture and a colour gradient over sourceBitmap and shows the result
 * in a custom preview view. A tap in the bottom grid sets menuState and opens one panel. Adapter
 * and seek-bar listeners change the indexes in parameter or a paint alpha, then call
 * applyMaskAsync. That call rebuilds maskBitmap from sourceBitmap on a BackgroundTask.
 * refreshPreview adds the gradient, with flips and rotations, on the calling thread. The task,
 * refreshPreview and PreviewView.onDraw all lock the fragment instance while they touch
 * maskBitmap, so sourceBitmap must be set before initViews and initData run.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.frame.collageFunction.helper.Parameter;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editor.BaseMvpFragment;
import app.editor.FilterResources;
import app.editor.MaskHueSeekListener;
import app.editor.MaskIndexListener;
import app.editor.MaskIntensitySeekListener;
import app.editor.MaskLayerIndexListener;
import app.editor.MaskLayerSelectListener;
import app.editor.MaskOpacitySeekListener;
import app.editor.MaskPanelListener;
import app.editor.MaskProgressSeekListener;
import app.editor.MaskSelectionListener;
import app.editor.MaskSelectionListener2;
import imagefilters.HueSaturationFilter;
import app.filter3.BottomEffectAdapter;
import app.filter3.FrameProvider;
import app.gallery2.FilterAdapter;
import image.ImageHolder;
import math.scale.RatioMath;
import app.editor.ui.MenuItem2;
import app.crop.BasePresenter;
import app.crop.EffectRouter;
import submenu.BaseCropHandler;
import app.ads.ui.FilterItem;
import task.BackgroundTask;
import app.util.MatrixUtils;

import sweet.snap.face.camera.art.R;

public class MaskFragment extends BaseMvpFragment<Object, Object> implements FrameProvider {

    /**
     * Labels for the horizontal sub-menu built by setupSubMenu; a label's position i is what
     * onItemSelected receives and turns into adapter position i * 10.
     */
    public static final String[] FILTER_NAMES = new String[]{"Organic", "Natural", "Food", "Morning", "Classic"};
    public static boolean DEBUG;
    /**
     * Mutable ARGB_8888 working copy of sourceBitmap that receives the overlay, texture and
     * gradient; it stays null until the first render, and PreviewView falls back to sourceBitmap
     * meanwhile. Read and written only while holding the fragment's monitor.
     */
    public Bitmap maskBitmap;
    /**
     * The input image; this class only reads it, as the base that each render copies or redraws
     * into maskBitmap, and never assigns it.
     */
    public Bitmap sourceBitmap;
    @BindView(R.id.btnHorizontal)
    public ImageView btnHorizontal;
    @BindView(R.id.btnLeft)
    public ImageView btnLeft;
    @BindView(R.id.btnRight)
    public ImageView btnRight;
    @BindView(R.id.btnVertical)
    public ImageView btnVertical;
    @BindView(R.id.buttonCancel)
    public View buttonCancel;
    @BindView(R.id.buttonDone)
    public View buttonDone;
    @BindView(R.id.buttonEraser)
    public ImageButton buttonEraser;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.gradient_RecyclerView)
    public RecyclerView gradientRecyclerView;
    @BindView(R.id.hueView)
    public LinearLayout hueView;
    @BindView(R.id.llGradient)
    public LinearLayout llGradient;
    @BindView(R.id.llOverlay)
    public LinearLayout llOverlay;
    @BindView(R.id.llTexture)
    public LinearLayout llTexture;
    @BindView(R.id.opacityView)
    public LinearLayout opacityView;
    @BindView(R.id.overlay_RecyclerView)
    public RecyclerView overlayRecyclerView;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.rcv_SubLight)
    public RecyclerView rcv_SubLight;
    @BindView(R.id.rcv_SubTexture)
    public RecyclerView rcv_SubTexture;
    @BindView(R.id.rl_horizontal)
    public RelativeLayout rl_horizontal;
    @BindView(R.id.rl_left)
    public RelativeLayout rl_left;
    @BindView(R.id.rl_right)
    public RelativeLayout rl_right;
    @BindView(R.id.rl_vertical)
    public RelativeLayout rl_vertical;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.texture_filter_transparent)
    public SeekBar skTexture;
    @BindView(R.id.skb_filter_transparent)
    public SeekBar skTransparent;
    @BindView(R.id.skbHue)
    public SeekBar skbHue;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.texture_RecyclerView)
    public RecyclerView textureRecyclerView;
    @BindView(R.id.tvHueCount)
    public TextView tvHueCount;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    /**
     * Anti-alias paint (flag 1) used to draw the gradient in refreshPreview; initViews turns on
     * bitmap filtering and the OVERLAY transfer mode.
     */
    public Paint blendPaint = new Paint(1);
    /**
     * Most recently started render; applyMaskAsync reads its status to decide whether to start
     * another.
     */
    public ApplyMaskTask applyTask;
    public FilterAdapter gradientAdapter;
    public FilterAdapter overlayAdapter;
    /**
     * Paint used by drawMask for the overlay layer; setOverlayAlpha sets its alpha, and drawMask
     * replaces its transfer mode on every call.
     */
    public Paint overlayPaint = new Paint(1);
    /**
     * Paint for the texture layer; setLightAlpha sets its alpha, and the task picks its transfer
     * mode for each texture.
     */
    public Paint lightPaint = new Paint(1);
    public Context context;
    public FragmentActivity activity2;
    public ImageHolder blendHelper;
    public HueSaturationFilter effectHelper;
    public FilterAdapter textureAdapter;
    public Parameter parameter;
    /**
     * Position in FilterResources.gradients; refreshPreview draws a gradient only for values from
     * 1 to length - 1, so 0 means none.
     */
    public int gradientIndex = 0;
    public List<MenuItem2> menuItems;
    public long lastTime = 0L;
    public BottomEffectAdapter.ItemSelectListener menuListener = new MenuSelectListener();
    /**
     * -1 while the main grid shows, 0 for the light (overlay) panel, 1 for texture, 2 for
     * gradient; Cancel and Done branch on it.
     */
    public int menuState = -1;
    /**
     * The view size is compared only to decide whether to rotate decoded overlays and gradients.
     * This class never assigns it, so with both values at 0 neither rotation clause can hold.
     */
    public int viewWidth;
    public int viewHeight;
    public PreviewView previewView;
    /**
     * Fits sourceBitmap into the preview area computed in initData; PreviewView installs it on its
     * canvas.
     */
    public Matrix previewMatrix;
    public int screenWidth;
    /**
     * Accumulates the flip and rotate button taps; refreshPreview applies it to the gradient
     * bitmap only.
     */
    public Matrix transformMatrix;
    /**
     * Passed as the same limit to all three FilterAdapter instances.
     */
    public int maxValue = 1000;
    public BaseCropHandler subAdapter;

    static {
        DEBUG = false;
        try {
            DEBUG = false;
        } catch (Exception unused) {
            DEBUG = true;
        }
    }

    public MaskFragment() {
        new Parameter();
    }

    /**
     * Called each time the light or texture panel opens. It builds one FilterItem per FILTER_NAMES
     * entry in a horizontal list, so the previous subAdapter is replaced and the highlight returns
     * to the first name.
     */
    public static void setupSubMenu(MaskFragment maskFragment, RecyclerView recyclerView) {

        ArrayList<FilterItem> MenuArray = new ArrayList<>();
        for (int i = 0; i < FILTER_NAMES.length; i++)
            MenuArray.add(new FilterItem(FILTER_NAMES[i]));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(maskFragment.getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The fragment is handed to the adapter; it implements FrameProvider, whose onItemSelected
        // below reacts to sub-menu taps.
        maskFragment.subAdapter = new BaseCropHandler(MenuArray, maskFragment.getActivity(), maskFragment, linearLayoutManager);
        maskFragment.subAdapter.setSelectedPosition(0);
        recyclerView.setAdapter(maskFragment.subAdapter);
    }

    /**
     * Maps an overlay index to a drawMask mode: 2 gives 2 (no transfer mode) and any other value
     * gives 1 (SCREEN). For example, overlayIndex 5 gives 1. Mode 0 (OVERLAY) is never returned
     * here.
     */
    public static int getBlendIndex(int i) {
        return i == 2 ? 2 : 1;
    }

    /**
     * Sub-menu entries jump the active list in steps of ten: in the light panel entry 3 selects
     * overlay position 30. Only the highlighted position changes; parameter is not touched and no
     * render starts. In states -1 and 2 only the sub-menu highlight moves.
     */
    @Override
    public void onItemSelected(int i) {

        subAdapter.setSelectedPosition(i);
        int i2 = menuState;
        if (i2 == 0) {
            // Integer division bounds the jump: with 47 overlays, 47 / 10 = 4, so entries 0 to 4
            // move to positions 0 to 40.
            if (i <= overlayAdapter.filterIds.length / 10) {
                overlayAdapter.setSelectedPosition(i * 10);
            }
        } else if (i2 == 1 && i <= textureAdapter.filterIds.length / 10) {
            textureAdapter.setSelectedPosition(i * 10);
        }

    }

    /**
     * Shared entry point for re-rendering the overlay and texture layers. If execute throws, the
     * exception is dropped and no render happens for that request.
     */
    public void applyMaskAsync() {

        // Start a new task unless one is already in state 2
        if (applyTask == null || applyTask.status != 2) {
            this.applyTask = new ApplyMaskTask();
            try {
                this.applyTask.execute(new Void[0]);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Alpha is 0 to 255 on overlayPaint; it takes effect only when the render started at the end
     * calls drawMask again.
     */
    public void setOverlayAlpha(int i) {

        overlayPaint.setAlpha(i);
        if (textureAdapter != null) {
            int i2 = parameter.textureIndex;
        }
        if (overlayAdapter != null) {
            int i3 = parameter.overlayIndex;
        }
        applyMaskAsync();

    }

    /**
     * Same as setOverlayAlpha, but for lightPaint, so it changes how strongly the texture layer is
     * blended.
     */
    public void setLightAlpha(int i) {

        lightPaint.setAlpha(i);
        if (textureAdapter != null) {
            int i2 = parameter.textureIndex;
        }
        if (overlayAdapter != null) {
            int i3 = parameter.overlayIndex;
        }
        applyMaskAsync();
    }

    /**
     * Inner view that initData adds to rootView; it reads the fragment's bitmaps and matrix
     * directly.
     */
    public class PreviewView extends View {
        /**
         * setMatrix replaces the canvas transform, so the bitmap is drawn at (0, 0) in source
         * pixels and previewMatrix alone does the fitting. Holding the fragment lock keeps the
         * draw from reading maskBitmap while a render is writing it.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.setMatrix(previewMatrix);

            synchronized (MaskFragment.this) {
                Bitmap bitmap = maskBitmap;
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                } else {
                    canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
                }
            }


        }

        public PreviewView(Context context) {
            super(context);
        }
    }

    /**
     * Sizes the preview area to the full screen width and the screen height less 210 dp (unit 1 is
     * dp). For example, a 2000 px tall screen at density 3 leaves 2000 - 630 = 1370 px.
     */
    @Override
    public void initData() {

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int i = getResources().getDisplayMetrics().heightPixels;
        previewMatrix = MatrixUtils.getFitMatrix(sourceBitmap, screenWidth, (int) (i - TypedValue.applyDimension(1, 210.0f, getResources().getDisplayMetrics())) + 0);

        // Uses activity2, which onAttach and onCreate have already set by the time the view is
        // built.
        previewView = new PreviewView(activity2);
        rootView.addView(previewView);

    }

    /**
     * Restores parameter from savedState first, then from the arguments, and creates a new one if
     * both are missing. All three adapters must exist before resetAdjustments runs, because it
     * sets each adapter's selection and starts the first render.
     */
    @Override
    public void initViews() {

        if (this.savedState != null) {
            this.parameter = (Parameter) this.savedState.getParcelable(getString(R.string.effect_parameter_bundle_name));
        } else if (getArguments() != null) {
            this.parameter = (Parameter) getArguments().getParcelable(getString(R.string.effect_parameter_bundle_name));
        }

        if (this.parameter == null) {

            this.parameter = new Parameter();

        }

        this.context = getActivity();
        this.activity2 = getActivity();

        this.transformMatrix = new Matrix();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Each list gets its own horizontal LinearLayoutManager, which is also handed to its
        // adapter; sourceBitmap must already be set because every adapter receives it.
        this.textureAdapter = new FilterAdapter(this.sourceBitmap, FilterResources.textures, new MaskLayerSelectListener(this), R.color.menu_main, R.color.tint_select_main, this.maxValue, true, getContext(), 10, linearLayoutManager);
        this.textureRecyclerView.setLayoutManager(linearLayoutManager);
        this.textureRecyclerView.setAdapter(this.textureAdapter);
        this.textureRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener passed to the constructor is kept, and selectListener is then assigned
        // separately; the overlay and gradient adapters are wired the same way.
        this.textureAdapter.selectListener = new MaskLayerIndexListener(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this.context);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        this.overlayRecyclerView.setLayoutManager(linearLayoutManager2);
        this.overlayAdapter = new FilterAdapter(this.sourceBitmap, FilterResources.overlays, new MaskSelectionListener2(this), R.color.menu_main, R.color.tint_select_main, this.maxValue, true, getContext(), 20, linearLayoutManager2);
        this.overlayAdapter.selectListener = new MaskIndexListener(this);
        this.overlayRecyclerView.setAdapter(this.overlayAdapter);
        this.overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this.context);
        linearLayoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        this.gradientRecyclerView.setLayoutManager(linearLayoutManager3);
        this.gradientAdapter = new FilterAdapter(this.sourceBitmap, FilterResources.gradients, new MaskPanelListener(this), R.color.menu_main, R.color.tint_select_main, this.maxValue, true, this.activity2, 21, linearLayoutManager3);
        this.gradientAdapter.selectListener = new MaskSelectionListener(this);
        this.gradientRecyclerView.setAdapter(this.gradientAdapter);
        this.gradientRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Clears all three layer indexes and starts the first render, which creates maskBitmap.
        resetAdjustments();



        this.blendPaint.setFilterBitmap(true);
        // OVERLAY here applies only to the gradient; the overlay and texture layers get their
        // modes from drawMask and the task.
        this.blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        this.blendHelper = new ImageHolder(this.activity2);
        this.effectHelper = new HueSaturationFilter(4);
        if (DEBUG) {
            getActivity();
        }
        getResources().getDimension(R.dimen.thumb_save_size);

        this.skTexture.setOnSeekBarChangeListener(new MaskProgressSeekListener(this));
        this.skTransparent.setOnSeekBarChangeListener(new MaskIntensitySeekListener(this));
        this.skbOpacity.setOnSeekBarChangeListener(new MaskOpacitySeekListener(this));
        this.skbHue.setOnSeekBarChangeListener(new MaskHueSeekListener(this));

        // Three columns hold the three entries added below. Their order (light, texture, gradient)
        // matches the indexes 0, 1 and 2 handled by MenuSelectListener.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        this.rcvMenu.setLayoutManager(gridLayoutManager);
        this.rcvMenu.setHasFixedSize(true);
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new MenuItem2(R.drawable.ic_img_light, R.drawable.ic_img_light, getString(R.string.light)));
        this.menuItems.add(new MenuItem2(R.drawable.ic_img_texture, R.drawable.ic_img_texture, getString(R.string.texture)));
        this.menuItems.add(new MenuItem2(R.drawable.ic_img_gradient, R.drawable.ic_img_gradient, getString(R.string.color_gradient)));
        BottomEffectAdapter bottomEffectAdapter = new BottomEffectAdapter(this.menuItems, getActivity());
        bottomEffectAdapter.listener = this.menuListener;
        this.rcvMenu.setAdapter(bottomEffectAdapter);

    }

    /**
     * Rebuilds maskBitmap with the overlay and texture layers, then draws the transformed gradient
     * on top, all on the calling thread. The method is synchronized on the fragment, the same lock
     * used by the task and PreviewView.
     */
    public final synchronized void refreshPreview() {

        Bitmap bitmap = this.maskBitmap;
        Bitmap bitmap2 = this.sourceBitmap;
        int i3 = this.gradientIndex;
        Matrix matrix = this.transformMatrix;
        SeekBar seekBar = this.skbHue;
        ImageHolder imageHolder = this.blendHelper;
        Paint paint = this.blendPaint;
        int[] gradients = FilterResources.gradients;
        int length = gradients.length;
        Resources resources = activity2.getResources();
        // gradientIndex is read before the range check below, so it must be a valid index of
        // FilterResources.gradients even when it is 0.
        int i4 = gradients[this.gradientIndex];
        int i5 = this.viewWidth;
        int i2 = this.viewHeight;
        // Creates the working copy on first use, so the canvas below always has a mutable target.
        if (bitmap == null) {
            bitmap = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
            this.maskBitmap = bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Decodes the gradient at a third of each dimension, for example 1500x900 becomes 500x300.
        // The stretch to maskBitmap size below makes up the difference.
        options.inSampleSize = 3;

        Bitmap bitmap3 = null;
        if (i3 > 0 && i3 < length) {

            bitmap3 = BitmapFactory.decodeResource(resources, i4, options);
            // Converts to ARGB_8888 and recycles the decoded bitmap only when the copy is a
            // different object, so the bitmap still in use is never recycled.
            if (bitmap3.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap copy = bitmap3.copy(Bitmap.Config.ARGB_8888, false);
                if (copy != bitmap3) {
                    bitmap3.recycle();
                }
                bitmap3 = copy;
            }
            // Traced rule: with a 1920x1080 view and a 600x400 gradient the first clause holds and
            // the gradient is turned 90 degrees to 400x600. A 1080x1920 view with that gradient
            // leaves it unrotated.
            int width = bitmap3.getWidth();
            int height = bitmap3.getHeight();
            // Rotate the gradient so its orientation matches the view
            if ((i5 > i2 && height < width) || (i5 < i2 && height > width)) {
                Matrix matrix2 = new Matrix();
                matrix2.postRotate(90.0f);
                Bitmap createBitmap = Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), matrix2, true);
                if (createBitmap != bitmap3) {
                    bitmap3.recycle();
                }
                bitmap3 = createBitmap;
            }
        }

        if (bitmap3 != null) {
            // First applies transformMatrix, with filtering, so flips and rotations reach the
            // gradient. It then stretches the result to exactly maskBitmap's width and height, so
            // the gradient covers the whole image whatever its aspect ratio.
            Bitmap createBitmap2 = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap3, 0, 0, bitmap3.getWidth(), bitmap3.getHeight(), matrix, true), bitmap.getWidth(), bitmap.getHeight(), true);
            Canvas canvas = new Canvas(bitmap);
            // Clearing and redrawing the source with the chosen overlay and texture first keeps
            // repeated refreshes from stacking gradient layers on top of earlier ones.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // The task body is called directly, not through execute, so it runs on this thread and
            // no onPostExecute follows. Java monitors are reentrant, so its synchronized block on
            // the same fragment does not block here.
            new ApplyMaskTask().doInBackground(null);
            if (createBitmap2 != null) {

                // With the hue bar at 0 the gradient is drawn unfiltered; otherwise it passes
                // through imageHolder's filter first.
                if (seekBar.getProgress() != 0) {
                    imageHolder.inputBitmap = createBitmap2;
                    imageHolder.filter.setImage(createBitmap2, false);
                    createBitmap2 = imageHolder.getResult();
                }
                // Drawn with blendPaint, so the gradient is OVERLAY-blended onto the overlay and
                // texture layers.
                canvas.drawBitmap(createBitmap2, 0.0f, 0.0f, paint);
            }
            if (!(createBitmap2 == null || createBitmap2.isRecycled())) {
                createBitmap2.recycle();
            }

        }

        // View.invalidate must be called on the UI thread, so refreshPreview needs a UI-thread
        // caller such as onViewClicked; the decoding above also runs on that thread.
        this.previewView.invalidate();
    }

    /**
     * Background render of the overlay and texture layers into maskBitmap, done under the fragment
     * lock; onPostExecute then asks the preview to redraw.
     */
    public class ApplyMaskTask extends BackgroundTask {
        public ApplyMaskTask() {
            new Matrix();
            new Paint(Paint.FILTER_BITMAP_FLAG);
        }

        /**
         * isAdded is checked again before each stage, so a fragment that detaches mid-render stops
         * before decoding more resources.
         */
        @Override
        public Object doInBackground(Object[] params) {

            synchronized (MaskFragment.this) {
            if (isAdded()) {
                if (maskBitmap == null) {
                    // Each render starts from a fresh copy of sourceBitmap. Without this reset,
                    // layers from earlier renders would pile up on one another.
                    maskBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    new Canvas(maskBitmap).drawBitmap(sourceBitmap, 0.0f, 0.0f, new Paint());
                }
                if (isAdded()) {
                    Bitmap bitmap = maskBitmap;
                    int overlayIndex = parameter.overlayIndex;

                    // Load the selected overlay, matching the view orientation
                    Bitmap overlay = null;
                    if (isAdded()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // When FilterResources.availableMemory() reports more than 1.024E07 the
                        // overlay is decoded at full size; otherwise inSampleSize 2 halves each
                        // dimension.
                        options.inSampleSize = FilterResources.availableMemory() > 1.024E07 ? 1 : 2;
                        // Overlay index 0 means no overlay, and out-of-range indexes are skipped
                        // too.
                        if (overlayIndex > 0 && overlayIndex < FilterResources.overlays.length) {
                            overlay = BitmapFactory.decodeResource(activity2.getResources(), FilterResources.overlays[overlayIndex], options);
                            if (overlay.getConfig() != Bitmap.Config.ARGB_8888) {
                                Bitmap copy = overlay.copy(Bitmap.Config.ARGB_8888, false);
                                if (copy != overlay) {
                                    overlay.recycle();
                                }
                                overlay = copy;
                            }
                            int width = overlay.getWidth();
                            int height = overlay.getHeight();
                            if ((viewWidth > viewHeight && height < width) || (viewWidth < viewHeight && height > width)) {
                                Matrix rotateMatrix = new Matrix();
                                rotateMatrix.postRotate(90.0f);
                                Bitmap rotated = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), rotateMatrix, true);
                                if (rotated != overlay) {
                                    overlay.recycle();
                                }
                                overlay = rotated;
                            }
                        }
                    }
                    if (overlay != null && !overlay.isRecycled()) {
                        // Passing false to drawMask scales the overlay uniformly to cover
                        // maskBitmap, clipping whatever overflows; the mode comes from
                        // getBlendIndex.
                        drawMask(overlay, bitmap, getBlendIndex(parameter.overlayIndex), false);
                    }

                    // Blend the selected texture over the result
                    int i = parameter.textureIndex;
                    // Texture index 0 means no texture. textureModes picks the blend: 1 gives
                    // MULTIPLY, 2 gives OVERLAY, and anything else keeps SCREEN.
                    if (i != 0 && isAdded()) {
                        PorterDuff.Mode getMode = PorterDuff.Mode.SCREEN;
                        int[] textureModes = FilterResources.textureModes;
                        if (textureModes[i] == 1) {
                            getMode = PorterDuff.Mode.MULTIPLY;
                        } else if (textureModes[i] == 2) {
                            getMode = PorterDuff.Mode.OVERLAY;
                        }
                        lightPaint.setXfermode(new PorterDuffXfermode(getMode));
                        Matrix matrix = new Matrix();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        if (FilterResources.availableMemory() > 1.024E07) {
                            options.inSampleSize = 1;
                        } else {
                            options.inSampleSize = 2;
                        }
                        Bitmap texture = BitmapFactory.decodeResource(activity2.getResources(), FilterResources.textures[i], options);
                        // Separate x and y factors stretch the texture to exactly the working
                        // bitmap's size; for example, a 1000x800 texture over a 2000x1200 image
                        // scales by 2.0 and 1.5.
                        float scaleX = (float) bitmap.getWidth() / texture.getWidth();
                        float scaleY = (float) bitmap.getHeight() / texture.getHeight();
                        matrix.reset();
                        Canvas canvas = new Canvas(bitmap);
                        matrix.postScale(scaleX, scaleY);
                        canvas.drawBitmap(texture, matrix, lightPaint);
                        if (bitmap != texture) {
                            texture.recycle();
                        }
                    }

                    new Canvas(bitmap).drawBitmap(bitmap, 0.0f, 0.0f, new Paint());
                    return null;
                }
                // Reached only when the fragment was detached after maskBitmap was reset; it
                // cancels this task's own future.
                future.cancel(true);
            }
            }
            return null;
        }

        /**
         * Skips the redraw once the fragment has been removed, since the preview no longer belongs
         * to a live screen.
         */
        @Override
        public void onPostExecute(Object result) {
            if (isAdded()) {
                previewView.invalidate();
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Zeroes the overlay, texture and gradient selections in both parameter and the adapters, then
     * re-renders. The render repaints sourceBitmap over maskBitmap, which covers any gradient
     * drawn earlier. The adapters must already exist, so this is only valid from initViews onward.
     */
    public void resetAdjustments() {
        parameter.overlayIndex = 0;
        overlayAdapter.setSelectedPosition(0);
        parameter.textureIndex = 0;
        textureAdapter.setSelectedPosition(0);
        gradientIndex = 0;
        gradientAdapter.setSelectedPosition(0);
        applyMaskAsync();
    }

    /**
     * Acts only for request code 2334 with RESULT_OK (-1), a non-null intent and an existing
     * preview. It opens and closes the app-private file named temp and only prints the stack trace
     * if that fails.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {

        if (i == 2334 && i2 == -1 && intent != null) {

            if (this.previewView != null) {
                try {
                    activity2.openFileInput("temp").close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets context and activity2 as early as possible; initViews sets them again from getActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.context = getActivity();
        this.activity2 = getActivity();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        this.activity2 = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stores parameter under the same key that initViews reads first. gradientIndex and
     * transformMatrix are plain fields and are not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable(getString(R.string.effect_parameter_bundle_name), this.parameter);
        super.onSaveInstanceState(bundle);
    }


    /**
     * The flip and rotate cases fall out of the switch into refreshPreview; Cancel, Done and
     * unknown ids return before it.
     */
    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.buttonEraser, R.id.rl_left, R.id.rl_right, R.id.rl_horizontal, R.id.rl_vertical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                // Inside a panel, Cancel closes it and resets all three layers. From the main grid
                // it removes the whole fragment instead.
                if (this.menuState == 0 || this.menuState == 1 || this.menuState == 2) {
                    hideSubMenus();
                    resetAdjustments();
                } else {
                    removeFromActivity();
                }
                return;
            case R.id.buttonDone:
                // Inside a panel, Done keeps the current layers, makes sure maskBitmap exists and
                // returns to the main grid.
                if (this.menuState == 0 || this.menuState == 1 || this.menuState == 2) {

                    if (this.maskBitmap != null) {
                        new Canvas(this.maskBitmap);
                    } else {
                        this.maskBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        new Canvas(this.maskBitmap);
                    }
                    hideSubMenus();
                    return;
                }

                // From the main grid, the result goes to the host only if it is an EditActivity;
                // any other host returns here without popping the back stack. A null maskBitmap
                // skips applying but still pops.
                Bitmap bitmap = this.maskBitmap;
                if (bitmap != null) {
                    if (!AppUtils.isEditActivity(this.activity2)) {
                        return;
                    }
                    ((EditActivity) this.activity2).applyEditedBitmap(this.maskBitmap);
                }
                this.activity2.getSupportFragmentManager().popBackStack();
                return;
            case R.id.rl_horizontal:
                // Each transform is added to transformMatrix around the source centre, for example
                // (600, 400) for a 1200x800 image. Taps therefore compound: two right rotations
                // give 180 degrees, and two horizontal flips cancel out.
                this.transformMatrix.postScale(-1.0f, 1.0f, this.sourceBitmap.getWidth() / 2.0f, this.sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.rl_left:
                this.transformMatrix.postRotate(-90.0f, this.sourceBitmap.getWidth() / 2.0f, this.sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.rl_right:
                this.transformMatrix.postRotate(90.0f, this.sourceBitmap.getWidth() / 2.0f, this.sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.rl_vertical:
                this.transformMatrix.postScale(1.0f, -1.0f, this.sourceBitmap.getWidth() / 2.0f, this.sourceBitmap.getHeight() / 2.0f);
                break;
            default:
                return;
        }
        refreshPreview();
    }

    /**
     * Returns to the main grid. The selected layers stay, because nothing here changes parameter
     * or gradientIndex.
     */
    public final void hideSubMenus() {
        this.llOverlay.setVisibility(View.GONE);
        this.llTexture.setVisibility(View.GONE);
        this.llGradient.setVisibility(View.GONE);
        this.supportFooter.setVisibility(View.GONE);
        this.rcvMenu.setVisibility(View.VISIBLE);
        this.menuState = -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mask;
    }

    @Override
    public void bindViews() {

    }

    /**
     * Mode 0 selects OVERLAY and any other value SCREEN, except mode 2, which clears the transfer
     * mode so the overlay is drawn normally over the destination. With isResizeEnable the overlay
     * is stretched to the destination. Without it, both axes use the larger ratio: a 1000x1000
     * overlay on a 2000x1000 image scales by max(2.0, 1.0) = 2.0, so it is drawn 2000x2000 from
     * the top-left and the lower half is clipped.
     */
    @SuppressLint({"NewApi"})
    public void drawMask(Bitmap originBitmap, Bitmap destBitmap, int drawMode, boolean isResizeEnable) {
        this.overlayPaint.setFilterBitmap(true);
        PorterDuff.Mode mode;
        if (drawMode == 0) {
            mode = PorterDuff.Mode.OVERLAY;
        } else {
            mode = PorterDuff.Mode.SCREEN;
        }
        PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
        // Mode 2 draws without a blend mode
        this.overlayPaint.setXfermode(drawMode == 2 ? null : xfermode);
        Matrix matrix = new Matrix();
        float destWidth = (float) destBitmap.getWidth() / originBitmap.getWidth();
        float destHeight = (float) destBitmap.getHeight() / originBitmap.getHeight();
        matrix.reset();
        Canvas canvas = new Canvas(destBitmap);
        if (isResizeEnable) {
            matrix.postScale(destWidth, destHeight);
        } else {
            float max = Math.max(destWidth, destHeight);
            matrix.postScale(max, max);
        }
        canvas.drawBitmap(originBitmap, matrix, this.overlayPaint);

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    /**
     * Positions match the order of menuItems: 0 opens the light panel, 1 the texture panel, 2 the
     * gradient panel. Each branch hides the main grid and the other panels, and only the light and
     * texture panels get a rebuilt sub-menu.
     */
    public class MenuSelectListener implements BottomEffectAdapter.ItemSelectListener {

        @Override
        public void onItemSelected(int i) {
            if (i != 0) {
                if (i == 1) {
                    if (textureAdapter != null) {
                        menuState = 1;
                        // Opening the texture panel zeroes textureIndex without starting a render,
                        // so the image already shown keeps its texture until the next
                        // applyMaskAsync.
                        parameter.textureIndex = 0;
                        supportFooter.setVisibility(View.GONE);
                        llGradient.setVisibility(View.GONE);
                        llOverlay.setVisibility(View.GONE);
                        llTexture.setVisibility(View.VISIBLE);
                        rcvMenu.setVisibility(View.GONE);
                        setupSubMenu(MaskFragment.this, rcv_SubTexture);
                    }

                } else if (i == 2) {

                    supportFooter.setVisibility(View.GONE);
                    llTexture.setVisibility(View.GONE);
                    llOverlay.setVisibility(View.GONE);
                    llGradient.setVisibility(View.VISIBLE);
                    rcvMenu.setVisibility(View.GONE);
                    menuState = 2;
                }
            } else {

                if (overlayAdapter != null) {
                    menuState = 0;
                    supportFooter.setVisibility(View.GONE);
                    llGradient.setVisibility(View.GONE);
                    llOverlay.setVisibility(View.VISIBLE);
                    llTexture.setVisibility(View.GONE);
                    rcvMenu.setVisibility(View.GONE);
                    setupSubMenu(MaskFragment.this, rcv_SubLight);
                }
            }
        }
    }

    /**
     * Passes the span f2 - f, the progress i, the constant 100.0f and the start value f to
     * RatioMath.scaleAndOffset and returns what it computes.
     */
    public float remapProgress(int i, float f, float f2) {
        return RatioMath.scaleAndOffset(f2 - f, i, 100.0f, f);
    }
}
