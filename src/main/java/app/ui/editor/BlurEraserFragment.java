/*
 * Hosts an eraser canvas over a screen-width copy of sourceBitmap, with tabs that swap two
 * settings fragments into the activity's content container. onCreate reads mode from the
 * arguments, and onCreateView wires the views, loads size and hardness from the "setting"
 * preferences and builds the eraser view that matches mode. The settings handlers push changes
 * into the eraser view, persist them through saveSetting and show a preview circle through
 * updateHintBitmap. mode and sourceBitmap must be set before onCreateView runs.
 */
package app.ui.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import app.ads.tasks.ActionClickListener;
import app.eraser.CoverEraserView;
import app.eraser.DrawViewListener;
import app.editor.ui.ClickRouter;
import app.filter.BlurFragment;
import app.filter.listeners.EraserFragment;
import app.filter.listeners.EraserFragment.EraserListener;

import sweet.snap.face.camera.art.R;

public class BlurEraserFragment extends Fragment {
    /**
     * Set from the "mode" argument; "blur", "colorSplash" and "eraser_sticker" each take their own
     * branch in onCreateView and the save listener.
     */
    public String mode;
    /**
     * Gets the result bitmap on save and false on back; cleared in onDetach.
     */
    public UndoCallback undoCallback;
    /**
     * Set by the caller before the view is created, then replaced by a copy scaled to the display
     * width.
     */
    public Bitmap sourceBitmap;
    /**
     * Optional; when non-null it is scaled like sourceBitmap and used only for modes other than
     * blur, colorSplash and eraser_sticker.
     */
    public Bitmap maskBitmap;

    public View rootView;
    public Context context;
    public FrameLayout contentFrame;

    public ImageButton backButton;
    public ImageButton saveButton;

    public RelativeLayout canvasContainer;
    public ImageView copiedImage;
    public TabLayout tabLayout;
    public LinearLayout toggleLayout;

    public ImageButton undoButton;
    public ImageButton redoButton;
    public View maskUndoView;
    public View maskRedoView;
    public DrawViewListener undoClickHandler;

    public EraserFragment blurFragment;
    public BlurFragment strokeFragment;
    public EraserListener blurListener;
    public BlurFragment.BlurHost strokeListener;
    public CoverEraserView eraserView;
    public FragmentActivity activity;
    /**
     * One-shot flags raised by TabSelectListener when a tab other than 0 is chosen;
     * BlurSettingsHandler drops the next matching event and clears the flag.
     */
    public boolean suppressStroke = false;
    public boolean suppressBlur = false;

    /**
     * Builds the hardness preview: a filled circle of twice the saved size whose rim is cleared by
     * a soft stroke, then stores the normalised hardness. For hardness 40 and saved size 50: level
     * 20+50=70, softness 30, shrink 0.03, a 100 px bitmap, radius 50-1.5=48.5, blur
     * 50*30*1.8/200=13.5, saved hardness (70-50)*2=40. Odd input rounds down (41 saves 40), and 0
     * or 1 becomes level 54 and saves 8.
     */
    public static Bitmap createBlurHint(int hardness, Context context) {
        int level = hardness / 2;
        if(level < 1) {
            level = 4;
        }

        level += 50;
        int softness = 100 - level;
        float shrink = 0.001F * (float)softness;
        // The saved size must be positive, because Bitmap.createBitmap rejects a zero width or
        // height.
        int size = getSavedSetting(0, context) * 2;
        float center = (float)(size / 2);
        float radius = center - center * shrink;
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circle);
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0F);
        paint.setStyle(Paint.Style.FILL);
        circleCanvas.drawCircle((float)(circle.getWidth() / 2), (float)(circle.getHeight() / 2), radius, paint);
        Bitmap hint = Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), circle.getConfig());
        Canvas hintCanvas = new Canvas(hint);
        Path path = new Path();
        float centerX = (float)(circle.getWidth() / 2);
        float centerY = (float)(circle.getHeight() / 2);
        path.addCircle(centerX, centerY, radius, Path.Direction.CW);
        hintCanvas.drawBitmap(circle, 0.0F, 0.0F, (Paint)null);
        int strokeWidth = getSavedSetting(0, context);
        paint = new Paint();
        paint.setAlpha(0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth((float)strokeWidth);
        // A zero-alpha stroke in DST_IN mode clears the circle under the stroke, and the blur mask
        // makes that cleared rim fade out instead of ending sharply.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Hardness of 100 or more gives level 100 or more, so no blur is applied and the rim stays
        // hard.
        if(level < 100 && level > 0) {
            if(level > 0) {
                paint.setMaskFilter(new BlurMaskFilter((float)strokeWidth * (float)softness * 1.8F / 200.0F, BlurMaskFilter.Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter((float)strokeWidth * 1.8F / 2.0F, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            paint.setMaskFilter(null);
        }

        hintCanvas.drawPath(path, paint);
        saveSetting(1, (level - 50) * 2, context);
        return hint;
    }

    /**
     * Builds the size preview, a filled circle of diameter size on a bitmap 10 px larger, and
     * saves the clamped size. Size 20 gives a 30 px bitmap with radius 10 at (15,15); size 3 is
     * raised to 5 and saves 5.
     */
    public static Bitmap createStrokeHint(int size, Context context) {
        if(size < 5) {
            size = 5;
        }
        size += 10;
        Bitmap hint = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(hint);
        Paint paint = new Paint();
        paint.setStrokeWidth(5.0F);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float)hint.getWidth() / 2.0F, (float)hint.getHeight() / 2.0F, (float)(size - 10) / 2.0F, paint);
        saveSetting(0, size - 10, context);
        return hint;
    }

    /**
     * Type 0 reads "size" and any other type reads "hardness", with 50 when nothing has been
     * stored.
     */
    public static int getSavedSetting(int type, Context context) {
        String key = "size";
        SharedPreferences preferences = context.getSharedPreferences("setting", 0);
        if(type != 0) {
            key = "hardness";
        }

        return preferences.getInt(key, 50);
    }

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * getSavedSetting call right after sees the new value, as createBlurHint relies on.
     */
    public static void saveSetting(int type, int value, Context context) {
        String key = "size";
        SharedPreferences.Editor editor = context.getSharedPreferences("setting", 0).edit();
        if(type != 0) {
            key = "hardness";
        }

        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Removing the preview first keeps addView from failing when it is already shown, and adding
     * it again puts it last, above the eraser view.
     */
    public static void updateHintBitmap( BlurEraserFragment eraserFragment, int type, int value) {
        eraserFragment.canvasContainer.removeView(eraserFragment.copiedImage);
        Bitmap hint = null;
        if(type == 0) {
            hint = createStrokeHint(value, eraserFragment.context);
        } else {
            hint = createBlurHint(value, eraserFragment.context);
        }

        eraserFragment.copiedImage.setImageBitmap(hint);
        eraserFragment.canvasContainer.addView(eraserFragment.copiedImage);
    }

    /**
     * Swaps the activity's content container to the given settings fragment under the tag
     * "fragmentBlur"; commit() runs the change later, not at once.
     */
    public void showFragment(Fragment eraserFragment) {
        this.getActivity().getSupportFragmentManager().beginTransaction().replace(com.applovin.sdk.R.id.content, eraserFragment, "fragmentBlur").commit();
    }


    private void onCreateView_initViews(ViewGroup container, View rootView) {
        this.rootView = rootView;
        // The context comes from the container, so onCreateView needs a non-null parent.
        this.context = container.getContext();
        this.contentFrame          = rootView.findViewById(com.applovin.sdk.R.id.content);
        this.backButton            = rootView.findViewById(R.id.btnBack);
        this.saveButton            = rootView.findViewById(R.id.btnSave);
        this.canvasContainer =        rootView.findViewById(R.id.linear);
        this.copiedImage            = rootView.findViewById(R.id.copedImage);
        this.tabLayout = rootView.findViewById(R.id.tablayout_cut);

        toggleLayout             = rootView.findViewById(R.id.btn_toggle);

        // initializeUndoRedoButtons
        this.undoButton            =  rootView.findViewById(R.id.buttonUndo);
        this.redoButton            =  rootView.findViewById(R.id.buttonRedo);
        this.maskUndoView          =  rootView.findViewById(R.id.maskUndo);
        this.maskRedoView          =  rootView.findViewById(R.id.maskRedo);
        // Undo goes to ClickRouter and redo to ActionClickListener, and both get this fragment.
        this.undoButton.setOnClickListener(new ClickRouter(this));
        this.redoButton.setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreateView_initViews(container, inflater.inflate(R.layout.fragment_blur_eraser, container, false));
        HorizontalScrollView tabScroll = this.tabLayout;
        Context c = context;
        if (c != null)
        {
            ViewGroup slidingTabStrip = (ViewGroup) tabScroll.getChildAt(0);
            final int maxChildIndex = slidingTabStrip.getChildCount();

            for (int childIndex = 0; childIndex < maxChildIndex; childIndex++) {
                int maxGrandChildCount = ((ViewGroup) slidingTabStrip.getChildAt(childIndex)).getChildCount();

                for (int grandChildIndex = 0; grandChildIndex < maxGrandChildCount; grandChildIndex++) {
                }
            }
        }


        // The handlers must exist before the settings fragments are given them as callback and
        // host.
        blurListener = new BlurSettingsHandler(this);
        strokeListener = new StrokeSettingsHandler(this);

        TabLayout tabs = this.tabLayout;
        // The stored values go into the arguments so the settings fragment opens at the saved size
        // and hardness.
        int savedSize = getSavedSetting(0, this.context);
        int savedHardness = getSavedSetting(1, this.context);
        EraserFragment eraserFragment = new EraserFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("size", savedSize);
        arguments.putInt("hardness", savedHardness);
        eraserFragment.setArguments(arguments);
        blurFragment = eraserFragment;
        eraserFragment.callback = blurListener;

        strokeFragment = new BlurFragment();
        strokeFragment.host = strokeListener;

        TabSelectListener tabSelectListener = new TabSelectListener(this);
        tabs.addOnTabSelectedListener(tabSelectListener);

        // The blur settings start visible to match the first tab, which TabLayout selects by
        // default.
        this.showFragment(this.blurFragment);

        // Fitting waits for layout, since canvasContainer has no size until it has been measured.
        contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutFitListener(this));

        // Only "blur" keeps the second tab; every other mode is left with the first tab alone.
        if (!mode.equals("blur")) {
            // Remove the second tab and keep a valid selection
            TabLayout tabsToTrim = this.tabLayout;
            tabsToTrim.removeTabAt(1);
        }

        saveButton.setOnClickListener(new SaveClickListener(this));
        this.backButton.setOnClickListener(new CancelClickListener(this));
        toggleLayout.setOnClickListener(new EmptyClickListener(this));

        // Keeps the aspect ratio at the display width: a 2000x1500 bitmap on a 1080 px display has
        // ratio 1.333 and becomes 1080x810.
        double width = sourceBitmap.getWidth();
        double height = sourceBitmap.getHeight();
        double ratio = width / height;
        int widthPixels = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, widthPixels, (int) (widthPixels / ratio), false);
        if (this.maskBitmap != null) {
            double width2 = maskBitmap.getWidth();
            double height2 = maskBitmap.getHeight();
            double ratio2 = width2 / height2;
            int width3 = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            this.maskBitmap = Bitmap.createScaledBitmap(this.maskBitmap, width3, (int) (width3 / ratio2), false);
        }
        // "blur" and "colorSplash" differ only in the boolean flag; any other mode except
        // eraser_sticker hides the option bar and uses the mask bitmap.
        if (this.mode.equals("blur")) {
            this.eraserView = new CoverEraserView(getContext(), this.sourceBitmap, Boolean.valueOf(true));
        } else if (this.mode.equals("colorSplash")) {
            this.eraserView = new CoverEraserView(getContext(), this.sourceBitmap, Boolean.valueOf(false));
        } else if (!this.mode.equals("eraser_sticker")) {
            rootView.findViewById(R.id.optionLayout).setVisibility(View.GONE);

            this.eraserView = new CoverEraserView(getContext(), this.sourceBitmap, this.maskBitmap);
        }
        // The eraser starts from the stored settings, matching the values handed to the settings
        // fragment.
        this.eraserView.setStrokeWidth(getSavedSetting(0, this.context));
        this.eraserView.setBlurRadius(getSavedSetting(1, this.context));
        // Keeps the undo and redo buttons visible only while the eraser view has something to undo
        // or redo.
        this.eraserView.setOnUndoStateListener(new ButtonVisibilityListener(this));
        this.eraserView.getOnUndoClick();
        Objects.requireNonNull(blurFragment);
        this.undoClickHandler = this.eraserView.getOnUndoClick();
        // Added after the layout's own children; updateHintBitmap later re-adds the preview so it
        // sits on top of the canvas.
        this.canvasContainer.addView(this.eraserView);

        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Caches the host activity once; onCreate repeats the check in case it is still null.
        if (this.activity == null) {
            this.activity = this.getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // "null" is the fallback string when the key is absent; with no arguments at all mode
            // stays null, and onCreateView's mode.equals calls then throw.
            mode = getArguments().getString("mode", "null");
        }
        if (this.activity == null) {
            this.activity = this.getActivity();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the callback and the root view so the detached fragment holds no reference to
        // them.
        this.undoCallback = null;
        this.rootView = null;
        // Throws when the fragment is detached before onCreateView created the eraser view.
        Objects.requireNonNull(this.eraserView);
    }

    /**
     * The host's hook: SaveClickListener passes the finished bitmap to onBitmapChanged and
     * CancelClickListener passes false to onUndoStateChanged.
     */
    public interface UndoCallback {
        void onUndoStateChanged(boolean enabled);

        void onBitmapChanged(Bitmap bitmap);
    }
}
