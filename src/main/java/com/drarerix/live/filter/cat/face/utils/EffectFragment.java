/*
 * Hosts a photo effect screen with five sections (filter, beauty, blur, art, glitch), each
 * previewing the source image in its own view and committing the result on Done. initViews builds
 * the item lists, the slider listeners, the GL and GPU image holders and the bottom menu, then
 * after 200 ms, once rootView has been laid out, creates the focal and erasure overlays and
 * selects the starting section. TypeSelectListener switches sections: it swaps the list shown in
 * rcvFilter, sets selectedType, hides every preview through resetPreview, shows the one the
 * section uses and attaches a slider through showSeekBarPanel. onViewClicked reads the result from
 * the view that selectedType names, masks it with applyMask and hands it to EditActivity.
 * entryMode, read from the host in onCreate, decides in initViews whether one section or all five
 * appear.
 */
package com.drarerix.live.filter.cat.face.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.DelayedTextTask;
import app.ads.tasks.UiTask;

import app.ads.ui.BlendSeekListener;
import app.ads.ui.MotionAngleSeekListener;
import app.ads.ui.BlurRadiusSeekListener;
import app.ads.ui.EffectAdapterHolder;
import app.ads.ui.EffectFragmentHolder;
import app.ads.ui.EffectSelectListener;
import app.ads.ui.FadeFocalAlwaysSeekListener;
import app.ads.ui.FadeFocalSeekListener;
import app.ads.ui.FadeSeekListener;
import app.ads.ui.FilterItem;
import app.ads.ui.FilterSwitchCallback;
import app.ads.ui.FocalSeekListener;
import app.ads.ui.HardnessSeekListener;
import app.ads.ui.IntensitySeekListener;
import app.ads.ui.IntensitySeekListener2;
import app.ads.ui.ItemFactory;
import app.ads.ui.FocalBlurSeekListener;
import app.ads.ui.SharpnessSeekListener;
import app.ads.ui.TranslateSeekListener;

import app.brush.DispatchRunnable;
import app.brush.FocalView;
import app.brush.ProgressFormatter;
import app.brush.UiTaskRunnable;

import app.editor.BaseMvpFragment;

import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MenuItem2;

import app.filter.CalloutLayoutRunnable;
import app.filter.PostLayoutTask;

import app.filter3.BottomEffectAdapter;
import app.filter3.SpacingDecoration;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TypeEffectAdapter;

import app.effects.EffectCatalog;

import app.erasure.ErasureView;

import gl.GlReleaseTask;

import gpu.GpuImageHolder;
import gpu.ImageHolder;

import java.util.ArrayList;
import java.util.List;

import math.scale.RatioMath;

import app.util.MatrixUtils;

import app.crop.BasePresenter;
import app.crop.BaseView;

import org.wysaid.view.ImageGLSurfaceView;

import app.seekbar.FilterParamHandle;

import app.ui.list.SeekBarListener;

import sweet.snap.face.camera.art.R;

public class EffectFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.mImageGLView)
    public ImageGLSurfaceView mImageGLView;
    @BindView(R.id.rcvFilter)
    public RecyclerView rcvFilter;
    @BindView(R.id.layoutSupport1)
    public LinearLayout layoutSupport1;
    @BindView(R.id.layoutSupport2)
    public LinearLayout layoutSupport2;
    @BindView(R.id.layoutSupport3)
    public LinearLayout layoutSupport3;
    @BindView(R.id.layoutSupport4)
    public LinearLayout layoutSupport4;
    @BindView(R.id.viewSupportShowing)
    public RelativeLayout viewSupportShowing;
    @BindView(R.id.tv1_1)
    public TextView tv1_1;
    @BindView(R.id.tvCount1_1)
    public TextView tvCount1_1;
    @BindView(R.id.sk1_1)
    public SeekBar sk1_1;
    @BindView(R.id.tv2_1)
    public TextView tv2_1;
    @BindView(R.id.tvCount2_1)
    public TextView tvCount2_1;
    @BindView(R.id.sk2_1)
    public SeekBar sk2_1;
    @BindView(R.id.tv2_2)
    public TextView tv2_2;
    @BindView(R.id.tvCount2_2)
    public TextView tvCount2_2;
    @BindView(R.id.tv3_1)
    public TextView tv3_1;
    @BindView(R.id.tvCount3_1)
    public TextView tvCount3_1;
    @BindView(R.id.sk3_1)
    public SeekBar sk3_1;
    @BindView(R.id.tv3_2)
    public TextView tv3_2;
    @BindView(R.id.tvCount3_2)
    public TextView tvCount3_2;
    @BindView(R.id.tv3_3)
    public TextView tv3_3;
    @BindView(R.id.tvCount3_3)
    public TextView tvCount3_3;
    @BindView(R.id.tv4_1)
    public TextView tv4_1;
    @BindView(R.id.tvCount4_1)
    public TextView tvCount4_1;
    @BindView(R.id.tv4_2)
    public TextView tv4_2;
    @BindView(R.id.tvCount4_2)
    public TextView tvCount4_2;
    @BindView(R.id.tv4_3)
    public TextView tv4_3;
    @BindView(R.id.tvCount4_3)
    public TextView tvCount4_3;
    @BindView(R.id.tv4_4)
    public TextView tv4_4;
    @BindView(R.id.tvCount4_4)
    public TextView tvCount4_4;
    @BindView(R.id.sk2_2)
    public SeekBar sk2_2;
    @BindView(R.id.sk3_2)
    public SeekBar sk3_2;
    @BindView(R.id.sk3_3)
    public SeekBar sk3_3;
    @BindView(R.id.sk4_1)
    public SeekBar sk4_1;
    @BindView(R.id.sk4_2)
    public SeekBar sk4_2;
    @BindView(R.id.sk4_3)
    public SeekBar sk4_3;
    @BindView(R.id.sk4_4)
    public SeekBar sk4_4;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;
    @BindView(R.id.btnEraser)
    public ImageButton btnEraser;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.gpuImage)
    public ImageView gpuImage;
    /**
     * Bottom menu of sections whose listener is menuListener; a menu position equals a
     * TypeSelectListener case only when all five entries are shown.
     */
    public BottomEffectAdapter menuAdapter;
    public TypeEffectAdapter filterAdapter;
    public List<MenuItem2> menuItems;
    /**
     * Replaced in the delayed layout runnable by a quarter-size copy of sourceBitmap, from which
     * blurFocalView is built.
     */
    public Bitmap smallBitmap;
    /**
     * Size of rootView, read after layout; both overlays fit sourceBitmap into this area.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * The four slider listeners are attached by section: blurValueHandler to beauty,
     * beautyValueHandler to filter, effectValueA to art and amountHandler to glitch; each gets
     * tvCount1_1 as valueView just before it is attached.
     */
    public SeekBarListener blurValueHandler;
    public SeekBarListener beautyValueHandler;
    public SeekBarListener effectValueA;
    public SeekBarListener amountHandler;
    /**
     * Must be set before Done is pressed, since applyMask takes the result's size and config from
     * it and uses its alpha as the keep mask.
     */
    public Bitmap maskBitmap;


    /**
     * EFFECT_NAMES below is this list without Cross and droste, and is the list the glitch section
     * shows.
     */
    public static final String[] ALL_EFFECT_NAMES = {
            "RGB",
            "RB",
            "GB",
            "RG",
            "Negative",
            "Swirl",
            "Pixel",
            "Emboss",
            "Sepia",
            "Bulge",
            "Cross",
            "glitch",
            "neon",
            "droste",
            "scanline",
            "redpaper",
            "colortint",
            "TVVHS"
    };
    public static final String[] EFFECT_NAMES = {
            "RGB",
            "RB",
            "GB",
            "RG",
            "Negative",
            "Swirl",
            "Pixel",
            "Emboss",
            "Sepia",
            "Bulge",
            "glitch",
            "neon",
            "scanline",
            "redpaper",
            "colortint",
            "TVVHS"
    };


    /**
     * These lists only grow: initViews, and for glitchItems its delayed runnable, append to them,
     * so running initViews twice on one instance duplicates every entry.
     */
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    public ArrayList<FilterItem> beautyItems = new ArrayList<>();
    public ArrayList<FilterItem> blurItems = new ArrayList<>();
    public ArrayList<FilterItem> artItems;
    public ArrayList<FilterItem> glitchItems;
    public Bitmap sourceBitmap;
    public FocalView focalView;
    public ErasureView erasureView;
    public FocalView blurFocalView;
    /**
     * Tells Done which view holds the result: 0 filter and 2 beauty (GL view), 1 blur (focalView),
     * 4 art (primaryHolder), 5 glitch (erasureView).
     */
    public int selectedType = 0;

    public FilterParamHandle focalHardnessListener;
    public FilterParamHandle motionAngleListener;

    public FilterParamHandle beautyFilter;
    public FilterParamHandle focalFadeListener;
    public FilterParamHandle focalFilter;
    public FilterParamHandle artFilter;
    public FilterParamHandle focalBlurListener;
    public FilterParamHandle focalSizeListener;
    public FilterParamHandle smoothFilter;


    public TypeEffectAdapter.EffectCallback filterListener;

    public SeekBarListener blurFilter;
    /**
     * Chooses where Done sends the result: 16 to showPhotoError, 32 to sendBitmapToSticker, any
     * other value to applyEditedBitmap followed by a back-stack pop.
     */
    public int editMode;
    public ErasureView spareErasureView;
    public EffectCatalog filterController;
    public String selectedName = "";
    public String configText;


    /**
     * Positions in EffectCatalog.filterNames that become beauty items; the array's length also
     * sets how many leading removals initViews makes from indexList.
     */
    public int[] excludedIndices;
    /**
     * Positions in EffectCatalog.filterNames kept for the filter section; its final size is the
     * number of FT items.
     */
    public List<Integer> indexList;
    public BottomEffectAdapter.ItemSelectListener menuListener;
    public Handler mainHandler;
    /**
     * Handed to erasureView when the delayed runnable creates it, so a change must happen before
     * that runnable runs.
     */
    public int translateValue;
    /**
     * Starts at -1 and becomes 0 at the first resetPreview.
     */
    public int lastSelectedType;
    /**
     * EditActivity.requestCode, or 0 when the host is another activity.
     */
    public int entryMode;




    /**
     * Hides all four preview views so the caller can show just the one its section uses; focalView
     * and erasureView must already exist, so this works only after the delayed layout runnable in
     * initViews has run.
     */
    public static void resetPreview(EffectFragment imageFilter) {
        imageFilter.focalView.setVisibility(View.INVISIBLE);
        imageFilter.mImageGLView.setVisibility(View.INVISIBLE);
        imageFilter.erasureView.setVisibility(View.INVISIBLE);
        imageFilter.gpuImage.setVisibility(View.INVISIBLE);
        imageFilter.lastSelectedType = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_effect;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    /**
     * Builds lists, listeners, menu and image holders right away and defers everything that needs
     * rootView's size to a 200 ms post on mainHandler; the starting section is selected only
     * inside that post, after focalView and erasureView exist.
     */
    @Override
    public void initViews() {

        //region init Filter
        ItemFactory.addItem("sharpness", artItems);
        ItemFactory.addItem("SED", artItems);
        ItemFactory.addItem("Emboss", artItems);
        ItemFactory.addItem("Posterize", artItems);
        ItemFactory.addItem("Grouped", artItems);
        ItemFactory.addItem("HS", artItems);
        ItemFactory.addItem("Lookup", artItems);
        ItemFactory.addItem("CGA", artItems);
        ItemFactory.addItem("Kuwahara", artItems);
        ItemFactory.addItem("Sketch", artItems);
        ItemFactory.addItem("Toon", artItems);
        ItemFactory.addItem("Smooth Toon", artItems);
        ItemFactory.addItem("Laplacian", artItems);

        ItemFactory.addItem("Blur", blurItems);
        ItemFactory.addItem("Radial", blurItems);
        ItemFactory.addItem("Motion", blurItems);
        blurItems.add(new FilterItem("Focal"));
        //endregion

        //region init Listener
        blurFilter = new EffectFragmentHolder(this);
        focalFilter = new BlurRadiusSeekListener(this);
        smoothFilter = new FadeFocalSeekListener(this);
        beautyFilter = new FadeFocalAlwaysSeekListener(this);
        artFilter = new IntensitySeekListener(this);

        motionAngleListener = new MotionAngleSeekListener(this);
        focalBlurListener = new FocalBlurSeekListener(this);
        focalSizeListener = new FocalSeekListener(this);
        focalHardnessListener = new HardnessSeekListener(this);
        focalFadeListener = new FadeSeekListener(this);


        filterController = new EffectCatalog();
        filterListener = new EffectAdapterHolder(this);
        blurValueHandler = new IntensitySeekListener2(this);

        beautyValueHandler = new BlendSeekListener(this);

        amountHandler = new TranslateSeekListener(this);

        effectValueA = new SharpnessSeekListener(this);
        //endregion

        rcvMenu.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        menuItems = new ArrayList<>();
        // Codes 2042 to 2045 come from EditActivity.requestCode and show a single section. Any other
        // value, including the default 0, shows all five.
        if (entryMode == 2043) {
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.blur)));
            // Each single-section branch also posts its own task after 200 ms, on a new Handler
            // bound to the current thread's Looper.
            new Handler().postDelayed(new UiTaskRunnable(this), 200L);

        } else if (entryMode == 2045) {
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.glitch)));
            new Handler().postDelayed(new DispatchRunnable(this), 200L);
        } else if (entryMode == 2042) {
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.beauty)));
            new Handler().postDelayed(new CalloutLayoutRunnable(this), 200L);
        } else if (entryMode == 2044) {
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.art)));
            new Handler().postDelayed(new PostLayoutTask(this), 200L);
        } else {
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.filter)));
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.beauty)));
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.blur)));
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.art)));
            menuItems.add(new MenuItem2(
                    R.drawable.bg_transparent,
                    R.drawable.bg_transparent,
                    getString(R.string.glitch)));
        }
        // menuListener is created in the constructor, so the adapter has it before any tap can be
        // reported.
        menuAdapter = new BottomEffectAdapter(menuItems, getActivity());
        menuAdapter.listener = menuListener;
        menuAdapter.colorEnabled = true;
        menuAdapter.allCaps = true;
        rcvMenu.setAdapter(menuAdapter);
        // select the first menu entry
        BottomEffectAdapter selectAdapter = menuAdapter;
        // selectedIndex can be negative when nothing is selected; only a valid old position is
        // redrawn before position 0 is marked.
        int previousIndex = selectAdapter.selectedIndex;
        if (previousIndex >= 0) {
            selectAdapter.notifyItemChanged(previousIndex);
        }
        selectAdapter.selectedIndex = 0;
        selectAdapter.notifyItemChanged(0);

        // A position listed in excludedIndices adds one BT item per occurrence, so with more than
        // 18 filter names the six distinct entries give BT 1 to BT 6; every position, listed or
        // not, goes into indexList.
        for (int i = 0; i < EffectCatalog.filterNames.length; i++) {

            for (int excludedIndex : excludedIndices) {
                if (i == excludedIndex) {
                    beautyItems.add(new FilterItem("BT " + (beautyItems.size() + 1)));
                }
            }
            indexList.add(i);
        }

        // List.remove(int) removes by position and each removal shifts the rest left, so these six
        // passes drop positions 0 to 5 of the shrinking list: starting from 0, 1, 2, ... they take
        // out the values 0, 2, 4, 6, 8 and 10.
        for (int excludedIndex = 0; excludedIndex < excludedIndices.length; excludedIndex++) {
            indexList.remove(excludedIndex);
        }
        // These are positions, removed from highest to lowest so each removal leaves the positions
        // still to come in place; indexList must still hold more than 72 entries or remove throws
        // IndexOutOfBoundsException.
        int[] EXCLUDE_INDICES = new int[]{0, 4, 5, 6, 9, 10, 11, 12, 14, 16, 17, 20, 21, 22, 23, 56, 57, 65, 72};
        for (int i = EXCLUDE_INDICES.length - 1; i >= 0; i--) {
            indexList.remove(EXCLUDE_INDICES[i]);
        }

        // One FT item per surviving position, numbered from 1; for example 100 filter names leave
        // 100 - 6 - 19 = 75 items.
        for (int i = 0; i < indexList.size(); i++) {
            filterItems.add(new FilterItem("FT " + (i + 1)));
        }


        //region Gl View

        new ImageGLSurfaceView(getContext(), null).setImageBitmap(smallBitmap);
        mImageGLView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        mImageGLView.setSurfaceCreatedCallback(new FilterSwitchCallback(this));


        // The art section shows this view, previewing the full-size source.
        gpuImage.setImageBitmap(sourceBitmap);

        EffectCatalog catalog = filterController;
        Context context = getContext();
        // primaryHolder renders the full-size source and is what Done reads in the art section;
        // secondaryHolder takes smallBitmap as it stands when initViews runs.
        GpuImageHolder primaryHolder = new GpuImageHolder(context);
        catalog.primaryHolder = primaryHolder;
        primaryHolder.currentBitmap = sourceBitmap;
        primaryHolder.renderer.setImageBitmap(sourceBitmap, false);
        GpuImageHolder secondaryHolder = new GpuImageHolder(context);
        catalog.secondaryHolder = secondaryHolder;
        secondaryHolder.currentBitmap = smallBitmap;
        secondaryHolder.renderer.setImageBitmap(smallBitmap, false);
        // The art filters render through this holder, the art preview from the full image.
        ImageHolder artHolder = new ImageHolder(context);
        catalog.imageHolder = artHolder;
        artHolder.setImage(sourceBitmap);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvFilter.setLayoutManager(mLayoutManager);
        rcvFilter.setHasFixedSize(true);
        rcvFilter.setItemViewCacheSize(16);
        rcvFilter.addItemDecoration(new SpacingDecoration(10, true));

        filterAdapter = new TypeEffectAdapter(getActivity(), filterItems, null, filterListener);
        // Mode 1 serves the strip; Done creates a mode 0 listener to receive the GL result.
        filterAdapter.listener = new EffectSelectListener(this, 1);
        rcvFilter.setAdapter(filterAdapter);
        // Marks item 0 as selected and redraws both the old and the new highlighted cells.
        filterAdapter.previousSelectedPosition = filterAdapter.SelectedPosition;
        filterAdapter.SelectedPosition = 0;
        filterAdapter.notifyItemChanged(0);
        filterAdapter.notifyItemChanged(filterAdapter.previousSelectedPosition);
        //endregion

        hideSupportLayouts();


        // Posted so that rootView has been laid out; before the first layout pass getWidth and
        // getHeight return 0.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The focal and erasure views fit the image into rootView, the picture area, as
                // the GL preview does.
                screenWidth = rootView.getWidth();
                screenHeight = rootView.getHeight();

                focalView = new FocalView(getContext(), sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), R.drawable.ic_taget);
                // The erasure view below uses the same matrix, so both overlay the image at the
                // same place.
                focalView.setMatrixSetup(MatrixUtils.createFitMatrix(sourceBitmap, screenWidth, screenHeight));
                focalView.setVisibility(View.INVISIBLE);
                rootView.addView(focalView);

                // Integer division gives a quarter of each side, e.g. 2000x1500 becomes 500x375;
                // filter false uses nearest-neighbour sampling.
                smallBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                        sourceBitmap.getWidth() / 4,
                        sourceBitmap.getHeight() / 4,
                        false);


                // With an identity matrix this view works in the small bitmap's own pixel scale;
                // it is not added to rootView here.
                blurFocalView = new FocalView(getContext(), smallBitmap, smallBitmap.getWidth(), smallBitmap.getHeight(), R.drawable.ic_taget);

                blurFocalView.setMatrixSetup(new Matrix());
                // Starting values are given as 0 to 100 progress and mapped by mapProgress into
                // each setter's range.
                blurFocalView.setBlurFocal(mapProgress(100, 0F, 0.002F));
                blurFocalView.setSizeFocal(mapProgress(25, 1f, 300f));
                blurFocalView.setHardness(mapProgress(25, 0F, 100F));
                blurFocalView.setFadeFocal(mapProgress(100, 0F, 255f));
                blurFocalView.intensity = mapProgress(25, 0F, 1f);
                blurFocalView.applyIntensity();
                // The motion angle range is half of focalView's motion distance, which is why
                // focalView is built above first.
                blurFocalView.setAngleMotion(mapProgress(0, 0F, focalView.getDistanceMotion() / 2f));
                blurFocalView.setFadeFocal(mapProgress(100, 0F, 255f));
                blurFocalView.setValueBlurRadius(mapProgress(100, 0F, 0.1f));
                blurFocalView.setFadeFocal(mapProgress(100, 0F, 255f));
                blurFocalView.setBlur(mapProgress(50, 0F, 25f));

                // Filled only here, so the glitch list stays empty until this post runs.
                for (String effectName : EFFECT_NAMES) {
                    glitchItems.add(new FilterItem(effectName));
                }

                // Added after focalView, so it is drawn on top of it in rootView.
                erasureView = new ErasureView(getContext(), sourceBitmap);
                erasureView.setSetUpMatrix(MatrixUtils.createFitMatrix(sourceBitmap, screenWidth, screenHeight));
                erasureView.setTranslateValues(translateValue);
                rootView.addView(erasureView);
                erasureView.setVisibility(View.INVISIBLE);

                // The number passed is the TypeSelectListener case, not a menu position:
                // single-section menus hold one entry at position 0 yet select cases 1 to 4.
                if (entryMode == 2044) {
                    menuListener.onItemSelected(3);
                } else if (entryMode == 2042) {
                    menuListener.onItemSelected(1);
                } else if (entryMode == 2043) {
                    menuListener.onItemSelected(2);
                } else if (entryMode == 2045) {
                    menuListener.onItemSelected(4);
                } else {
                    menuListener.onItemSelected(0);
                    // Only the full five-section menu keeps its default margins; single-section
                    // modes fall through to adjustLayoutMargins.
                    return;
                }
                adjustLayoutMargins();
            }
        }, 200L);


        mImageGLView.setVisibility(View.VISIBLE);
        mainHandler.post(new UiTask(this));

        btnEraser.setOnClickListener(new DialogActionClickListener(this));
    }

    /**
     * Shows the Blur slider at 50 and gives focalView the same mapped value, so slider and preview
     * agree; needs focalView to exist.
     */
    public final void applyDefaultBlur() {
        showSeekBarPanel("Blur", blurFilter, 50);

        focalView.setBlur(mapProgress(50, 0F, 25f));
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void initData() {

    }


    /**
     * Drops the catalog's reference to the full-size holder once the view is gone; the secondary
     * and art holders are left as they are.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (filterController.primaryHolder != null) {
            filterController.primaryHolder = null;
        }
    }

    /**
     * Queues GlReleaseTask on the GL thread only when glView.a is not null, then pauses the GL
     * surface; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        ImageGLSurfaceView glView = mImageGLView;
        if (glView.a != null) {
            glView.queueEvent(new GlReleaseTask(glView));
        }
        mImageGLView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mImageGLView.onResume();
    }

    /**
     * Reads entryMode from the host so initViews can choose the sections; the cast narrows
     * requestCode to int.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof EditActivity) {
            entryMode = (int) ((EditActivity) activity).requestCode;
        }
    }

    /**
     * Cancel only removes the fragment. Done picks the result by selectedType, masks it and sends
     * it to EditActivity according to editMode; the toast shows only when the host is not
     * EditActivity.
     */
    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFromActivity();
                break;

            case R.id.buttonDone:
                Bitmap resultBitmap = null;
                if (selectedType == 1) {
                    resultBitmap = focalView.getBitmap();
                } else if (selectedType == 2 || selectedType == 0) {
                    // The GL view's pixels are read on its GL thread, so the query is queued there
                    // and the mode 0 EffectSelectListener receives the bitmap later; returning
                    // here skips the masking and delivery below.
                    ImageGLSurfaceView glView = mImageGLView;
                    EffectSelectListener resultListener = new EffectSelectListener(this, 0);
                    glView.queueEvent(new org.wysaid.view.ResultBitmapQuery(glView, resultListener));
                    return;
                } else if (selectedType == 5) {
                    resultBitmap = erasureView.getResultBitmap();
                } else if (selectedType == 4) {

                    resultBitmap = filterController.primaryHolder.getBitmap();
                }


                resultBitmap = applyMask(resultBitmap);

                if (editMode == 16) {
                    if (AppUtils.isEditActivity(getActivity())) {
                        ((EditActivity) getActivity()).showPhotoError(resultBitmap, this);
                        return;
                    }
                } else if (editMode == 32) {
                    if (AppUtils.isEditActivity(getActivity())) {
                        ((EditActivity) getActivity()).sendBitmapToSticker(resultBitmap, this);
                        return;
                    }
                } else if (AppUtils.isEditActivity(getActivity())) {
                    ((EditActivity) getActivity()).applyEditedBitmap(resultBitmap);
                    // Popping the back stack closes this screen once the edited bitmap has been
                    // handed over.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }

    }


    /**
     * Called once the eraser's result is in the history: the effect screen closes the way Cancel
     * closes it.
     */
    public void onEffectApplied() {
        removeFromActivity();
    }

    /**
     * Fills panel 1 with a label, listener and starting progress and prints the count. The
     * listener is attached before setProgress, so when the progress changes it also receives that
     * value as a non-user change.
     */
    public final void showSeekBarPanel(String s, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener, int i) {
        layoutSupport1.setVisibility(View.VISIBLE);
        tv1_1.setText(s);
        sk1_1.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sk1_1.setProgress(i);
        ProgressFormatter.format(i, "", tvCount1_1);
    }

    /**
     * INVISIBLE keeps each panel's space in the layout, so hiding them does not shift the strip or
     * the preview.
     */
    public final void hideSupportLayouts() {
        layoutSupport1.setVisibility(View.INVISIBLE);
        layoutSupport2.setVisibility(View.INVISIBLE);
        layoutSupport3.setVisibility(View.INVISIBLE);
        layoutSupport4.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns a new bitmap of maskBitmap's size and config: source is drawn at the top-left
     * corner, then DST_IN scales each pixel by the mask's alpha at the same spot, so fully
     * transparent mask areas become transparent. Parts of source beyond the mask's size are cut
     * off, and a smaller source leaves the rest transparent.
     */
    public final Bitmap applyMask(Bitmap source) {
        // Tạo bitmap kết quả với kích thước gốc
        Bitmap resultBitmap = Bitmap.createBitmap(
                maskBitmap.getWidth(),
                maskBitmap.getHeight(),
                maskBitmap.getConfig());

        // Vẽ ảnh gốc
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        // Áp dụng mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, 0, 0, paint);

        return resultBitmap;
    }

    /**
     * Progress is taken on a 0 to 100 scale. The span max - min and the offset min go to
     * RatioMath.scaleAndOffset.
     */
    public float mapProgress(int progress, float min, float max) {
        return RatioMath.scaleAndOffset(max - min, progress, 100.0F, min);
    }

    /**
     * Used for single-section entry: gives rcvFilter a 40 dp top margin and viewSupportShowing a
     * bottom margin of -30 dp, e.g. 80 px and -60 px at density 2.0. setMargins also zeroes the
     * other sides, requestLayout applies the change, and a view without margin params is left
     * alone.
     */
    public final void adjustLayoutMargins() {
        int appMarginValue = 40;
        int oldWidgetId = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, appMarginValue, getResources().getDisplayMetrics());

        RecyclerView widget = rcvFilter;
        if (widget.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) widget.getLayoutParams();
            params.setMargins(0, oldWidgetId, 0, 0);
            widget.requestLayout();
        }

        appMarginValue = 30;
        int adViewHeight = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, appMarginValue, getResources().getDisplayMetrics());

        View adView = viewSupportShowing;
        if (adView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
            params.setMargins(0, 0, 0, adViewHeight);
            adView.requestLayout();
        }
    }

    /**
     * Switches the screen to a section. Every case resets the strip's selection to item 0, swaps
     * in that section's list, records selectedType, hides every preview with resetPreview and
     * shows the one the section uses.
     */
    public class TypeSelectListener implements BottomEffectAdapter.ItemSelectListener {
        public final EffectFragment owner = EffectFragment.this;

        @Override
        public void onItemSelected(int index) {
            filterAdapter.previousSelectedPosition = filterAdapter.SelectedPosition;
            filterAdapter.SelectedPosition = 0;
            filterAdapter.notifyItemChanged(0);
            filterAdapter.notifyItemChanged(filterAdapter.previousSelectedPosition);
            // The eraser button and its label show only in the blur section.
            ((View) btnEraser.getParent()).setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
            switch (index) {
                case 0: {
                    //region Show Filter
                    filterAdapter.effects = filterItems;
                    filterAdapter.notifyDataSetChanged();
                    // Setting the adapter again after notifyDataSetChanged rebinds the strip from
                    // scratch with the new list.
                    rcvFilter.setAdapter(filterAdapter);
                    beautyValueHandler.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", beautyValueHandler, 25);
                    mainHandler.post(new DispatchRunnable(this));
                    selectedType = 0;
                    resetPreview(EffectFragment.this);
                    // hideSupportLayouts also hides panel 1, which showSeekBarPanel has just
                    // shown, so the slider is set up a second time below to make it visible again.
                    hideSupportLayouts();
                    mImageGLView.setVisibility(View.VISIBLE);
                    beautyValueHandler.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", beautyValueHandler, 25);
                    //endregion
                    break;
                }
                case 1: {
                    //region Show Beauty
                    filterAdapter.effects = beautyItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    blurValueHandler.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", blurValueHandler, 70);
                    mainHandler.post(new DelayedTextTask(EffectFragment.this));
                    selectedType = 2;
                    resetPreview(EffectFragment.this);
                    hideSupportLayouts();
                    mImageGLView.setVisibility(View.VISIBLE);
                    blurValueHandler.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", blurValueHandler, 70);
                    //endregion
                    break;
                }
                case 2: {
                    //region Show Blur
                    filterAdapter.effects = blurItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    applyDefaultBlur();
                    selectedType = 1;
                    resetPreview(EffectFragment.this);
                    hideSupportLayouts();
                    focalView.setVisibility(View.VISIBLE);
                    // This second call shows the Blur panel again after hideSupportLayouts and
                    // keeps focalView on the default blur.
                    applyDefaultBlur();
                    //endregion
                    break;
                }
                case 3: {
                    //region Show Art
                    filterAdapter.effects = artItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);
                    effectValueA.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", effectValueA, 50);
                    // No showSeekBarPanel follows these hides, so the art section ends with its
                    // Amount panel hidden.
                    hideSupportLayouts();
                    selectedType = 4;
                    resetPreview(EffectFragment.this);
                    hideSupportLayouts();
                    gpuImage.setVisibility(View.VISIBLE);
                    //endregion
                    break;
                }
                case 4: {
                    //region Show Glitch
                    resetPreview(EffectFragment.this);
                    amountHandler.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", amountHandler, 25);
                    hideSupportLayouts();
                    erasureView.setVisibility(View.VISIBLE);

                    filterAdapter.effects = glitchItems;
                    filterAdapter.notifyDataSetChanged();
                    rcvFilter.setAdapter(filterAdapter);

                    selectedType = 5;
                    amountHandler.valueView = tvCount1_1;
                    showSeekBarPanel("Amount", amountHandler, 25);
                    //endregion
                    break;
                }
            }
        }
    }

    /**
     * Creates the lists, menu listener and handler that initViews relies on; mainHandler binds to
     * the Looper of the thread that builds the fragment, and entryMode 0 means the full menu.
     */
    public EffectFragment() {
        new ArrayList<>();
        artItems = new ArrayList<>();
        glitchItems = new ArrayList<>();
        // Six distinct positions; initViews turns each into a beauty item and makes six removals
        // from indexList.
        excludedIndices = new int[]{2, 5, 7, 8, 18, 4};
        indexList = new ArrayList<>();
        menuListener = new TypeSelectListener();
        mainHandler = new Handler();
        translateValue = 25;
        lastSelectedType = -1;
        configText = "";
        entryMode = 0;
    }
}
