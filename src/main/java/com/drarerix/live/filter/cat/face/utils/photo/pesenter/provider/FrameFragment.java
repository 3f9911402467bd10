/*
 * Lets the user fit a photo into a decorative frame chosen from the asset folders under "frames",
 * then move, pinch and rotate it, add text stickers and export the result. initViews builds one
 * category entry and one pager page per folder, and setFrameBitmaps installs a chosen overlay and
 * frame pair. The inner FrameCanvasView shares the fragment's bitmaps, screen size,
 * selectedFrameIndex and the image, overlay and frame matrices: refreshLayout rebuilds them, and
 * the gesture handlers change imageMatrix in place. onFrameOk redraws the same content into an
 * offscreen bitmap sized to a memory-limited edge, draws the text stickers over it and hands it to
 * EditActivity. photoBitmap must be set before onCreateView, because the canvas view reads it
 * while being built.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import app.filter.listeners.FrameHierarchyListener;
import app.filter.listeners.FrameLoader;
import app.filter.listeners.FramePageListener;
import app.filter.listeners.FrameTouchListener;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ads.tasks.ChainedCallback;
import app.decor.DecorateView;
import math.scale.TextEditor;
import app.editor.BaseMvpFragment;
import app.editor.TextInputFragment;
import app.editor.TextStickerManager;
import app.editor2.ColorItem;
import app.gallery2.FrameAdapter;
import app.gesture.RotationGestureDetector;
import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.ui.editor.TabPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.editor.sticker.TextData;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.bramerel.frame.collageFunction.textsticker.MyMatrix;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.FrameChildFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import editor.overlay.ConfigHolder;

import math.scale.DeviationMath;

import app.util.MathUtils;

import java.io.IOException;
import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

public class FrameFragment extends BaseMvpFragment<Object, Object> {
    public static final int DEFAULT_FLAG = 0;

    @BindView(R.id.ctlFrameBottom)
    public View frameCategory;

    @BindView(R.id.layout)
    public LinearLayout mDivider;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.view_pagger)
    public ViewPager mViewPager;

    @BindView(R.id.sbTransparent)
    public SeekBar sbTransparent;

    @BindView(R.id.llSb)
    public
    View transparentFrame;
    @BindView(R.id.btn_frame_view)
    public ImageButton mViewImage;
    @BindView(R.id.header)
    public ConstraintLayout mHeader;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.btn_frame_choose)
    public ImageButton imbChooseFrame;
    @BindView(R.id.btnCancel)
    public ImageButton btnCancel;

    @BindView(R.id.rcyFrame)
    public RecyclerView rcyFrame;
    @BindView(R.id.btn_frame_ok)
    public ImageButton mBtnOk;
    @BindView(R.id.llMore)
    public ConstraintLayout llMore;


    /**
     * Maps the photo into view coordinates. refreshLayout rebuilds it, the drag, pinch and
     * rotation handlers change it in place, and onFrameOk reuses it through drawContent, so the
     * exported photo sits exactly where it was on screen.
     */
    public Matrix imageMatrix;
    /**
     * refreshLayout replaces this and frameMatrix with new objects on every call, using the same
     * scale and offset for both, so a same-sized overlay and frame line up pixel for pixel.
     */
    public Matrix overlayMatrix;
    public Matrix frameMatrix;

    /**
     * Shared scratch result of buildTransformMatrix; every caller gets this same instance, so a
     * later rebuild changes what an earlier caller holds.
     */
    public Matrix tempMatrix = new Matrix();
    /**
     * Reset to identity on every buildTransformMatrix call, so concatenating it leaves tempMatrix
     * equal to imageMatrix.
     */
    public Matrix extraMatrix = new Matrix();

    public FrameCanvasView frameView;
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * -1 means no frame is applied: drawContent draws only the photo, onTouchEvent ignores touches
     * and onFrameOk sizes the output from the photo. Any other value switches all three to the
     * frame path.
     */
    public int selectedFrameIndex = -1;
    public FrameAdapter frameAdapter;

    /**
     * Set in onCreateView to 140 dp in pixels and subtracted from the display height to get
     * screenHeight.
     */
    public float bottomPanelHeight;
    public TabPagerAdapter pagerAdapter;
    public Bitmap photoBitmap;
    public Bitmap overlayBitmap;
    public Bitmap frameBitmap;
    /**
     * True only when "frames" holds more than one entry; onFrameChooser reads it so the category
     * strip comes back only when there is a choice to make.
     */
    public boolean hasMultipleCategories;

    /**
     * Copied from the base class's activity field in onCreateView; parentActivity is filled from
     * getActivity in onAttach or onCreate instead.
     */
    public FragmentActivity hostActivity;
    public FragmentActivity parentActivity;

    public ConfigHolder stickerHolder;
    public TextStickerManager textFragmentHelper;
    public FrameLayout stickerContainer;
    public int containerViewId = R.id.pip_text_view_fragment_container; // ID layout cho fragment sticker/text

    /**
     * Handles back in stages, each consuming the press. It hides an open text input, stays put
     * while the sticker picker is visible, and deselects any editable sticker. Only when none of
     * these applies does the base class leave the screen.
     */
    @Override
    public void confirmDiscard() {
        // When the view was built without a photo, onCreateView never creates these helpers, so
        // they are made here before the checks below read them.
        if (stickerHolder==null){
            stickerHolder=new ConfigHolder();
        }
        if (textFragmentHelper==null){
            textFragmentHelper = new TextStickerManager();
        }
        // An open text input fragment is hidden first
        if (textFragmentHelper != null && hostActivity != null) {
            // After recreation the helper may have lost its reference, so the text fragment is
            // looked up again by the tag it was added under.
            if (textFragmentHelper.textFragment == null) {
                textFragmentHelper.textFragment = (TextInputFragment) hostActivity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
            }
            if (textFragmentHelper.textFragment != null && textFragmentHelper.textFragment.isVisible()) {
                // commitAllowingStateLoss lets the hide go through even if the activity's state
                // has already been saved, where a plain commit would throw.
                hostActivity.getSupportFragmentManager().beginTransaction().hide(textFragmentHelper.textFragment).commitAllowingStateLoss();
                return;
            }
        }
        // A visible sticker fragment keeps this screen open
        if (stickerHolder != null && stickerHolder.fragment != null && stickerHolder.fragment.isVisible()) {
            return;
        }
        // A selected sticker is deselected instead of leaving
        if (textFragmentHelper != null && stickerContainer != null) {
            // Every editable DecorateView is deselected in one pass, not just the first; back is
            // consumed only if at least one was.
            boolean deselected = false;
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof DecorateView) {
                    DecorateView decorateView = (DecorateView) stickerContainer.getChildAt(i);
                    if (decorateView.isEditable()) {
                        decorateView.setDecorateViewSelected(false);
                        decorateView.invalidate();
                        deselected = true;
                    }
                }
            }
            if (deselected) {
                return;
            }
        }
        super.confirmDiscard();
    }



    @Override
    public void initViews() {
        // Each subfolder of assets "frames" becomes one category. Its first listed file is the
        // preview in the horizontal list, and a FrameChildFragment page receives the folder name.
        AssetManager assetManager = activity.getAssets();
        String[] frameImages = null;

        ArrayList<ColorItem> frameItems = null;
        try {
            frameImages = assetManager.list("frames");
            if (frameImages != null && frameImages.length > 0) {
                // With exactly one folder the category strip is hidden, since there is nothing to
                // switch between.
                if (frameImages.length > 1) {
                    hasMultipleCategories = true;
                    frameCategory.setVisibility(View.VISIBLE);
                } else {
                    frameCategory.setVisibility(View.GONE);
                }

                frameItems = new ArrayList<>();
                pagerAdapter = new TabPagerAdapter(getFragmentManager());

                for (int i = 0; i < frameImages.length; i++) {


                    try {
                        // A failure listing one folder skips only that category; the outer catch
                        // handles failure to list "frames" itself.
                        String[] filesInDir = activity.getAssets().list("frames/" + frameImages[i]);
                        String previewPath = "frames/" + frameImages[i] + "/" + filesInDir[0];

                        ColorItem frameItem = new ColorItem(Color.WHITE, previewPath);
                        frameItem.name = frameImages[i];
                        frameItems.add(frameItem);
                        FrameChildFragment childFragment;
                        String categoryName = frameImages[i];
                        Bundle arguments = new Bundle();
                        // The child page gets its folder name under the "assets" key; the name is
                        // also stored on the list item so both stay in the same order.
                        arguments.putString("assets", categoryName);

                        childFragment = new FrameChildFragment();
                        childFragment.setArguments(arguments);
                        // Each page gets its own FrameLoader bound to this fragment, while the
                        // category list gets a ChainedCallback below.
                        childFragment.frameCallback = new FrameLoader(this);
                        pagerAdapter.fragments.add(childFragment);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // showLoadError shows the message and also leaves the screen, so a failed listing
            // closes the editor.
            showLoadError();
        }

        // frameItems stays null when listing failed or "frames" was empty. In that case no
        // adapters are set and mViewImage gets no touch listener.
        if (frameItems != null) {

            frameAdapter = new FrameAdapter(frameItems);
            frameAdapter.frameProvider = new ChainedCallback(this);

            rcyFrame.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rcyFrame.setAdapter(frameAdapter);

            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(0);

            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new FramePageListener(this));

            // Marks the first category selected so the list matches pager page 0.
            frameAdapter.setSelectedPosition(0);
            // Each bringToFront call puts its view above the ones raised before it, so the
            // category strip ends on top of the header, and the header on top of the pager.
            mViewPager.bringToFront();
            mHeader.bringToFront();
            frameCategory.bringToFront();
            mViewImage.setOnTouchListener(new FrameTouchListener(this));
        }

        // The "more" button opens the text input; an accepted text becomes a sticker in
        // stickerContainer, which onFrameOk draws into the result.
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text screen opens in this container, above the header and the frame lists.
                rootView.findViewById(containerViewId).bringToFront();
                // textFragmentHelper is created in onCreateView or lazily in confirmDiscard;
                // stickerContainer comes only from onCreateView.
                textFragmentHelper.showTextLibrary(hostActivity, stickerContainer, containerViewId, view);
            }
        });

        sbTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value becomes the alpha of bitmapPaint. drawContent uses that paint
                // for the overlay when a frame is chosen and for the photo otherwise, and
                // onFrameOk draws with the same paint, so the setting carries into the exported
                // bitmap.
                frameView.bitmapPaint.setAlpha(i);
                frameView.postInvalidate();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * The toast's default offsets are halved before it is shown. It then leaves through the base
     * class's confirmDiscard, bypassing this class's override, so the text and sticker checks do
     * not hold the screen open.
     */
    public final void showLoadError() {
        Toast toast = Toast.makeText(hostActivity, getString(R.string.loading_error_message), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
        super.confirmDiscard();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_frame, container, false);
        hostActivity = this.activity;

        // Example: at density 3 the bottom panel is 420 px.
        bottomPanelHeight = getResources().getDisplayMetrics().density * 140.0F;
        if (photoBitmap == null) {
            showLoadError();
        } else {
            WindowManager wm = hostActivity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Example: on a 1080 x 2340 display at density 3, screenWidth is 1080 and screenHeight
            // is 2340 - 420 - 132 = 1788 px.
            screenWidth = size.x;
            // The picture area: the screen less the 44 dp header and the bottom panel.
            screenHeight = (int) (size.y - bottomPanelHeight - getResources().getDisplayMetrics().density * 44.0F);

            // The canvas view's constructor reads screenWidth, screenHeight and photoBitmap, so
            // they must be set before this line.
            frameView = new FrameCanvasView(hostActivity);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The canvas is placed between the header and the bottom panel bound as mDivider.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.header);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.layout);
            // Lowest of the screen's views, so the bars, the frame lists and the text screen stay
            // above the picture and take their touches.
            ((ViewGroup)rootView).addView(frameView, 0, layoutParams);
            ((ViewGroup)rootView).findViewById(R.id.llSb).bringToFront();

            stickerContainer = ((ViewGroup)rootView).findViewById(R.id.sticker_view_container);
            stickerContainer.bringToFront();
            // stickerContainer goes above everything added so far, and its child additions and
            // removals are reported to a FrameHierarchyListener bound to this fragment.
            stickerContainer.setOnHierarchyChangeListener(new FrameHierarchyListener(this));
            // New helpers replace any from an earlier view, so references to fragments are
            // re-found below rather than carried over.
            textFragmentHelper = new TextStickerManager();
            stickerHolder = new ConfigHolder();
            // Only on recreation: the fragment manager has restored the text and sticker
            // fragments, so they are found by tag, hidden, and wired to this new view.
            if (savedInstanceState != null) {
                if (hostActivity != null && stickerContainer != null) {
                    FragmentManager fm = hostActivity.getSupportFragmentManager();
                    // Khôi phục TextInputFragment
                    textFragmentHelper.textFragment = (TextInputFragment) fm.findFragmentByTag("myTextLibFragmentTag");
                    if (textFragmentHelper.textFragment != null) {
                        fm.beginTransaction().hide(textFragmentHelper.textFragment).commitAllowingStateLoss();
                        // A fresh listener is built because the old one was created against the
                        // previous view's container.
                        textFragmentHelper.textFragment.listener = textFragmentHelper.createListener(
                                hostActivity, stickerContainer, containerViewId);
                    }
                }
                // Khôi phục StickerHolder
                if (stickerHolder != null && hostActivity != null && stickerContainer != null) {
                    FragmentManager fm = hostActivity.getSupportFragmentManager();
                    stickerHolder.fragment = fm.findFragmentByTag("myStickerFragmentTag");
                    if (stickerHolder.fragment != null) {
                        fm.beginTransaction().hide(stickerHolder.fragment).commitAllowingStateLoss();
                    }
                }
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Frame and overlay bitmaps are recycled and nulled, and drawContent checks both before
        // drawing; photoBitmap is left untouched here.
        super.onDestroyView();


            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
            frameBitmap = null;

        if (overlayBitmap != null) {
            overlayBitmap.recycle();
        }
        overlayBitmap = null;
    }

    /**
     * Installs a frame pair for position index, or clears the frame when either bitmap is null. A
     * negative index is treated as 0.
     */
    public final void setFrameBitmaps(int index, Bitmap overlay, Bitmap frame) {
        index = index >= 0 ? index : 0;

        // When clearing, only selectedFrameIndex changes. The previous overlay and frame stay in
        // their fields, so refreshLayout still sizes the layout from them.
        if (overlay == null || frame == null) {
            selectedFrameIndex = -1;
            if (frameView != null) {
                frameView.refreshLayout();
                frameView.invalidate();
            }
        } else {
            selectedFrameIndex = index;

            // The old bitmaps are recycled before replacement, so the caller hands over ownership
            // and must not pass the instance already held here, which would be recycled before
            // being stored.
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }
            overlayBitmap = overlay;

            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
            frameBitmap = frame;

            // refreshLayout must run before invalidate, so the next draw uses matrices built for
            // the new frame.
            if (frameView != null) {
                frameView.refreshLayout();
                frameView.invalidate();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Captured as soon as the fragment is attached; onCreate retries only if this produced
        // null.
        parentActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (parentActivity == null) {
            parentActivity = getActivity();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stickers are written into outState before the base class saves its own state.
        if (textFragmentHelper != null) {
            textFragmentHelper.saveStickers(outState, stickerContainer, null);
        }
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.btn_frame_choose)
    public void onFrameChooser() {
        mViewPager.setVisibility(View.VISIBLE);
        if (hasMultipleCategories) {
            frameCategory.setVisibility(View.VISIBLE);
        }
        imbChooseFrame.setVisibility(View.INVISIBLE);
        transparentFrame.setVisibility(View.GONE);
        mViewImage.setVisibility(View.INVISIBLE);
        mBtnOk.setVisibility(View.INVISIBLE);
    }



    @OnClick(R.id.btnCancel)
    public void onViewClicked() {
        removeFromActivity();
    }



    @OnClick(R.id.btn_frame_ok)
    public void onFrameOk() {
        // When the check fails, only a toast appears and nothing is exported or closed.
        if (AppUtils.isEditActivity(activity)) {
            // maxSize is 1280, so the exported bitmap's longer side targets at most that, possibly
            // less after the memory limit.
            int ensuredSize = AppUtils.getMemoryLimitedSize(frameView.maxSize);
            // True when the bitmap scaled to full width fits inside contentHeight; the overlay
            // test is false when there is no overlay.
            boolean matchWidth = frameView.isBitmapTallerThanView(photoBitmap);
            boolean original = overlayBitmap != null && frameView.isBitmapTallerThanView(overlayBitmap);
            Canvas canvas = null;
            float wp = 0;
            float hp = 0;
            float scale = 0;
            float photoWidth_ = photoBitmap.getWidth();
            float photoHeight_ = photoBitmap.getHeight();
            // Default crop origin: the overlay's top-left as placed by refreshLayout. The no-frame
            // branch below recomputes it for the photo.
            float offsetY_ = frameView.offsetY;
            float offsetX_ = frameView.offsetX;
            // The overlay size is 0 when no overlay has been chosen; photoBitmap must be set here.
            float overlayWidth_ = overlayBitmap != null ? overlayBitmap.getWidth() : 0;
            float overlayHeight_ = overlayBitmap != null ? overlayBitmap.getHeight() : 0;
            Bitmap returnedBitmap = null;
            Matrix photoMatrix;
            // With no frame, touches are ignored, so the photo still has refreshLayout's initial
            // fit. This branch repeats that fit to find the photo's on-screen rectangle and crops
            // to it.
            if (selectedFrameIndex == -1) {
                if (matchWidth) {
                    wp = frameView.baseWidth / photoBitmap.getWidth();
                    // viewWidth equals screenWidth (see updateSize), so in the width-fit case the
                    // photo starts at x = 0.
                    offsetX_ = (int) ((screenWidth - frameView.viewWidth) / 2);

                } else {
                    wp =  frameView.contentHeight/ photoBitmap.getHeight();
                    // Same call refreshLayout uses for the photo's initial x, so the crop lines up
                    // with the drawn photo.
                    offsetX_ = MathUtils.centerOffset(photoBitmap.getWidth(), wp, 2, screenWidth / 2.0F);
                }
                // Half the picture-area height, the vertical centre the photo is placed on.
                hp = (screenHeight + 0.0F) / 2.0F;
                offsetY_ = MathUtils.centerOffset(photoBitmap.getHeight(), wp, 2, hp);

                // Example: a 3000 x 4000 photo with baseWidth 1080 and contentHeight 1600 takes
                // the width fit, so wp is 0.36 and the on-screen size is 1080 x 1440.
                int w = (int) (photoWidth_ * wp);
                int h = (int) (photoHeight_ * wp);

                // Scales the longer side to ensuredSize: with 1280 the scale is 1280 / 1440 ≈
                // 0.889, giving a 960 x 1280 output.
                scale = ensuredSize/(float)Math.max(h,w) ;

                int scaledW = (int) (w*scale);
                int scaledH = (int) (h*scale);
                // If the scaled size truncates to 0 the unscaled on-screen size is used instead.
                returnedBitmap = Bitmap.createBitmap(scaledW > 0 ? scaledW : w, scaledH > 0 ? scaledH : h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(returnedBitmap);
                photoMatrix = new Matrix();
                photoMatrix.reset();
                float offsetX = -offsetX_;
                float offsetY = -offsetY_;
                // Translating first moves the crop origin to (0, 0), and scaling afterwards
                // enlarges or shrinks that on-screen rectangle to fill the output.
                photoMatrix.postTranslate(offsetX, offsetY);
                photoMatrix.postScale(scale, scale);
                canvas.setMatrix(photoMatrix);
                // drawContent uses the live matrices and paints, so transparency carries over;
                // guide lines appear only while snapped is set.
                frameView.drawContent(canvas);

            } else {
                int w=0;
                int h=0;
                // With a frame, the output matches the overlay's on-screen size. frameView.scale
                // was derived from the overlay in refreshLayout. When the overlay fits at full
                // width, the scale is replaced by the larger factor that still fits it inside
                // viewWidth x viewHeight.
                wp = frameView.scale;
                if (original) {
                    wp =  Math.min(frameView.viewWidth / overlayWidth_,  frameView.viewHeight/ overlayHeight_);
                }
                w=(int) (overlayWidth_  *wp);
                h=(int) (overlayHeight_ *wp);
                scale = ensuredSize/(float)Math.max(h,w) ;

                int scaledW = (int) (w*scale);
                int scaledH = (int) (h*scale);
                returnedBitmap = Bitmap.createBitmap(scaledW > 0 ? scaledW : w, scaledH > 0 ? scaledH : h, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(returnedBitmap);
                photoMatrix =new Matrix();
                photoMatrix.reset();
                // The same crop-then-scale as the no-frame branch, with the crop origin left at
                // the overlay's top-left offsets.
                photoMatrix.postTranslate(-offsetX_, -offsetY_);
                photoMatrix.postScale(scale, scale);
                canvas.setMatrix(photoMatrix);
                frameView.drawContent(canvas);
            }

            // Only TextEditor children are drawn. Each starts from its own matrix, or identity
            // when ignoreMatrix is set, then gets the same translate and scale as the picture, so
            // text lands where it was on screen.
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                Matrix stickerMatrix = new Matrix();
            View v=stickerContainer.getChildAt(i);
            if (v instanceof TextEditor) {
                    TextData textData =  ((TextEditor) v).getTextData();
                    if (!textData.ignoreMatrix)
                    stickerMatrix.set( textData.matrix);


                    stickerMatrix.postTranslate(-offsetX_, -offsetY_);
                    stickerMatrix.postScale(scale, scale);
                    canvas.setMatrix(stickerMatrix);
                    TextStickerManager.drawText(canvas, textData, screenWidth);
                }
            }
            ((EditActivity) activity).applyEditedBitmap(returnedBitmap);
            activity.getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(activity, "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        // Same layout onCreateView inflates directly.
        return R.layout.fragment_frame;
    }


    @Override
    public EffectRouter createView() {
        // No EffectRouter is used by this screen.
        return null;
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public ResultListener createPresenter() {
        // No presenter is used; the screen works directly on its views.
        return null;
    }

    /**
     * Returns at once on a null matrix, a missing container or no children. Every child is cast to
     * DecorateView, so the container must hold only those. The matrix applied is the field
     * tempMatrix; every caller in this class passes that same object through buildTransformMatrix.
     */
    public void updateStickerMatrices(Matrix matrix) {
        if (matrix == null || stickerContainer == null || stickerContainer.getChildCount() <= 0) return;
        final int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            DecorateView sticker = (DecorateView) stickerContainer.getChildAt(i);
            final BaseData data = sticker.getData();
            BaseData mData = data;
            if (mData.getBaseMatrix()!= null) {
                // postConcat is called on a MyMatrix built from the sticker's base matrix, and the
                // sticker is then asked to redraw.
                new MyMatrix(data.getBaseMatrix()).postConcat(tempMatrix);
                sticker.postInvalidate();
            }
        }
    }

    /**
     * imageMatrix must be non-null when this runs; refreshLayout creates it before its own call
     * here.
     */
    public Matrix buildTransformMatrix() {

        tempMatrix.reset();
        extraMatrix.reset();
        tempMatrix.set(imageMatrix);
        tempMatrix.postConcat(extraMatrix);
        return tempMatrix;
    }


    /**
     * Draws the photo, frame and overlay and turns drags, pinches and rotations into changes of
     * imageMatrix. It reads and writes the enclosing fragment's fields directly.
     */
    public class FrameCanvasView extends View {
        public static final int DEFAULT_VIEW_FLAG = 0;
        public int maxSize = 1280;

        /**
         * Snap tolerance, in the same degree units as the rotation angles.
         */
        public float snapThreshold = 4;

        public float contentHeight;
        public float initialScale;
        public float initialTranslateY;
        public float baseWidth;
        public float initialTranslateX;
        /**
         * Rotation angle already applied during the current gesture; it returns to 0 on pointer
         * up.
         */
        public float currentRotation = 0;
        public float lastTouchX;
        public float lastTouchY;
        /**
         * -1 means no pointer is tracked.
         */
        public int activePointerId = -1;
        public boolean snapped = false;
        public float scale;
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        /**
         * Scratch storage reused on every rotation callback to avoid allocations.
         */
        public float[] tempPoints = new float[2];
        public Paint guidePaint = new Paint();
        public RectF mappedBounds = new RectF();
        public RectF originalBounds = new RectF();
        public Path verticalGuide;
        public Path horizontalGuide;
        public float photoWidth;
        public float photoHeight;
        public RectF frameRect = new RectF();
        /**
         * SRC_IN keeps the photo only where the frame has already painted inside the saved layer.
         */
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public RectF baseRect = new RectF();
        public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public Path transformedVertical;
        public ScaleGestureDetector scaleDetector;
        public Path transformedHorizontal;

        public float offsetX;

        public float viewWidth;
        public float viewHeight;
        public RotationGestureDetector rotationDetector;
        public float offsetY;
        public float[] centerPoints = new float[2];
        public RectF clipRect = new RectF();
        /**
         * Starts true, so moves are ignored until an ACTION_DOWN lands inside frameRect.
         */
        public boolean touchOutside = true;
        public PointF tempPoint;
        /**
         * updateSize and refreshLayout run before photoWidth and photoHeight are set, so the
         * guides built then have zero size. The resetPaths call at the end rebuilds them with the
         * real photo size.
         */
        public FrameCanvasView(Context context) {
            super(context);

            verticalGuide = new Path();
            horizontalGuide = new Path();
            transformedVertical = new Path();
            transformedHorizontal = new Path();
            tempPoint = new PointF();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            baseWidth = screenWidth;
            updateSize();
            refreshLayout();
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());


            photoWidth = photoBitmap.getWidth();
            photoHeight = photoBitmap.getHeight();

            rotationDetector = new RotationGestureDetector(rotationListener);
            baseRect.set(0, 0, photoWidth, photoHeight);

            // Example: a 1080 px wide screen gives 27 px dashes and gaps with a 4.5 px stroke; a
            // zero width falls back to 5.
            float gridSize = screenWidth / 40f;
            if (gridSize <= 0) gridSize = 5;
            float strokeWidth = gridSize / 6f;
            if (strokeWidth <= 0) strokeWidth = 5;
            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{gridSize, gridSize}, 0));

            guidePaint.setStyle(Paint.Style.STROKE);

            resetPaths();

        }

        /**
         * mappedBounds is the photo's rectangle through imageMatrix, and originalBounds the
         * untransformed one. The stickers are then moved with the photo.
         */
        public final void updateBounds() {
            mappedBounds.set(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
            imageMatrix.mapRect(mappedBounds);
            originalBounds.set(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
            updateStickerMatrices(buildTransformMatrix());
        }

        /**
         * With a frame, the frame is drawn into a layer clipped to the picture area, and the photo
         * is drawn with maskPaint so it shows only inside the frame's pixels. Restoring the layer
         * composites them, and the overlay is drawn over the top. Without a frame, only the photo
         * is drawn.
         */
        public final void drawContent(Canvas canvas) {
            if (selectedFrameIndex != -1) {
                clipRect.set(0.0f, 0.0f, screenWidth, screenHeight);
                if (frameBitmap!=null&&!frameBitmap.isRecycled()){
                    final int save = canvas.saveLayer(clipRect, null, 31);
                    canvas.drawBitmap(frameBitmap, frameMatrix, framePaint);
                    if (photoBitmap!=null&&!photoBitmap.isRecycled())
                    canvas.drawBitmap(photoBitmap, imageMatrix, maskPaint);
                    canvas.restoreToCount(save);
                }

                if (overlayBitmap!=null&&!overlayBitmap.isRecycled())
                canvas.drawBitmap(overlayBitmap, overlayMatrix, bitmapPaint);
            } else {
                if (photoBitmap!=null&&!photoBitmap.isRecycled()){
                    canvas.drawBitmap(photoBitmap, imageMatrix, bitmapPaint);
                }

            }
            // The guides are centre lines in photo coordinates mapped through imageMatrix, so they
            // turn and move with the photo.
            if (snapped) {
                verticalGuide.transform(imageMatrix, transformedVertical);
                horizontalGuide.transform(imageMatrix, transformedHorizontal);
                canvas.drawPath(transformedVertical, guidePaint);
                canvas.drawPath(transformedHorizontal, guidePaint);
            }
        }



        @NonNull
        public float[] getMidPoint() {
            centerPoints[0] = frameBitmap.getWidth() / 2f;
            centerPoints[1] = frameBitmap.getHeight() / 2f;
            // Map điểm từ frameMatrix:
            frameMatrix.mapPoints(centerPoints);
            return centerPoints;
        }

        /**
         * Example: 3000 x 4000 at baseWidth 1080 scales to 1440 high, so it returns true when
         * contentHeight is 1600 and false when it is 1400.
         */
        public boolean isBitmapTallerThanView(Bitmap bmp) {
            float scale = baseWidth / (float) bmp.getWidth();
            float scaledHeight = bmp.getHeight() * scale;
            return contentHeight >= scaledHeight;
        }

        /**
         * Example: for a 1000 x 800 photo, the vertical guide runs at x = 500 from y = -160 to
         * 960, and the horizontal one runs at y = 400 from x = -200 to 1200, a fifth past each
         * edge.
         */
        public final void resetPaths() {
            verticalGuide.reset();
            horizontalGuide.reset();
            float leftOffset = -photoWidth / 5.0F;
            float topOffset = -photoHeight / 5.0F;
            float rightOffset = photoWidth * 6.0F / 5.0F;
            float bottomOffset = photoHeight * 6.0F / 5.0F;

            verticalGuide.moveTo(photoWidth / 2.0f, topOffset);
            verticalGuide.lineTo(photoWidth / 2.0f, bottomOffset);

            horizontalGuide.moveTo(leftOffset, photoHeight / 2.0f);
            horizontalGuide.lineTo(rightOffset, photoHeight / 2.0f);
        }


        public void updateSize() {
            // The view's size follows the screen fields, so updateSize must be called again after
            // they change.
            viewWidth = screenWidth;
            // screenHeight already excludes the header and the bottom panel.
            viewHeight = screenHeight;
            resetPaths();
        }

        /**
         * Rebuilds every matrix from the current bitmaps and discards the user's moves; it does
         * nothing while photoBitmap is null.
         */
        public void refreshLayout() {
            if (photoBitmap != null) {
                this.updateSize();
                this.baseWidth = (float) screenWidth;
                float imgWidth, imgHeight, fitX, fitY;
                // The photo's cover size comes from the frame when one is held, otherwise from the
                // photo itself.
                if (frameBitmap == null) {
                    imgWidth = (float) photoBitmap.getWidth();
                    imgHeight = (float) photoBitmap.getHeight();
                } else {
                    imgWidth = (float) frameBitmap.getWidth();
                    imgHeight = (float) frameBitmap.getHeight();
                }



                float photoW = photoBitmap.getWidth();
                float photoH = photoBitmap.getHeight();
                float scaleX = imgWidth / (float) photoW;
                float scaleY = imgHeight / (float) photoH;
                // This local scale shadows the field this.scale: it is the cover factor fitting
                // the photo over the frame. Example: a 1000 x 1000 frame and 2000 x 1000 photo
                // give factors 0.5 and 1, so 1 is used, and fitX later becomes -500 to centre the
                // excess.
                float scale = Math.max(scaleX, scaleY);
                float startY = 0;
                float endY = (float) screenHeight;
                float toolbarH = getResources().getDimension(R.dimen.height_toolbar);
                // The content height is the picture area's height minus the toolbar.
                this.contentHeight = endY - startY - toolbarH;
                // The on-screen fit follows the overlay when one is set, otherwise the photo. If
                // it fits at full width it spans the screen from x = 0; otherwise it is fitted to
                // contentHeight and centred horizontally.
                if (overlayBitmap== null) {
                    if (this.isBitmapTallerThanView(photoBitmap)) {
                        this.scale = this.baseWidth / (float) photoBitmap.getWidth();
                        this.offsetX = (float) ((int) ((float) (screenWidth - this.viewWidth) / 2.0F));
                    } else {
                        float centerX = (float) screenWidth / 2.0F;
                        this.scale = this.contentHeight / (float) photoBitmap.getHeight();
                        this.offsetX = MathUtils.centerOffset((float) photoBitmap.getWidth(), this.scale, 2.0F, centerX);
                    }
                }else {
                    if (this.isBitmapTallerThanView(overlayBitmap)) {
                        this.scale = this.baseWidth / (float) overlayBitmap.getWidth();
                        this.offsetX = (float) ((int) ((float) (screenWidth - this.viewWidth) / 2.0F));
                    } else {
                        float centerX = (float) screenWidth / 2.0F;
                        this.scale = this.contentHeight / (float) overlayBitmap.getHeight();
                        this.offsetX = MathUtils.centerOffset((float) overlayBitmap.getWidth(), this.scale, 2.0F, centerX);
                    }
                }


                float imageH;
                imageH = overlayBitmap== null ?  this.scale * (float) photoBitmap.getHeight(): this.scale * (float) overlayBitmap.getHeight();
                // The image is centred vertically on the picture area, not on contentHeight.
                this.offsetY = ((float) screenHeight + startY) / 2.0F - imageH / 2.0F;

                float midScreenY;
                float totalOffset;
                float scaledMidY;
                // With no frame, imageMatrix is rebuilt to the initial fit: a scale and then a
                // translate to centre the photo on the picture area.
                if (selectedFrameIndex == -1) {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }

                    imageMatrix.reset();

                    float X;
                    if (isBitmapTallerThanView(photoBitmap)) {
                         initialScale = this.baseWidth / (float) photoBitmap.getWidth();
                        X = (int)((float)(screenWidth - this.viewWidth) / 2.0F);
                    } else {
                         initialScale = this.contentHeight / (float) photoBitmap.getHeight();
                        midScreenY =  (float) screenWidth / 2.0F;
                        X = MathUtils.centerOffset((float) photoBitmap.getWidth(), this.initialScale, 2.0F, midScreenY);
                    }

                    this.initialTranslateX = X;
                    scaledMidY = ((float) screenHeight + startY) / 2.0F;
                    totalOffset = (float) photoBitmap.getHeight();
                    initialTranslateY =MathUtils.centerOffset(totalOffset, this.initialScale, 2.0F, scaledMidY);
                    imageMatrix.postScale(this.initialScale, this.initialScale);

                    imageMatrix.postTranslate( this.initialTranslateX,  this.initialTranslateY);
                } else {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    // With a frame, the photo starts at the cover scale; the on-screen scale and
                    // the offset plus fit are applied below.
                    imageMatrix.reset();
                    imageMatrix.postScale(scale, scale);
                }

                fitX = -(scale * photoW - imgWidth) / 2.0F;
                fitY = -(scale * photoH - imgHeight) / 2.0F;
                // New Matrix objects on every call, so a reference kept from an earlier call no
                // longer affects drawing.
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(FrameCanvasView.this.scale, FrameCanvasView.this.scale);
                overlayMatrix.postTranslate(FrameCanvasView.this.offsetX, FrameCanvasView.this.offsetY);

                frameMatrix = new Matrix();
                frameMatrix.reset();
                frameMatrix.postScale(FrameCanvasView.this.scale, FrameCanvasView.this.scale);
                // The photo gets the same on-screen scale as the frame before its translation.
                if (selectedFrameIndex != -1) {
                    imageMatrix.postScale(FrameCanvasView.this.scale, FrameCanvasView.this.scale);
                }
                frameMatrix.postTranslate( offsetX,  offsetY);

                if (selectedFrameIndex != -1) {
                    imageMatrix.postTranslate(offsetX+fitX,  offsetY+fitY);
                    // frameRect becomes the frame's on-screen rectangle, the area where a drag may
                    // begin.
                    frameRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
                    frameMatrix.mapRect(frameRect);
                }

                // Stickers are moved with the rebuilt photo matrix.
                updateStickerMatrices(buildTransformMatrix());
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            this.drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Both detectors see every event before the frame check.
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);
            int action = event.getAction();
            // With no frame this returns false, so the rest of the gesture is not delivered to
            // this view.
            if (selectedFrameIndex == -1) {
                return false;
            } else {
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE: {
                        // Drags that began outside the frame are ignored.
                        if (touchOutside)
                            return false;
                        float x;
                        float y;
                        float deltaX;
                        float deltaY;

                        // Pans by the active pointer's movement since the last event, then stores
                        // the new position for the next delta.
                        int pointerIndex = event.findPointerIndex(activePointerId);
                        x = event.getX(pointerIndex);
                        y = event.getY(pointerIndex);

                        deltaX = (x - lastTouchX);
                        deltaY = y - lastTouchY;
                        imageMatrix.postTranslate(deltaX, deltaY);
                        updateBounds();
                        lastTouchX = x;
                        lastTouchY = y;
                        invalidate();
                        break;

                    }
                    case MotionEvent.ACTION_DOWN: {
                        final float x = event.getX();
                        final float y = event.getY();
                        lastTouchX = x;
                        lastTouchY = y;
                        activePointerId = event.getPointerId(0);
                        RectF rect = frameRect;
                        // The hit test includes the rectangle's edges.
                        if (x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom) {

                            touchOutside = false;
                        } else {
                            touchOutside = true;
                        }
                        break;

                    }
                    // Ending the gesture forgets the pointer and hides the snap guides.
                    case MotionEvent.ACTION_CANCEL:
                        activePointerId = -1;
                        snapped = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        activePointerId = -1;
                        snapped = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one finger ends a rotation, so the next onRotate measures its
                        // change from 0 again.
                        currentRotation = 0;
                        snapped = false;
                        final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                        final int pointerId = event.getPointerId(pointerIndex);
                        // If the tracked finger lifted, tracking moves to the other of the first
                        // two pointers, and its position becomes the new reference so the drag
                        // does not jump.
                        if (pointerId == activePointerId) {
                            final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                            lastTouchX = event.getX(newPointerIndex);
                            lastTouchY = event.getY(newPointerIndex);
                            activePointerId = event.getPointerId(newPointerIndex);
                        }
                        break;

                }
            }
            // Runs after each event handled with a frame, even one that changed nothing.
            updateStickerMatrices(buildTransformMatrix());
            postInvalidate();
            return true;
        }

        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                if (detector.isInProgress()) {
                    float[] s = getMidPoint();
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    imageMatrix.postScale(scaleFactor, scaleFactor, s[0], s[1]);
                } else {
                    float[] s = getMidPoint();
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    imageMatrix.postScale(scaleFactor, scaleFactor, s[0], s[1]);
                }

                updateBounds();
                invalidate();
                return true;
            }
        }

        public RotationGestureDetector.OnRotationListener rotationListener = new RotationGestureDetector.OnRotationListener() {
            @Override
            public void onRotate(RotationGestureDetector detector) {
                float newAngle = detector.angle;

                float[] matrixValues = new float[9];
                imageMatrix.getValues(matrixValues);
                // The current rotation is read back from imageMatrix and rounded to whole degrees,
                // so the snap tests compare whole numbers.
                float actualAngle = Math.round(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));

                // Already aligned: keep the snap and skip the rotation
                if (actualAngle == 0 || actualAngle == 90 || actualAngle == 180 || actualAngle == -180 || actualAngle == -90) {
                    if (Math.abs(currentRotation - newAngle) < snapThreshold) {
                        snapped = true;
                        return;
                    }
                }

                // On a snap, newAngle is adjusted so the step currentRotation - newAngle applied
                // below equals actualAngle, or actualAngle minus 90 or 180, or plus 180 or 90 in
                // the later branches. Example: actualAngle 3, currentRotation 0 and newAngle -1
                // give |3 - 0 - 1| = 2, below 4, so newAngle becomes -3 and the step is 3.
                if (Math.abs(actualAngle - currentRotation + newAngle) < snapThreshold) {
                    newAngle = currentRotation - actualAngle;
                    snapped = true;
                } else if (DeviationMath.absoluteDeviation(actualAngle, currentRotation, newAngle, 90f) < snapThreshold) {
                    newAngle = currentRotation + 90 - actualAngle;
                    snapped = true;
                } else if (DeviationMath.absoluteDeviation(actualAngle, currentRotation, newAngle, 180f) < snapThreshold) {
                    newAngle = currentRotation + 180 - actualAngle;
                    snapped = true;
                } else if (DeviationMath.absoluteDeviation(actualAngle, currentRotation, newAngle, -180f) < snapThreshold) {
                    newAngle = currentRotation - 180 - actualAngle;
                    snapped = true;
                } else if (DeviationMath.absoluteDeviation(actualAngle, currentRotation, newAngle, -90f) < snapThreshold) {
                    newAngle = currentRotation - 90 - actualAngle;
                    snapped = true;
                } else {
                    snapped = false;
                }

                if(null==tempPoint){
                    tempPoint = new PointF();
                }
                if(null==tempPoints){
                    tempPoints = new float[2];
                }
                // The pivot is the photo's centre mapped into view coordinates, unlike the pinch,
                // which pivots on the frame's centre.
                float midXLocal = photoWidth / 2f;
                float midYLocal = photoHeight / 2f;
                tempPoints[0] = midXLocal;
                tempPoints[1] = midYLocal;

                imageMatrix.mapPoints(tempPoints);
                tempPoint.set(tempPoints[0], tempPoints[1]);

                PointF pivot = tempPoint;
                // Only the change since the last callback is applied, and currentRotation then
                // records the new total.
                imageMatrix.postRotate(currentRotation - newAngle, pivot.x, pivot.y);

                currentRotation = newAngle;
                // The title shows the gesture angle truncated to whole degrees.
                mTitle.setText((int)newAngle+" °");
                invalidate();
            }
        };
    }
}
