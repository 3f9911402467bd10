/*
 * Runs the photo editor screen. It loads one image from a file path or a content URI, keeps that
 * image in an undo history, and shows the newest version in a crop view. It then opens tool
 * fragments or tool activities on the current bitmap. Every new image passes through addHistory,
 * which appends it to both history lists and makes the last entry the current bitmap. Fragments
 * hand results back through applyEditedBitmap. Activities return a file in app storage, which
 * onActivityResult decodes. A "request" extra can open one tool at once and set awaitingResult, so
 * cancelling that tool closes the screen. onBackPressed gives the back key to the first visible
 * tool fragment, checked in a fixed tag order.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.bramerel.editor.features.picphoto.crop.GestureCropImageView;
import com.bramerel.editor.features.picphoto.crop.OverlayView;
import com.bramerel.editor.features.picphoto.crop.UCropView;
import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.activity.OverlayFragment;
import com.drarerix.live.filter.cat.face.inter.activity.PerspectiveFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.AddPhotoDetailsFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery.FreeCropFragment;
import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.FitFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.RotateFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TiltShiftFragment;
import com.drarerix.live.filter.cat.face.inter.check.properties.BorderBitmapFragment;
import com.drarerix.live.filter.cat.face.utils.EffectFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.AdjustFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.FrameFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.EnhanceFragment;

import app.ads.state.AdHelper;
import app.gallery2.BackgroundFragment;
import app.blend.BlenderFragment;
import app.blend.FilterItemContract;
import decoration.ToolDividerDecoration;
import app.editor.AssetImageLoader;
import app.editor.BaseEditActivity;
import app.editor.DialogCallbacks;
import app.editor.DialogClickHandler3;
import app.editor.DismissDialogListener;
import app.editor.FragmentDialogClickListener;
import app.editor.HeightWatcher;
import app.editor.ResizeDialogListener;
import app.editor.VelneViaLauncher;
import app.editor.WidthWatcher;
import app.filter3.SpacingItemDecoration;
import app.filter.CalloutLayoutRunnable;
import app.filter.ImageUtils;
import app.filter.ViewAnimator;
import app.brush.DispatchRunnable;
import app.brush.UiTaskRunnable;
import app.menu.MenuAdapter;
import app.ui.MotionFragment;
import app.crop.AlertDialogs;
import app.crop.EffectRouter;
import app.crop.FilterItemHolder;
import app.crop.ResultListener;
import app.ui.editor.BlurEraserFragment;
import app.ui.editor.TextDrawFragment;
import app.model.TileEffectFragment;
import app.editor.ui2.SaveBitmapTask;
import app.ads.tasks.CallbackTask;
import app.ads.tasks.ClickListener;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MenuItem2;
import app.editor.ui.MultiActionClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

import sweet.snap.face.camera.art.R;

/**
 * The menu and tool listeners reach the open methods either directly or through the presenter's
 * view field cast to EditActivity. Both routes end in the same open methods declared below.
 */
public class EditActivity extends BaseEditActivity implements FilterItemContract {

    /**
     * Maps grid positions 0 to 12 onto tools. Those positions must stay in the same order as
     * toolItems, which initData builds.
     */
    public MenuAdapter.EditListener toolsClickListener = new ToolsClickListener();

    /**
     * Undo stack of full images whose last entry is the current image. It must never be empty,
     * because refreshCurrentBitmap reads its last element.
     */
    public List<Bitmap> historyBitmaps;
    /**
     * Grows with historyBitmaps in addHistory. When it holds more entries than historyBitmaps, the
     * extra entries are the ones redo can bring back, and updateRedoButton tests exactly that.
     */
    public List<Bitmap> savedBitmaps;
    /**
     * Working image given to every tool. refreshCurrentBitmap rebuilds it from the last history
     * entry with Bitmap.createBitmap, so it is immutable.
     */
    public Bitmap bitmap;
    public String title;
    public UCropView cropView;
    public RelativeLayout editorContainer;
    public LottieAnimationView loadingAnimation;
    /**
     * Non-cancelable dialog with a Lottie animation, built once in initData. showLoading shows it
     * and dismissLoadingSoon schedules its removal.
     */
    public AlertDialog loadingDialog;
    public boolean isRestored = false;
    public boolean isLoading = false;
    /**
     * Set when the screen was opened straight into a single tool from the request code. While it
     * is set, a non-OK activity result, an undo callback from colorSplash, or a finished motion
     * tool closes the activity. applyEditedBitmap clears it after the first applied result.
     */
    public boolean awaitingResult = false;
    /**
     * Created on the thread that runs initData and used to post the delayed loading dismissal.
     */
    public Handler handler;
    public CardView toolsCard;
    public List<MenuItem2> toolItems;
    public RecyclerView toolsRecycler;
    public MenuAdapter toolsAdapter;
    public RecyclerView menuRecycler;
    public MenuAdapter.EditListener menuClickListener = new MenuClickListener();
    public MenuAdapter menuAdapter;
    public List<MenuItem2> menuItems;
    public View cancelButton;
    public View saveButton;
    /**
     * imageWidth, imageHeight and aspectRatio are recomputed from the current bitmap in initData
     * and openResizeDialog. updateCropView refreshes the two sizes.
     */
    public int imageWidth;
    public int imageHeight;
    public float aspectRatio;
    public View undoButton;
    public View redoButton;
    public View maskUndoView;
    public View maskRedoView;
    public View maskView;
    public FilterItemHolder presenter;
    /**
     * Read from the int extra "request" and cast back to int for the tool switch at the end of
     * initData.
     */
    public float requestCode;
    
    /**
     * Kept as a field so that result 8228 in onActivityResult can pass a picked image to the open
     * blend tool.
     */
    public BlenderFragment overlayBlendFragment;
    public OverlayFragment overlayFragment;
    
    /**
     * Static, so it holds the value from the most recent initData. It is reset to 0 there and set
     * to the banner height in pixels only when ads are shown.
     */
    public static int bannerHeight;
    public static final int DEFAULT_TOOL = 0;
    
    public FitFragment fitFragment;

    public EffectFragment effectFragment;
    public MaskFragment maskFragment;
    public FreeCropFragment freeCropFragment;
    public BorderBitmapFragment borderBitmapFragment;
    public AddPhotoDetailsFragment addPhotoFragment;
    public AdjustFragment adjustFragment;
    public EnhanceFragment enhanceFragment;
    public BlurEraserFragment colorSplashFragment;
    public BlurEraserFragment blurFragment;
    public BackgroundFragment backgroundFragment;
    public TextDrawFragment textDrawFragment;
    
    static {

        // Runs once, when the class is first initialised. If the native library cannot be loaded,
        // that initialisation fails with an error.
        System.loadLibrary("NativeImageProcessor");
    }


    @Override
    public int getLayoutRes()
    {return R.layout.edit_activity;}


    /**
     * Returns the presenter created in initViews. It is null if called before initViews has run.
     */
    @Override
    public ResultListener createPresenter()
    {return presenter;}


    /**
     * Hands this activity to the base class as its view.
     */
    @Override
    public EffectRouter createView()
    {return EditActivity.this;}


    /**
     * Reads the launch extras and decodes the image, then seeds the history and builds the main
     * menu and the tools grid. It then wires the bottom buttons and may open one tool directly.
     * The steps that touch the layout depend on the earlier field setup, as noted below.
     */
    @Override
    public void initData() {

        // The loading dialog is built with a custom layout and no cancel. A back press cannot
        // dismiss it, only the delayed dismissal can.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // getting the custom layout
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);

        // passing the custom view to the alert builder
        builder.setView(view);
        loadingAnimation = view.findViewById(R.id.animation_view);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("loading.json");
        loadingAnimation.playAnimation();
        builder.setCancelable(false);
        loadingDialog = builder.create();
        // Must be looked up before addHistory runs. addHistory reaches updateCropView, which
        // replaces this container's children.
        editorContainer = findViewById(R.id.mainEditorView);
        RelativeLayout rootContainer = findViewById(R.id.root);

        // All four collections and the handler must exist before addHistory is called further
        // down.
        historyBitmaps = new ArrayList<>();
        savedBitmaps = new ArrayList<>();
        handler = new Handler();
        menuItems = new ArrayList<>();

        // extract path from extra
        String path = getIntent().getExtras().getString("path");

        // get orientation
        int orientation = getIntent().getExtras().getInt("orientation");

        // determine the source of path
        boolean isFromFile = getIntent().getExtras().getBoolean("fromFile");

        getIntent().getExtras().getInt("openScreen", -1);

        // get request code
        requestCode = getIntent().getExtras().getInt("request");

        Bitmap initialBitmap;

        // For a plain file, the first pass decodes only the bounds. The second pass decodes at a
        // sample size chosen for about 1400 by 1400. For example, a sample size of 2 turns a
        // 4000x3000 file into a 2000x1500 bitmap.
        if (isFromFile) {

            // decode path and apply rotation
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            BitmapFactory.Options options2 = new BitmapFactory.Options();

            // calculate sampleSize
            int sampleSize = ImageUtils.calculateInSampleSize(options, 1400, 1400);
            // A sample size of zero or below is raised to 1, which decodes at full resolution.
            options2.inSampleSize = (sampleSize <= 0) ? 1 : sampleSize;

            Bitmap temp = BitmapFactory.decodeFile(path, options2);

            // decodeFile returns null for a missing or unreadable file. That null is carried to
            // the check below instead of being rotated.
            if (temp == null) {
                initialBitmap = null;
            } else {
                initialBitmap = AppUtils.applyExifRotation(temp, orientation);
            }

        } else {

            // get image from gallery or camera
            Uri imageUri = Uri.parse(path);
            // Content URIs from the gallery or camera are loaded and rotated by the helper, with
            // 1400 passed as the size limit.
            initialBitmap = ImageUtils.loadRotatedBitmap(EditActivity.this, imageUri,
                                                         orientation, 1400);
        }

        // With no image there is nothing to edit. The toast is shown, the screen finishes, and the
        // return stops the rest of setup from touching a null bitmap.
        if (initialBitmap == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Seeds the history with the first image, sets bitmap and builds the crop view. With a
        // single entry, updateUndoButton keeps undo masked.
        addHistory(initialBitmap);

        // The order of these ids is the order of the main menu, so the first item is sticker
        // (218), then brush (222). Each id maps to one item in the switch below, and an id with no
        // case adds nothing.
        List<Integer> selectedMenuIds = new ArrayList<>();
        selectedMenuIds.add(218);
        selectedMenuIds.add(222);
        selectedMenuIds.add(217);
        selectedMenuIds.add(2041);
        selectedMenuIds.add(224);
        selectedMenuIds.add(219);
        selectedMenuIds.add(205);
        selectedMenuIds.add(225);
        selectedMenuIds.add(226);
        selectedMenuIds.add(223);
        selectedMenuIds.add(227);
        selectedMenuIds.add(220);
        selectedMenuIds.add(221);
        selectedMenuIds.add(232);
        selectedMenuIds.add(215);
        selectedMenuIds.add(216);
        selectedMenuIds.add(229);
        selectedMenuIds.add(228);

        for (int i = 0; i < selectedMenuIds.size(); i++) {
            int menuId = selectedMenuIds.get(i);

            // MenuClickListener later picks the action by the item's title, so each title here
            // must match a string tested there.
            switch (menuId)
            {
                case 2041:

                    menuItems.add(new MenuItem2(R.drawable.ic_effect_newpic,
                                                R.drawable.ic_effect_newpic,
                                                getString(R.string.effect)));
                    break;

                case 218:

                    menuItems.add(new MenuItem2(R.drawable.ic_sticker_newpic,
                                                R.drawable.ic_sticker_newpic,
                                                getString(R.string.sticker)));
                    break;

                case 219:

                    menuItems.add(new MenuItem2(R.drawable.ic_text_newpic,
                                                R.drawable.ic_text_newpic,
                                                getString(R.string.text)));
                    break;

                case 220:

                    menuItems.add(new MenuItem2(2131231249,
                                                2131231249,
                                                getString(R.string.add_photo)));
                    break;

                case 221:

                    menuItems.add(new MenuItem2(2131231215,
                                                2131231215,
                                                getString(R.string.fit)));
                    break;

                case 222:

                    menuItems.add(new MenuItem2(R.drawable.ic_brush_newpic,
                                                R.drawable.ic_brush_newpic,
                                                getString(R.string.brush)));
                    break;

                case 223:

                    menuItems.add(new MenuItem2(R.drawable.ic_border_newpic,
                                                R.drawable.ic_border_newpic,
                                                getString(R.string.border)));
                    break;

                case 224:

                    menuItems.add(new MenuItem2(R.drawable.ic_img_mask,
                                                R.drawable.ic_img_mask,
                                                getString(R.string.mask)));
                    break;

                case 225:

                    menuItems.add(new MenuItem2(R.drawable.ic_draw_newpic,
                                                R.drawable.ic_draw_newpic,
                                                getString(R.string.draw)));
                    break;

                case 226:

                    menuItems.add(new MenuItem2(R.drawable.ic_overlay_photo_newpic,
                                                R.drawable.ic_overlay_photo_newpic,
                                                getString(R.string.frame)));
                    break;

                case 205:

                    menuItems.add(new MenuItem2(R.drawable.ic_callout_newpic,
                                                R.drawable.ic_callout_newpic,
                                                getString(R.string.callout)));
                    break;

                case 227:

                    menuItems.add(new MenuItem2(R.drawable.ic_overlay_photo_newpic,
                                                R.drawable.ic_overlay_photo_newpic,
                                                getResources().getString(R.string.backgroud_lable)));
                    break;

                case 217:

                    menuItems.add(new MenuItem2(R.drawable.ic_img_beauty,
                                                R.drawable.ic_img_beauty,
                                                getString(R.string.beauty)));
                    break;

                case 232:

                    menuItems.add(new MenuItem2(2131231136,
                                                2131231136,
                                                getString(R.string.hair)));
                    break;

                case 228:

                    menuItems.add(new MenuItem2(R.drawable.ic_tool_newpic,
                                                R.drawable.ic_tool_newpic,
                                                getString(R.string.tools)));
                    break;

                case 201:

                    menuItems.add(new MenuItem2(R.drawable.ic_crop_newpic,
                                                R.drawable.ic_crop_newpic,
                                                getString(R.string.crop)));
                    break;

                case 202:

                    menuItems.add(new MenuItem2(R.drawable.ic_crop_newpic,
                                                R.drawable.ic_crop_newpic,
                                                getString(R.string.free_crop)));
                    break;

                case 203:

                    menuItems.add(new MenuItem2(2131231100,
                                                2131231211,
                                                getString(R.string.dispersion)));
                    break;

                case 206:

                    menuItems.add(new MenuItem2(R.drawable.ic_clone_newpic,
                                                R.drawable.ic_clone_newpic,
                                                getString(R.string.clone)));
                    break;

                case 207:

                    menuItems.add(new MenuItem2(2131231300,
                                                2131231226,
                                                getString(R.string.stretch)));
                    break;

                case 208:

                    menuItems.add(new MenuItem2(R.drawable.ic_motion_newpic,
                                                R.drawable.ic_motion_newpic,
                                                getString(R.string.motion)));
                    break;

                case 209:

                    menuItems.add(new MenuItem2(R.drawable.ic_adjust_newpic,
                                                R.drawable.ic_adjust_newpic,
                                                getString(R.string.adjust)));
                    break;

                case 210:

                    menuItems.add(new MenuItem2(R.drawable.ic_enhance_newpic,
                                                R.drawable.ic_enhance_newpic,
                                                getString(R.string.enhance)));
                    break;

                case 211:

                    menuItems.add(new MenuItem2(R.drawable.ic_tiltshift_newpic,
                                                R.drawable.ic_tiltshift_newpic,
                                                getString(R.string.tilt_shift)));
                    break;

                case 212:

                    menuItems.add(new MenuItem2(R.drawable.ic_perspective_newpic,
                                                R.drawable.ic_perspective_newpic,
                                                getString(R.string.perspective)));
                    break;

                case 213:

                    menuItems.add(new MenuItem2(R.drawable.ic_tool_resize_newpic,
                                                R.drawable.ic_tool_resize_newpic,
                                                getString(R.string.resize)));
                    break;

                case 214:

                    menuItems.add(new MenuItem2(R.drawable.ic_sticker_rotate_newpic,
                                                R.drawable.ic_sticker_rotate_newpic,
                                                getString(R.string.rotate)));
                    break;
                
                case 215:
                	menuItems.add(new MenuItem2(R.drawable.ic_text_color_newpic,
                                                R.drawable.ic_text_color_newpic,
                                                getResources().getString(R.string.color_splash_lable)));
                	break;
                case 216:
                	menuItems.add(new MenuItem2(R.drawable.ic_overlay_newpic,
                                                R.drawable.ic_overlay_newpic,
                                                getResources().getString(R.string.blend_lable)));
                	break;
                case 229:
                	menuItems.add(new MenuItem2(R.drawable.ic_overlay_newpic,
                                                R.drawable.ic_overlay_newpic,
                                                getResources().getString(R.string.overlay_list_lable)));
                	break;
                
                // The first icon value here is what MenuClickListener compares against iconRes to
                // open the border bitmap tool, ahead of the border title check.
                case 230:
                	menuItems.add(new MenuItem2(2131231048,
                                                2131231047,
                                                getString(R.string.border_bitmap)));
                	break;
                default:

                    break;
            }
        }

        cancelButton = findViewById(R.id.buttonCancel);
        saveButton = findViewById(R.id.buttonSave);

        // Registers AssetImageLoader, holding this activity, as the image-loading callback of the
        // native filter library.
        CGENativeLibrary.setLoadImageCallback(new AssetImageLoader(this), null);

        // bitmap is non-null here because addHistory has already set it. The float division keeps
        // the fraction, so 1400 by 1050 gives 1.333.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        aspectRatio = (float) imageWidth / imageHeight;

        getResources().getDisplayMetrics();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // bannerHeight is reset on every initData. When ads are shown, the sponsored container is
        // given the standard banner height in pixels and the default banner is loaded into it.
        bannerHeight= 0;
        if (AdHelper.shouldShowAds()) {
            bannerHeight = AdSize.BANNER.getHeightInPixels(this);
            ViewGroup adContainer = findViewById(R.id.fml_edit_sponsored);
            AdManager.showDefaultBanner(this, adContainer, 1);
            View bannerView = findViewById(R.id.fml_edit_sponsored);
            ViewGroup.LayoutParams bannerLayoutParams = bannerView.getLayoutParams();
            bannerLayoutParams.height = bannerHeight;
        }
        
        //setup CropView
        updateCropView();

        // Each menu title is logged so the built menu can be checked.
        menuAdapter = new MenuAdapter(menuItems, EditActivity.this);
        for (int i = 0; i < menuItems.size(); i++) {
            Log.e("menuInfoItem", menuItems.get(i).title);
        }
        menuAdapter.type = "editMain";
        menuAdapter.listener = menuClickListener;

        menuRecycler = findViewById(R.id.rcvMenu);

        // Five items or fewer fill one row: a grid whose span count equals the item count, so 4
        // items give 4 equal columns. More items scroll horizontally with 15 of spacing. The 18
        // ids listed above all have cases, so 18 items take the horizontal branch.
        if (menuItems.size() <= 5) {
            LinearLayout.LayoutParams dynamicLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT);
            menuAdapter.itemLayoutParams = dynamicLayoutParams;
            GridLayoutManager menuGridManager = new GridLayoutManager(EditActivity.this,
                                                                      menuItems.size(),
                                                                      RecyclerView.VERTICAL,
                                                                      false);
            menuRecycler.setLayoutManager(menuGridManager);
        } else {
            LinearLayoutManager menuLinearManager = new LinearLayoutManager(EditActivity.this,
                                                                            RecyclerView.HORIZONTAL,
                                                                            false);
            menuRecycler.setLayoutManager(menuLinearManager);
            SpacingItemDecoration itemDecoration = new SpacingItemDecoration(15);
            menuRecycler.addItemDecoration(itemDecoration);
        }

        menuRecycler.setHasFixedSize(true);
        menuRecycler.setAdapter(menuAdapter);
        
        GridLayoutManager toolsRecyclerLayoutManager;
        toolsCard = findViewById(R.id.viewTools);
        toolsRecycler = findViewById(R.id.rcvTools);
        // The tools grid has 4 columns, and the divider decoration is told the same span count.
        // The 13 tools below therefore form rows of 4, 4, 4 and 1.
        toolsRecyclerLayoutManager = new GridLayoutManager(EditActivity.this, 4);

        //setup divider
        Drawable horizontalDivider = ContextCompat.getDrawable(this, R.drawable.line_divider_tool);
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.line_divider_tool);
        ToolDividerDecoration dividerDecoration =
                new ToolDividerDecoration(horizontalDivider, verticalDivider, 4);
        toolsRecycler.addItemDecoration(dividerDecoration);

        toolsRecycler.setLayoutManager(toolsRecyclerLayoutManager);
        toolsRecycler.setHasFixedSize(true);

        // The index of each entry is the position ToolsClickListener switches on. Crop is 0, free
        // crop 1, and so on up to border bitmap at 12. Inserting or reordering here means updating
        // that switch.
        toolItems = new ArrayList<>();
        toolItems.add(new MenuItem2(2131231076,
                                    2131231210,
                                    getString(R.string.crop)));
        toolItems.add(new MenuItem2(2131231216,
                                    2131231217,
                                    getString(R.string.free_crop)));
        toolItems.add(new MenuItem2(R.drawable.ic_img_dispersion,
                                    R.drawable.ic_img_dispersion,
                                    getString(R.string.dispersion)));
        toolItems.add(new MenuItem2(2131231064,
                                    2131231209,
                                    getString(R.string.clone)));
        toolItems.add(new MenuItem2(2131231300,
                                    2131231226,
                                    getString(R.string.stretch)));
        toolItems.add(new MenuItem2(2131231218,
                                    2131231219,
                                    getString(R.string.motion)));

        toolItems.add(new MenuItem2(2131231001,
                                    2131231207,
                                    getString(R.string.adjust)));

        toolItems.add(new MenuItem2(2131231212,
                                    2131231213,
                                    getString(R.string.enhance)));
        toolItems.add(new MenuItem2(R.drawable.ic_img_tilt_shift,
                                    R.drawable.ic_img_tilt_shift,
                                    getString(R.string.tilt_shift)));
        toolItems.add(new MenuItem2(2131231214,
                                    2131231220,
                                    getString(R.string.perspective)));
        toolItems.add(new MenuItem2(2131231221,
                                    2131231222,
                                    getString(R.string.resize)));
        toolItems.add(new MenuItem2(2131231223,
                                    2131231224,
                                    getString(R.string.rotate)));
        toolItems.add(new MenuItem2(2131231048,
                                    2131231047,
                                    getString(R.string.border_bitmap)));

        toolsAdapter = new MenuAdapter(toolItems, EditActivity.this);
        LinearLayout.LayoutParams toolLayoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        toolsAdapter.itemLayoutParams = toolLayoutParams;
        toolsAdapter.listener = toolsClickListener;
        toolsAdapter.compact = true;
        toolsAdapter.showHeaders = true;
        toolsRecycler.setAdapter(toolsAdapter);
        toolsAdapter.backgroundColor = R.color.sub_menu_main;

        //bottom navigation button
        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        maskUndoView = findViewById(R.id.maskUndo);
        maskRedoView = findViewById(R.id.maskRedo);
        maskView = findViewById(R.id.mask);

        // Each bottom button gets a listener object that holds this activity. Undo, redo, cancel
        // and save are each handled by their own listener class.
        undoButton.setOnClickListener(new ClickListener(this));
        redoButton.setOnClickListener(new MultiActionClickListener(this));
        cancelButton.setOnClickListener(new DialogActionClickListener(this));
        saveButton.setOnClickListener(new ClickRouter(this));

        // Opens one tool at start-up when a request code was passed. Every tool code from 201 to
        // 2045 sets awaitingResult first, so cancelling returns to the caller rather than to the
        // main editor. Codes 102 to 106 open a tool without that flag, so the user lands back in
        // the editor afterwards.
        switch ((int) requestCode)
        {
            case 229:

                awaitingResult = true;
                openOverlay();
                break;

            case 227:

                awaitingResult = true;
                openBackground();
                break;

            case 220:

                awaitingResult = true;
                openAddPhoto("", bitmap);
                break;

            case 218:

                awaitingResult = true;
                openSticker();
                break;

            case 219:

                awaitingResult = true;
                openText(null, bitmap);
                break;

            case 221:

                awaitingResult = true;
                openFit();
                break;

            // The five effect codes all open the same effect tool.
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045:

                awaitingResult = true;
                openEffect();
                break;

            case 223:

                awaitingResult = true;
                openBorder();
                break;

            case 222:

                awaitingResult = true;
                openBrush();
                break;

            case 224:

                awaitingResult = true;
                openMask();
                break;

            case 225:

                awaitingResult = true;
                openDraw();
                break;

            case 226:

                awaitingResult = true;
                openFrame();
                break;

            case 205:

                awaitingResult = true;
                openCallout();
                break;

            case 217:

                awaitingResult = true;
                // Beauty runs VelneViaLauncher on the current bitmap as an AsyncTask, not through
                // a fragment.
                new VelneViaLauncher(this, this).execute(new Bitmap[] {bitmap});
                break;

            case 201:

                awaitingResult = true;
                openCrop();
                break;

            case 202:

                awaitingResult = true;
                openFreeCrop();
                break;

            case 209:

                awaitingResult = true;
                openAdjust();
                break;

            case 208:

                awaitingResult = true;
                openMotion();
                break;

            case 206:

                awaitingResult = true;
                openClone();
                break;

            case 212:

                awaitingResult = true;
                openPerspective();
                break;

            case 207:

                awaitingResult = true;
                openStretch();
                break;

            case 211:

                awaitingResult = true;
                openTiltShift();
                break;

            case 210:

                awaitingResult = true;
                openEnhance();
                break;

            case 213:

                awaitingResult = true;
                openResizeDialog();
                break;

            case 214:

                awaitingResult = true;
                openRotate();
                break;
                
            case 215:
            	
            	awaitingResult = true;
            	openColorSplash();
            	break;
            	
            case 216:
            
            	awaitingResult = true;
            	openOverlayBlend();
            	break;

            case 203:

                awaitingResult = true;
                openDispersion();
                break;

            case 232:

                awaitingResult = true;
                openVelneVia();
                break;

            case 106:

                openVelneVia();
                break;

            case 102:

                openSticker();
                break;

            case 103:

                openFrame();
                break;

            case 104:

                openBackground();
                break;

            case 105:

                openFreeCrop();
                break;

            default:
                break;
        }

        //if any options are selected, display the mask
        if (awaitingResult) {
            //display loading mask
            maskView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initViews() {

        // Builds the presenter with this activity passed twice. createPresenter returns this
        // object.
        presenter = new FilterItemHolder(this, this);
    }

    /**
     * Shows the loading dialog and restarts its animation. Clearing the window background
     * afterwards leaves only the custom layout visible around the animation.
     */
    public void showLoading() {

        loadingDialog.show();

        // Let the animation start
        loadingAnimation.playAnimation();

        // making the dialog background transparent
        loadingDialog.getWindow().setBackgroundDrawable(null);
    }

    public void dismissLoadingSoon() {

        // Posts DispatchRunnable 200 ms later on the shared handler. Each call posts its own
        // runnable, so back-to-back calls queue more than one.
        handler.postDelayed(new DispatchRunnable(this), 200);
    }

    /**
     * Asks before leaving the editor. Only the confirm button finishes the activity.
     */
    public void confirmDiscard() {

        AlertDialogs.showAlertDialog(this, null,
                                     getString(R.string.discard_unsave_change),
                                     getString(R.string.discard),
                                     true,
                                     true,
                                     new DialogInterface.OnClickListener() {

                                         @Override
                                         public void onClick(DialogInterface dialog,
                                                             int id) {
                                             finish();
                                         }
                                     });
    }

    /**
     * On RESULT_OK, the request code decides which file or URI holds the result and where the
     * decoded bitmap goes. On any other result the screen closes only when it was opened straight
     * into a tool.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            String tempFilename;
            Uri imageUri;

            switch (requestCode) {
                // Slim body result, from openVelneVia. The file name comes from the returned
                // intent and refers to this app's private files dir. The file is deleted once
                // decoded. On any exception the image is not applied and the file is kept.
                case 88:

                    tempFilename = data.getStringExtra("Result_Image_URI");

                    try {

                        FileInputStream inputStream = openFileInput(tempFilename);
                        Bitmap slimResult = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        if (slimResult != null) {
                            applyEditedBitmap(slimResult);
                            // Delete temp files
                            this.deleteFile(tempFilename);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // Stretch, crop (12) and clone (21) all return through the app-private file named
                // "temp". That is the same name whose path openCrop and openClone pass to their
                // activities. Unlike case 88, this file is left in place after decoding.
                case StretchActivity.REQUEST_CODE:
                case 12:
                case 21:

                    Bitmap tempResult = null;
                    try {

                        InputStream inputStream = openFileInput("temp");
                        tempResult = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A missing or undecodable file leaves the history unchanged.
                    if (tempResult != null) {
                        applyEditedBitmap(tempResult);
                    }
                    break;

                // Loads a picked photo, rotated by its EXIF orientation and capped at 1400, into
                // the background tool. The photo is ignored if the fragment tagged
                // "backgroundFragment" is gone.
                case 835:

                    if (data != null) {

                        int selectedRotation = ImageUtils.readExifOrientation(this,
                                                                              data.getData());

                        imageUri = Uri.parse(ImageUtils.getDataString(data));

                        BackgroundFragment bf =
                                (BackgroundFragment) getSupportFragmentManager().findFragmentByTag(
                                        "backgroundFragment");
                        if (bf != null) {
                            bf.setOriginBitmap(ImageUtils.loadRotatedBitmap(this,
                                                                        imageUri,
                                                                        selectedRotation,
                                                                        1400));
                        }
                    }
                    break;
                    
                // Same decoding as 835, but the photo becomes a sticker in the blend tool held in
                // overlayBlendFragment. Nothing happens if that field is null.
                case 8228:
                	
                	if (data != null) {
                		int selectedRotation = ImageUtils.readExifOrientation(this, data.getData());
                		imageUri = Uri.parse(ImageUtils.getDataString(data));
                		
                		if (overlayBlendFragment != null) {
                			Bitmap loaded = ImageUtils.loadRotatedBitmap(this, imageUri , selectedRotation, 1400);
                			overlayBlendFragment.addStickerFromBitmap(loaded);
                		}
                	}
                	break;

                default:

                    break;
            }
        } else {

            //finish this activity when the result is not available and finish is set to true
            if (awaitingResult) {
                // A cancelled or failed tool activity ends the whole screen only in the
                // direct-to-tool mode.
                finish();
            }
        }
    }

    @Override
    public void onResume() {

        // In direct-to-tool mode the loading dialog and mask stay up until a result arrives.
        // Otherwise returning to the screen schedules the loading dialog's dismissal.
        super.onResume();

        if (!awaitingResult) {
            dismissLoadingSoon();
        }
    }

    /**
     * Handles taps in the tools grid. The position is matched against the order of toolItems.
     */
    public class ToolsClickListener implements MenuAdapter.EditListener {

        @Override
        public void onItemSelected(int position) {

            //hide tool menu
            if (position != 0 && toolsCard.getVisibility() == View.VISIBLE) {
                ViewAnimator.hideWithZoom(toolsCard);
                //refresh menu
                menuAdapter.resetSelection();
            }

            // Each case goes through the presenter's view cast to EditActivity. A position past 12
            // does nothing.
            switch (position)
            {
                case 0:

                    ((EditActivity) presenter.view).openCrop();
                    break;

                case 1:

                    ((EditActivity) presenter.view).openFreeCrop();
                    break;

                case 2:

                    ((EditActivity) presenter.view).openDispersion();
                    break;

                case 3:

                    ((EditActivity) presenter.view).openClone();
                    break;

                case 4:

                    ((EditActivity) presenter.view).openStretch();
                    break;

                case 5:

                    ((EditActivity) presenter.view).openMotion();
                    break;

                case 6:

                    ((EditActivity) presenter.view).openAdjust();
                    break;

                case 7:

                    ((EditActivity) presenter.view).openEnhance();

                    break;

                case 8:

                    ((EditActivity) presenter.view).openTiltShift();
                    break;

                case 9:

                    ((EditActivity) presenter.view).openPerspective();
                    break;

                case 10:

                    ((EditActivity) presenter.view).openResizeDialog();

                    break;

                case 11:

                    ((EditActivity) presenter.view).openRotate();
                    break;
                    
                case 12:
                	
                	((EditActivity) presenter.view).openBorderBitmap();
                	break;

                default:
                    break;
            }

        }
    }

    /**
     * Tool fragments are all added to one container, so several may be visible together. The tags
     * are checked in this order and the first visible one gets the back press. Most tools get a
     * discard prompt. blurFragment gets its undo callback, galleryFragment swallows the key,
     * textDrawFragment applies its text, and backgroundFragment returns to the editor. With no
     * tool visible, the discard prompt for the editor itself is shown.
     */
    @Override
    public void onBackPressed() {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        if (isFragmentVisible(fragmentManager, "blurFragment")) {

            Fragment fragment = fragmentManager.findFragmentByTag("blurFragment");

            if (fragment instanceof BlurEraserFragment) {

                // The callback is invoked with true only when the fragment is a BlurEraserFragment
                // and has a callback set.
                BlurEraserFragment.UndoCallback callback = ((BlurEraserFragment) fragment).undoCallback;

                if (callback != null) {
                    callback.onUndoStateChanged(true);
                }
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "effectFragment")) {

            Fragment effectF = fragmentManager.findFragmentByTag("effectFragment");
            if (effectF instanceof EffectFragment) {
                ((EffectFragment) effectF).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "adjustFragment")) {
            Fragment adjustF = fragmentManager.findFragmentByTag("adjustFragment");
            if (adjustF instanceof AdjustFragment) {
                ((AdjustFragment) adjustF).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "stickerFragment")) {
            Fragment sticker = (fragmentManager.findFragmentByTag("stickerFragment"));
            if (sticker instanceof StickerFragment) {
                ((StickerFragment) sticker).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "textFragment")) {
            Fragment txtFrag = fragmentManager.findFragmentByTag("textFragment");

            if (txtFrag instanceof TextFragment) {

                TextFragment frag = (TextFragment) txtFrag;
                frag.confirmDiscard();
            }

            return;
        }

        // While the gallery fragment is visible, back does nothing at all.
        if (isFragmentVisible(fragmentManager, "galleryFragment")) {

            return;
        }

        if (isFragmentVisible(fragmentManager, "perspectiveFragment")) {
            Fragment frag = fragmentManager.findFragmentByTag("perspectiveFragment");
            if (frag instanceof PerspectiveFragment) {
                PerspectiveFragment pf = (PerspectiveFragment) frag;
                pf.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "tiltShiftFragment")) {
            Fragment tiltShiftFrag = fragmentManager.findFragmentByTag("tiltShiftFragment");

            if (tiltShiftFrag instanceof TiltShiftFragment) {

                TiltShiftFragment tiltshiftFrag = (TiltShiftFragment) tiltShiftFrag;
                tiltshiftFrag.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "enhanceFragment")) {
            Fragment enhanceF = fragmentManager.findFragmentByTag("enhanceFragment");

            if (enhanceF instanceof EnhanceFragment) {

                EnhanceFragment frag = (EnhanceFragment) enhanceF;
                frag.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "motionFragment")) {
            Fragment motionFrag = fragmentManager.findFragmentByTag("motionFragment");

            if (motionFrag instanceof MotionFragment) {

                MotionFragment frag = (MotionFragment) motionFrag;
                // For motion, this activity builds the discard dialog itself. DialogClickHandler3
                // holds the fragment and handles the confirm.
                AlertDialogs.showAlertDialog(frag.getActivity(),
                        null,
                        frag.getString(R.string.discard_unsave_change),
                        frag.getString(R.string.discard),
                        true,
                        true,
                        new DialogClickHandler3(frag));
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "freeCropFragment")) {
            Fragment freeCropFrag = fragmentManager.findFragmentByTag("freeCropFragment");

            if (freeCropFrag instanceof FreeCropFragment) {

                FreeCropFragment frag = (FreeCropFragment) freeCropFrag;
                frag.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "borderBitmapFragment")) {
            Fragment borderBitmapFrag = fragmentManager.findFragmentByTag("borderBitmapFragment");

            if (borderBitmapFrag instanceof BorderBitmapFragment) {

            	BorderBitmapFragment frag = (BorderBitmapFragment) borderBitmapFrag;
                frag.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "frameFragment")) {
            Fragment frameF = fragmentManager.findFragmentByTag("frameFragment");
            if (frameF instanceof FrameFragment) {
                ((FrameFragment) frameF).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "drawImageFragment")) {
            Fragment draw_fragment = fragmentManager.findFragmentByTag("drawImageFragment");
            if (draw_fragment instanceof DrawImageFragment) {
                ((DrawImageFragment) draw_fragment).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "maskFragment")) {
            Fragment maskFrag = fragmentManager.findFragmentByTag("maskFragment");
            if (maskFrag instanceof MaskFragment) {
                ((MaskFragment) maskFrag).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "borderFragment")) {
            Fragment bdFrag = fragmentManager.findFragmentByTag("borderFragment");
            if (bdFrag instanceof BorderFragment) {
                ((BorderFragment) bdFrag).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "brushFragment")) {

            Fragment brushFrag = fragmentManager.findFragmentByTag("brushFragment");

            if (brushFrag instanceof BrushFragment) {
                ((BrushFragment) brushFrag).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "fitFragment")) {

            Fragment fitF = fragmentManager.findFragmentByTag("fitFragment");

            if (fitF instanceof FitFragment) {

                ((FitFragment) fitF).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "rotateFragment")) {
            Fragment rotateF = fragmentManager.findFragmentByTag("rotateFragment");

            if (rotateF instanceof RotateFragment) {

                ((RotateFragment) rotateF).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "calloutFragment")) {
            Fragment calloutFragment = fragmentManager.findFragmentByTag("calloutFragment");

            if (calloutFragment instanceof CalloutFragment) {

                CalloutFragment frag = (CalloutFragment) calloutFragment;
                frag.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "calloutDetailsFrament")) {
            Fragment calloutDetailsFrag =
                    fragmentManager.findFragmentByTag("calloutDetailsFrament");

            if (calloutDetailsFrag instanceof CalloutDetailsFragment) {

                CalloutDetailsFragment frag = (CalloutDetailsFragment) calloutDetailsFrag;
                frag.confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "photoFragment")) {

            Fragment frag = fragmentManager.findFragmentByTag("photoFragment");

            if (frag instanceof AddPhotoDetailsFragment) {

                ((AddPhotoDetailsFragment) frag).confirmDiscard();
            }

            return;
        }

        if (isFragmentVisible(fragmentManager, "textDrawFragment")) {
            Fragment frag = fragmentManager.findFragmentByTag("textDrawFragment");

            if (frag instanceof TextDrawFragment) {

                ((TextDrawFragment) frag).applyText();
            }

            return;
        }
        
        if (isFragmentVisible(fragmentManager, "backgroundFragment")) {
            Fragment frag = fragmentManager.findFragmentByTag("backgroundFragment");

            if (frag instanceof BackgroundFragment) {

                ((BackgroundFragment) frag).returnToEditor();
            }

            return;
        }
        
        if (isFragmentVisible(fragmentManager, "colorSplash")) {

        	BlurEraserFragment frag = (BlurEraserFragment) getSupportFragmentManager().findFragmentByTag("colorSplash");
        	// Color splash and blend also get a dialog built here, with a click handler that holds
        	// the fragment.
        	AlertDialogs.showAlertDialog(frag.getActivity(),
                    null,
                    frag.getString(R.string.discard_unsave_change),
                    frag.getString(R.string.discard),
                    true,
                    true,
                    new DialogClickHandler3(frag));
        	
        	return;
        }
       
        if(isFragmentVisible(fragmentManager, "overlay2Fragment")){
        	OverlayFragment frag = (OverlayFragment) getSupportFragmentManager().findFragmentByTag("overlay2Fragment");
        	frag.confirmDiscard();
        	
        	return;
        }
        
        if(isFragmentVisible(fragmentManager, "overlayFragment")){
        	BlenderFragment frag = (BlenderFragment) getSupportFragmentManager().findFragmentByTag("overlayFragment");
        	AlertDialogs.showAlertDialog(frag.getActivity(),
                    null,
                    frag.getString(R.string.discard_unsave_change),
                    frag.getString(R.string.discard),
                    true,
                    true,
                    new FragmentDialogClickListener(frag));
        	
        	return;
        }
        
        // Reached only when none of the tagged tools is visible.
        confirmDiscard();
    }

    /**
     * Returns false when no fragment has the tag. Fragment.isVisible also needs the fragment to be
     * added, not hidden, and to have a visible view.
     */
    public final boolean isFragmentVisible(FragmentManager fragmentManager, String fragmentTag) {

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        return fragment != null && fragment.isVisible();
    }

    /**
     * The same bitmap object is appended to both lists, so a fresh edit leaves them equal in
     * length and redo off. CalloutLayoutRunnable runs on the UI thread, at once if already there.
     * refreshCurrentBitmap then makes the new entry current and rebuilds the crop view.
     */
    public final void addHistory(Bitmap bitmap2) {

        historyBitmaps.add(bitmap2);
        savedBitmaps.add(bitmap2);

        runOnUiThread(new CalloutLayoutRunnable(this));

        refreshCurrentBitmap();
    }

    /**
     * Saves the current image to the gallery folder named by save_folder. While it runs, the
     * loading dialog is shown. Afterwards an interstitial is shown, whose close handler receives
     * the success flag.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Boolean> {

        public final EditActivity activity = EditActivity.this;
        public String savedUri;
        public String fileName;
        public boolean showAd;

        public SaveImageTask(boolean ad) {

            this.showAd = ad;
        }

        @Override
        public void onPreExecute() {

            showLoading();
            // The file name is the current time in milliseconds plus ".png". It is made before the
            // background work starts, so doInBackground can read it.
            fileName = System.currentTimeMillis() + ".png";
        }

        @Override
        public Boolean doInBackground(Void... params) {

            Uri resultUri = ImageUtils.saveBitmapToGallery(EditActivity.this,
                                                           bitmap,
                                                           fileName,
                                                           "/" + getString(R.string.save_folder),
                                                           true);

            // A null URI from the save helper is the only failure signal. savedUri stays null in
            // that case.
            if (resultUri == null) return false;

            savedUri = resultUri.toString();

            return true;

        }

        @Override
        public void onPostExecute(Boolean result) {

            dismissLoadingSoon();


            // The interstitial is requested whether the save succeeded or not. DialogCallbacks
            // gets the task and the result to act on once the ad closes.
            AdManager.showInterstitialWithClose(EditActivity.this,
                                                new DialogCallbacks(this, result),
                                                false,
                                                false);
        }
    }

    /**
     * Handles taps in the main menu. The action is chosen by comparing the item's title with
     * string resources, and only border bitmap is chosen by its icon value.
     */
    public class MenuClickListener implements MenuAdapter.EditListener {

        @Override
        public void onItemSelected(int position) {

            MenuItem2 selectedMenuItem = menuItems.get(position);
            String label = selectedMenuItem.title;
            // iconRes is read so the border bitmap item can be matched by icon in the chain below.
            int itemId = selectedMenuItem.iconRes;

            // hides tools if active
            if (!label.equals(getResources().getString(R.string.tools))) {
                if (toolsCard.getVisibility() == View.VISIBLE) {
                    ViewAnimator.hideWithZoom(toolsCard);
                    //refresh menu
                    menuAdapter.resetSelection();
                }

                showLoading();
            }

            // The tools item toggles the card. It zooms the card out if shown, otherwise plays a
            // 700 ms zoom-in and makes the card visible.
            if (label.equals(getString(R.string.tools))) { //open tools submenu

                // toggle the visibility of the tools card
                if (toolsCard.getVisibility() == View.VISIBLE)
                { ViewAnimator.hideWithZoom(toolsCard); }
                else { //load animation
                    YoYo.with(Techniques.ZoomInLeft).duration(700).playOn(toolsCard);
                    toolsCard.setVisibility(View.VISIBLE);
                }

            } else if (label.equals(getString(R.string.effect))) { //afficher filters

                ((EditActivity) presenter.view).openEffect();

            } else if (label.equals(getString(R.string.sticker))) { //afficher stickers

                ((EditActivity) presenter.view).openSticker();

            } else if (label.equals(getString(R.string.beauty))) { //beautify

                EditActivity activity = ((EditActivity) presenter.view);
                new VelneViaLauncher(activity, activity).execute(new Bitmap[] {activity.bitmap});

            } else if (label.equals(getString(R.string.hair))) { //hair

                ((EditActivity) presenter.view).openVelneVia();

            } else if (label.equals(getString(R.string.text))) { //texte

                EditActivity activity = ((EditActivity) presenter.view);
                activity.openText(null, activity.bitmap);

            } else if (label.equals(getString(R.string.add_photo))) { //photo

                EditActivity activity = ((EditActivity) presenter.view);
                activity.openAddPhoto("", activity.bitmap);

            } else if (label.equals(getString(R.string.fit))) { //fit

                ((EditActivity) presenter.view).openFit();

            } else if (label.equals(getString(R.string.brush))) { //brush

                ((EditActivity) presenter.view).openBrush();
            } else if (itemId == 2131231048) {
            	
            	//Border Bitmap
            	openBorderBitmap();
            }else if (label.equals(getString(R.string.border))) { //border

                ((EditActivity) presenter.view).openBorder();
            } else if (label.equals(getString(R.string.mask))) { //mask

                ((EditActivity) presenter.view).openMask();
            } else if (label.equals(getString(R.string.draw))) { //draw

                ((EditActivity) presenter.view).openDraw();
            } else if (label.equals(getString(R.string.frame))) { //frame

                ((EditActivity) presenter.view).openFrame();
            } else if (label.equals(getString(R.string.callout))) { //callout

                ((EditActivity) presenter.view).openCallout();
            } else if (label.equals(getString(R.string.backgroud_lable))){ //background
            	
            	openBackground();
            }else if (label.equals(getString(R.string.adjust))) { //adjust

                openAdjust();
            } else if (label.equals(getString(R.string.crop))) {

                ((EditActivity) presenter.view).openCrop();
            } else if(label.equals(getString(R.string.color_splash_lable))){ //Color splash
            	
            	openColorSplash();
            } else if(label.equals(getString(R.string.blend_lable))){
            	
            	openOverlayBlend();
            }else if(label.equals(getResources().getString(R.string.overlay_list_lable))){
            	
            	openOverlay();
            }else if(label.equals(getResources().getString(R.string.crop))){
            	
            	openCrop();
            }else if(label.equals(getResources().getString(R.string.free_crop))){
            	
            	openFreeCrop();
            }else if(label.equals(getResources().getString(R.string.dispersion))){
            	
            	openDispersion();
            }else if(label.equals(getResources().getString(R.string.clone))){
            	
            	openClone();
            }else if(label.equals(getResources().getString(R.string.stretch))){
            	
            	openStretch();
            }else if(label.equals(getResources().getString(R.string.motion))){
            	
            	openMotion();
            }else if(label.equals(getResources().getString(R.string.adjust))){
            	
            	openAdjust();
            }else if(label.equals(getResources().getString(R.string.enhance))){
            	
            	openEnhance();
            }else if(label.equals(getResources().getString(R.string.tilt_shift))){
            	
            	openTiltShift();
            }else if(label.equals(getResources().getString(R.string.perspective))){
            	
            	openPerspective();
            }else if(label.equals(getResources().getString(R.string.resize))){
            	
            	openResizeDialog();
            }else if(label.equals(getResources().getString(R.string.rotate))){
            	
            	openRotate();
            }

        }

    }
    
    /**
     * Precondition: historyBitmaps is non-empty. Calling get with index -1 would throw. The crop
     * view is rebuilt every time the current image changes.
     */
    public final void refreshCurrentBitmap() {

        bitmap = Bitmap.createBitmap(historyBitmaps.get(historyBitmaps.size() - 1));

        updateCropView();
    }
    
    /**
     * Adding an edit after undo drops the entries that could have been redone. For example, with
     * history [A,B] and saved [A,B,C] after one undo, applying D sets saved back to [A,B].
     * addHistory then makes both lists [A,B,D].
     */
    public void applyEditedBitmap(Bitmap resultBitmap) {

        if (savedBitmaps.size() > historyBitmaps.size()) {

            //clear all savedBitmap history
            savedBitmaps.clear();
            for (Bitmap bmp : historyBitmaps) {

                savedBitmaps.add(bmp);
            }
        }

        // Runs once the lists are equal in length, so the redo mask is shown and redo stays off.
        updateRedoButton();

        addHistory(resultBitmap);

        // Delay the task to allow UI updates before executing the next task.
        if (awaitingResult) {
            maskView.setVisibility(View.VISIBLE);
            awaitingResult = false;
            new Handler().postDelayed(new UiTaskRunnable(this), 200);
        } else {
            updateCropView();
        }
    }

    //update crop with current bitmap
    public void updateCropView()
    {
        // Rebuilds a fresh UCropView for the current bitmap and replaces whatever the editor
        // container held. The crop overlay is kept invisible and rotation gestures are off, so the
        // view only displays the image. The ratio matches the image, for example 1200 by 800 gives
        // 1.5.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        cropView = new UCropView(this, null, 0, 0);

        GestureCropImageView cropImageView = cropView.getCropImageView();
        cropImageView.setTargetAspectRatio((float) imageWidth / imageHeight);
        OverlayView overlayView = cropView.getOverlayView();
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setTargetAspectRatio((float) imageWidth / imageHeight);
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setRotateEnabled(false);

        editorContainer.removeAllViews();
	  	editorContainer.addView(cropView);
    }
    
    /**
     * The mask views sit over the buttons, so a visible mask means the button is off. Redo is on
     * when history is shorter than saved, for example 2 entries against 3. The method does nothing
     * if either mask view is missing.
     */
    public final void updateRedoButton()
    {

        if (maskRedoView == null || maskUndoView == null) return;

        boolean enabled;

        int size = historyBitmaps.size();

        if (size < savedBitmaps.size()) {

            enabled = true;
        } else {

            enabled = false;
        }

        if (enabled) {

            maskRedoView.setVisibility(View.INVISIBLE);
        } else {

            maskRedoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undo is on only with more than one history entry, so the first loaded image can never be
     * undone.
     */
    public final void updateUndoButton()
    {

        if (maskRedoView == null || maskUndoView == null) return;

        boolean enabled;
        int size = historyBitmaps.size();
        if (size > 1) {

            enabled = true;
        } else {

            enabled = false;
        }

        if (enabled) {

            maskUndoView.setVisibility(View.INVISIBLE);
        } else {

            maskUndoView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Used when a tool closes without a result: the screen finishes only in direct-to-tool mode.
     */
    public void finishIfAwaiting() {

        if (awaitingResult) {
            finish();
        }
    }

    /**
     * Opens tilt-shift on the current bitmap object itself, not a copy. Its two arguments are null
     * strings.
     */
    public void openTiltShift()
    {
        TiltShiftFragment newFragment = new TiltShiftFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bitmap;
        addFragment(newFragment, "tiltShiftFragment");
    }

    /**
     * Shows a resize dialog with width and height fields filled from the current bitmap. Each
     * field gets a watcher that also holds the other field. The positive button passes both fields
     * and the dialog to ResizeDialogListener, and the negative button dismisses it.
     */
    public void openResizeDialog()
    {
    	String customCropRatio = getString(R.string.custom_crop_ratio);
        String action = getString(R.string.resize);

        LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
        View customView = inflater.inflate(R.layout.dialog_resize, null);
        AlertDialog dialog = new AlertDialog.Builder(EditActivity.this).create();

        if (!TextUtils.isEmpty(customCropRatio)) {

            dialog.setTitle(customCropRatio);
        }

        if (!TextUtils.isEmpty("")) {

            dialog.setMessage("");
        }

        dialog.setCancelable(true);
        EditText width = customView.findViewById(R.id.edtWidth);
        EditText height = customView.findViewById(R.id.edtHeight);

        Bitmap bitmapInit = bitmap;
        // The size fields are refreshed from the current bitmap before the watchers are attached,
        // so they start from the current image.
        imageWidth = bitmapInit.getWidth();
        imageHeight = bitmapInit.getHeight();
        aspectRatio = (float) imageWidth / imageHeight;

        width.setText(String.valueOf(imageWidth));
        height.setText(String.valueOf(imageHeight));

        WidthWatcher widthWatcher = new WidthWatcher(this, width, this, height);
        width.addTextChangedListener(widthWatcher);

        HeightWatcher heightWatcher = new HeightWatcher(this, height, this, width);
        height.addTextChangedListener(heightWatcher);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                         action,
                         new ResizeDialogListener(this, width, height, dialog));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                         "Cancel",
                         new DismissDialogListener(this, dialog));
        dialog.setView(customView);
        dialog.show();

        // The title is recoloured by looking up the platform title view by name. Any failure, such
        // as the id or view not being found, is caught and only logged.
        try {
            AlertDialog alertDialog = dialog;

            // Look up the id of the AlertDialog title
            int alertTitle = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle",
                                 null,
                                 null);

            // Get the view that represents the title
            TextView titleView= (TextView) alertDialog.findViewById(alertTitle);
            titleView.setTextColor(getResources().getColor(R.color.blue));

        } catch (Exception e) {
            Log.d("DialogUtils", "showDialogResize: " + e);
        }

        // The menu showed the loading dialog before opening this, so the dismissal is scheduled
        // here.
        dismissLoadingSoon();
    }
    
  	/**
  	 * Reuses a blend fragment still registered under "overlayFragment". The callback is attached
  	 * only to a new instance.
  	 */
  	public final void openOverlayBlend(){
  		overlayBlendFragment = (BlenderFragment) getSupportFragmentManager().findFragmentByTag("overlayFragment");
  		
  		if (overlayBlendFragment == null) {
  			
  			overlayBlendFragment = new BlenderFragment();
  			overlayBlendFragment.adjustListener = new BlurEraserFragment.UndoCallback() {
      			
      			// A finished blend is added to the history and the fragment is removed without
      			// using the back stack.
      			@Override
      			public void onBitmapChanged(Bitmap resultBitmap) {
      				applyEditedBitmap(resultBitmap);
      				getSupportFragmentManager().beginTransaction().remove(overlayBlendFragment).commitAllowingStateLoss();
      			}
      			
      			// Cancelling only removes the fragment and leaves the history as it is.
      			@Override
      			public void onUndoStateChanged(boolean enabled) {
      				getSupportFragmentManager().beginTransaction().remove(overlayBlendFragment).commitAllowingStateLoss();
      			}
      		};
  		}
  		
  		// The blend tool gets a mutable copy, so drawing on it does not touch the bitmap stored in
  		// history.
  		overlayBlendFragment.sourceBitmap = bitmap.copy(bitmap.getConfig(), true);
  		addFragment(overlayBlendFragment, "overlayFragment");
  		
  	}
  	
  	/**
  	 * Reuses a fragment tagged "overlay2Fragment" when one exists, and gives it the current bitmap
  	 * object itself.
  	 */
  	public final void openOverlay() {
      	
      	overlayFragment = (OverlayFragment) getSupportFragmentManager().findFragmentByTag("overlay2Fragment");
      	
      	if (overlayFragment == null) {
  			overlayFragment = new OverlayFragment();
  		}
  		
      	overlayFragment.sourceBitmap = bitmap;
  		addFragment(overlayFragment, "overlay2Fragment");
  	}
  	
  	public void openMotion(){
  		MotionFragment newFragment = new MotionFragment();

        Bundle bundle = new Bundle();

        newFragment.setArguments(bundle);
        newFragment.bitmap = bitmap;
        // motionCallback pops this fragment when motion finishes and closes the screen in
        // direct-to-tool mode.
        newFragment.listener = motionCallback;
        addFragment(newFragment, "motionFragment");

  	}
  	
  	public void openPerspective(){
  		PerspectiveFragment newFragment = new PerspectiveFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bitmap;
        addFragment(newFragment, "perspectiveFragment");
  	}
  	
  	public void openAdjust(){
  		AdjustFragment newFragment = new AdjustFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        // Both the field and the fragment point at the same instance, so onBackPressed and later
        // code see the same adjust tool.
        adjustFragment = newFragment;
        adjustFragment.originalBitmap = bitmap;
        // The adjust result is sized by a bitmap created from the current image, while
        // originalBitmap keeps the current one.
        adjustFragment.sourceBitmap = Bitmap.createBitmap(bitmap);
        addFragment(adjustFragment, "adjustFragment");
  	}
  	
  	public void openAddPhoto(String photoPath, Bitmap bm){
  		AddPhotoDetailsFragment frag = new AddPhotoDetailsFragment();

        Bundle bundle = new Bundle();
        // The photo path travels as the "from" argument.
        bundle.putString("from", photoPath);

        frag.setArguments(bundle);
        addPhotoFragment = frag;
        addFragment(addPhotoFragment, "photoFragment");
  	}
  	
  	public void openFit(){
  		FitFragment newFragment = new FitFragment();

        Bundle bundle = new Bundle();

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bitmap;
        fitFragment = newFragment;
        addFragment(fitFragment, "fitFragment");
  	}
  	
  	/**
  	 * A new background fragment is made each time. It gets source and preview bitmaps, each built
  	 * with Bitmap.createBitmap from the current image.
  	 */
  	public final void openBackground(){
		
    	backgroundFragment = new BackgroundFragment();
    	backgroundFragment.sourceBitmap = Bitmap.createBitmap(bitmap);
    	backgroundFragment.previewBitmap = Bitmap.createBitmap(bitmap);
    	addFragment(backgroundFragment, "backgroundFragment");
	}
    
    public void openCallout()
    {
        CalloutFragment newFragment = new CalloutFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.bitmap = bitmap;
        addFragment(newFragment, "calloutFragment");
    }
    
	public void openText(String textPath, Bitmap bm){
		TextFragment newFragment = new TextFragment();
		
        Bundle bundle = new Bundle();
        bundle.putString("from", textPath);
        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bm;
        addFragment(newFragment, "textFragment");
    }
	
	public void openSticker(){
    	// Opens stickers for the current bitmap, passing "editActivity" as the source and the
    	// title field.
    	openStickerFragment("editActivity", bitmap, title, null);
    }

    /**
     * Shows loading, then adds the fragment. Both addFragment and the line after it schedule a
     * dismissal.
     */
    public void openStickerFragment(String from, Bitmap bm, String stickerTitle, String defaultTitle) {
        showLoading();
        StickerFragment newFragment = new StickerFragment();

        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("title", stickerTitle);
        bundle.putString("defaultTitle", null);

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bm;
        addFragment(newFragment, "stickerFragment");
        dismissLoadingSoon();
    }
	
	/**
	 * The effect tool gets the current bitmap as its source, plus a mask bitmap built with
	 * Bitmap.createBitmap from it.
	 */
	public void openEffect()
    {
        effectFragment = new EffectFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        effectFragment.setArguments(bundle);

        effectFragment.sourceBitmap = bitmap;
        effectFragment.maskBitmap = Bitmap.createBitmap(bitmap);
        addFragment(effectFragment, "effectFragment");
    }
    
    public void openBorderBitmap()
    {
    	borderBitmapFragment = new BorderBitmapFragment();

        Bundle bundle = new Bundle();

        borderBitmapFragment.setArguments(bundle);
        addFragment(borderBitmapFragment, "borderBitmapFragment");
    }    

	/**
	 * Free crop and dispersion share the tag "freeCropFragment". They differ only in the
	 * "dispersion" argument, which is false here.
	 */
	public void openFreeCrop()
    {
        freeCropFragment = new FreeCropFragment();

        Bundle bundle = new Bundle();
        bundle.putString("path", "");
        bundle.putBoolean("dispersion", false);

        freeCropFragment.setArguments(bundle);
        freeCropFragment.sourceBitmap = bitmap;
        addFragment(freeCropFragment, "freeCropFragment");
    }
    
    /**
     * The mask view is sized to the current bitmap's pixel size.
     */
    public void openMask()
    {
        maskFragment = new MaskFragment();

        Bundle bundle = new Bundle();
        final String param1 = null;
        final String param2 = null;

        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        maskFragment.setArguments(bundle);
        maskFragment.sourceBitmap = bitmap;
        maskFragment.viewWidth = maskFragment.sourceBitmap.getWidth();
        maskFragment.viewHeight = maskFragment.sourceBitmap.getHeight();
        addFragment(maskFragment, "maskFragment");
    }
    
    public void openDraw()
    {
        DrawImageFragment newFragment = new DrawImageFragment();

        Bundle bundle = new Bundle();
        final String param1 = null;
        final String param2 = null;

        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bitmap;
        addFragment(newFragment, "drawImageFragment");
    }
    
    public void openBrush()
    {
        BrushFragment newFragment = new BrushFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.bitmap = bitmap;
        addFragment(newFragment, "brushFragment");
    }
    
    public void openFrame()
    {
    	FrameFragment newFragment = new FrameFragment();

        Bundle bundle = new Bundle();
        final String param1 = null;
        final String param2 = null;

        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.photoBitmap = bitmap;
        addFragment(newFragment, "frameFragment");
    }

    public void openBorder()
    {
    	BorderFragment newFragment = new BorderFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bitmap;
        addFragment(newFragment, "borderFragment");
    }
    
    /**
     * Color splash runs in BlurEraserFragment with mode "colorSplash". Its callback is set on
     * every open, because a new fragment is created each time.
     */
    public final void openColorSplash(){
        colorSplashFragment = new BlurEraserFragment();

        Bundle bundle = new Bundle();

        bundle.putString("mode", "colorSplash");

        colorSplashFragment.setArguments(bundle);
        colorSplashFragment.undoCallback = new BlurEraserFragment.UndoCallback() {
    		
    		// A finished splash is added to the history and the fragment is removed.
    		@Override
    		public void onBitmapChanged(Bitmap resultBitmap) {
    			
    			applyEditedBitmap(resultBitmap);
    			getSupportFragmentManager().beginTransaction().remove(colorSplashFragment).commitAllowingStateLoss();
    		}

			// Cancelling removes the fragment, and closes the screen only in direct-to-tool mode.
			// onBackPressed also reaches this path for a visible "blurFragment".
			@Override
			public void onUndoStateChanged(boolean enabled) {
				
				getSupportFragmentManager().beginTransaction().remove(colorSplashFragment).commitAllowingStateLoss();
				if(awaitingResult){
					finish();
				}
			}
    	};
        colorSplashFragment.sourceBitmap = bitmap;
        addFragment(colorSplashFragment, "colorSplash");
    }
  
    //the effect preview returns here
    public TileEffectFragment.EditCallback resultCallback = new TileEffectFragment.EditCallback() {

        @Override
        public void onImageReady(Bitmap result) {

            applyEditedBitmap(result);

            FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count stays the same during the loop. One pop
            // is queued per entry, so 2 entries give 2 pops.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
        }

        @Override
        public void onCancelled() {

            getSupportFragmentManager().popBackStack();
        }
    };
    
    //closes the motion fragment
    public MotionFragment.MotionCallback motionCallback = new EditActivityCallback(this) {

        @Override
        public void onMotionFinished() {

            getSupportFragmentManager().popBackStack();
            finishIfAwaiting();
        }
    };
    
    public void openRotate()
    {
        // Rotate gets an empty "path" argument and works on the current bitmap object.
        RotateFragment newFragment = new RotateFragment();

        Bundle bundle = new Bundle();
        String path = "";
        bundle.putString("path", path);

        newFragment.setArguments(bundle);
        newFragment.sourceBitmap = bitmap;
        addFragment(newFragment, "rotateFragment");
    }
    
    public void openEnhance()
    {
        enhanceFragment = new EnhanceFragment();

        Bundle bundle = new Bundle();
        String param1 = null;
        String param2 = null;
        bundle.putString("param1", param1);
        bundle.putString("param2", param2);

        enhanceFragment.setArguments(bundle);

        enhanceFragment.sourceBitmap = bitmap;
        // The enhance tool gets the current bitmap, plus a result bitmap built with
        // Bitmap.createBitmap from it.
        enhanceFragment.resultBitmap = Bitmap.createBitmap(bitmap);
        addFragment(enhanceFragment, "enhanceFragment");
    }
  	
    /**
     * Saves the current bitmap through SaveBitmapTask before StretchActivity starts. The result
     * comes back through the "temp" file under StretchActivity.REQUEST_CODE. Loading is shown
     * before the task starts, and onPrepare is empty.
     */
    public void openStretch()
    {
        showLoading();
        new SaveBitmapTask(this) {

            @Override
            public void onPrepare()
            {

            }

            @Override
            public void onSaveSucceeded()
            {

                Intent stretchIntent = new Intent(EditActivity.this, StretchActivity.class);
                startActivityForResult(stretchIntent, StretchActivity.REQUEST_CODE);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                dismissLoadingSoon();
            }

            @Override
            public void onSaveFailed()
            {
                dismissLoadingSoon();
            }
        }.execute(new Bitmap[] {bitmap});
    }

    /**
     * Saves the current bitmap, then starts CropActivity with the path of the app-private "temp"
     * file and request code 12. A failed save only dismisses loading.
     */
    public void openCrop()
    {
        new SaveBitmapTask(this) {

            @Override
            public void onPrepare()
            {

                showLoading();
            }

            @Override
            public void onSaveSucceeded()
            {

                dismissLoadingSoon();
                Intent cropIntent = new Intent(EditActivity.this, CropActivity.class);
                cropIntent.putExtra("path", new File(getFilesDir(), "temp").getPath());
                startActivityForResult(cropIntent, 12);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onSaveFailed()
            {
                dismissLoadingSoon();
            }
        }.execute(new Bitmap[] {bitmap});
    }

    /**
     * Same save step as crop. Clone receives the "temp" path in a bundle and reports back under
     * request code 21.
     */
    public void openClone()
    {
        new SaveBitmapTask(this) {

            @Override
            public void onPrepare()
            {

                showLoading();
            }

            @Override
            public void onSaveSucceeded()
            {

                dismissLoadingSoon();
                //prepare data
                Bundle bundle = new Bundle();
                bundle.putString("path", new File(getFilesDir(), "temp").getPath());

                Intent intent = new Intent(EditActivity.this, CloneImageActivity.class);
                intent.putExtras(bundle);

                startActivityForResult(intent, 21);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onSaveFailed()
            {
                dismissLoadingSoon();
            }
        }.execute(new Bitmap[] {bitmap});
    }

    /**
     * Reuses an existing free crop fragment, which keeps the arguments it was created with. Only a
     * new one gets "dispersion" set to true.
     */
    public void openDispersion()
    {
        freeCropFragment = (FreeCropFragment) getSupportFragmentManager().findFragmentByTag("freeCropFragment");

        if (freeCropFragment == null) {
            FreeCropFragment newFragment = new FreeCropFragment();

            Bundle bundle = new Bundle();
            bundle.putString("path", "");
            bundle.putBoolean("dispersion", true);

            newFragment.setArguments(bundle);
            freeCropFragment = newFragment;
        }

        freeCropFragment.sourceBitmap = bitmap;
        addFragment(freeCropFragment, "freeCropFragment");
    }

    /**
     * Saves the current bitmap, then starts VelneViaActivity with the "temp" path and the showAd
     * and HairColor extras. The result comes back under code 88, where the named file is decoded
     * and then deleted.
     */
    public void openVelneVia()
    {
        new SaveBitmapTask(this) {

            @Override
            public void onPrepare()
            {

                showLoading();
            }

            @Override
            public void onSaveSucceeded()
            {

                dismissLoadingSoon();
                Intent nextIntent = new Intent(EditActivity.this, VelneViaActivity.class);
                nextIntent.putExtra("path", new File(getFilesDir(), "temp").getPath());
                nextIntent.putExtra("showAd", true);
                nextIntent.putExtra("HairColor", true);
                startActivityForResult(nextIntent, 88);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onSaveFailed()
            {
                dismissLoadingSoon();
            }
        }.execute(new Bitmap[] {bitmap});
    }

    /**
     * Adds the fragment on top of the container rather than replacing it, so earlier tools stay
     * attached. The unnamed back stack entry lets popBackStack close it. commitAllowingStateLoss
     * does not throw after the state is saved, but the change may be lost if the activity is then
     * recreated.
     */
    public void addFragment(Fragment frag, String fragTag) {
    	
  		FragmentTransaction addTrans = getSupportFragmentManager().beginTransaction();
  		addTrans.add(R.id.llFragmentContainer, frag, fragTag);
  		addTrans.addToBackStack(null);
  		addTrans.commitAllowingStateLoss();

  		dismissLoadingSoon();
    }
    
    /**
     * Removes the given fragment. A toast is shown only when no fragment tagged "photoFragment"
     * remains.
     */
    public void showPhotoError(Bitmap newBm, Fragment fg) {
        getSupportFragmentManager().beginTransaction().remove(fg).commitAllowingStateLoss();
        AddPhotoDetailsFragment addPhotoFg = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");

        if(addPhotoFg == null){
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
        }
    }
    
    public void removeFragment(Fragment frag){
      	getSupportFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
      }

    /**
     * Does nothing when no fragment has the tag.
     */
    public void removeFragmentByTag(String tag){
      	Fragment deleteFragment = getSupportFragmentManager().findFragmentByTag(tag);
      	if(deleteFragment != null){
      		getSupportFragmentManager().beginTransaction().remove(deleteFragment).commitAllowingStateLoss();
      	}
      }
    
    /**
     * Removes the sending fragment, then hands the bitmap to the sticker tool through CallbackTask
     * on the UI thread. If the sticker tool is not registered, a toast is shown and nothing is
     * delivered.
     */
    public void sendBitmapToSticker(final Bitmap newBm, Fragment fg) {
        getSupportFragmentManager().beginTransaction().remove(fg).commitAllowingStateLoss();
        StickerFragment stickerFg = (StickerFragment) getSupportFragmentManager().findFragmentByTag("stickerFragment");
        if(stickerFg == null){
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        runOnUiThread(new CallbackTask(stickerFg , newBm));
    }
}
