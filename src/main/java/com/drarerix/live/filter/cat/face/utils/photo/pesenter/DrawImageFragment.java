/*
 * A drawing screen laid over sourceBitmap. initViews reads brush folders under the assets folder
 * "draw" and stroke shapes under "shape/stroke". It fits the source to the screen and stacks a
 * non-touchable ZoomImageView under a BrushView in rootImage. It also hands the tool rows, seek
 * bars and buttons to listener classes that receive this fragment. Helper methods recolor bitmaps
 * through an alpha mask, load shapes, convert values to percent and rebuild the hint view.
 * sourceBitmap must be set before initViews, and activity4 is set in onCreate. Done passes the
 * BrushView result to EditActivity; Back goes through confirmDiscard.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.ads.tasks.ChainedCallback;
import app.ads.tasks.ClickListener;
import app.ads.tasks.MenuClickListener;
import app.ads.tasks.ToolClickListener;
import app.brush.BrushView;
import app.eraser.CoverEraserView;
import app.editor.BaseMvpFragment;
import app.editor.ImageTouchListener;
import app.editor.TintUtils;
import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;
import app.filter.listeners.EraserFragment;
import app.model.DrawEraserListener;
import app.model.HardnessSeekBarListener;
import app.model.NoOpDialogListener;
import app.model.NoOpIntListener;
import app.model.SizeSeekBarListener;
import app.model.ZoomImageView;
import app.ui.editor.BlurEraserFragment;
import app.ui.editor.TextDrawFragment;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.editor.view.CircleSizePaint;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import math.scale.RatioMath;

import app.util.MatrixUtils;

import app.crop.BasePresenter;
import app.crop.BaseView;

import sweet.snap.face.camera.art.R;

public class DrawImageFragment extends  BaseMvpFragment<Object, Object> {

    public Bitmap sourceBitmap, previewBitmap;

    /**
     * The brush size resets to 22 in resetBrush, matching this initial value.
     */
    public int currentTool = 0;
    public int brushSize = 22;
    /**
     * smallSize and largeSize hold 70 dp and 100 dp converted to pixels in initViews.
     */
    public int smallSize;
    public int largeSize;
    /**
     * Holds the decoded bitmaps of one draw folder at a time; loadDrawBitmaps clears and refills
     * it, and createBrushBitmaps reads it.
     */
    public List<Bitmap> drawBitmaps;
    /**
     * Subfolder names under the assets folder "draw"; loadDrawBitmaps takes an index into this
     * array to choose a brush set.
     */
    public String[] drawFolders;
    public DecimalFormat decimalFormat;
    public int screenWidth;
    public int screenHeight;
    public DisplayMetrics metrics;
    public static final int INITIAL_OFFSET = 0;
    public BrushView auxiliaryView;
    public BrushView brushView;
    /**
     * File names under "shape/stroke", or null if listing that folder threw an IOException.
     */
    public List<String> shapeNames;
    /**
     * One path per draw folder, built from that folder's first listed file, such as
     * "draw/<folder>/<first file>".
     */
    public List<String> drawAssetPaths;

    public CoverEraserView canvasHelper;

    public EraserFragment.EraserListener brushListener;

    /**
     * Looked up from the activity's layout rather than this fragment's view; refreshCopedImage
     * moves it onto rootImage.
     */
    public ImageView copedImageView;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.btnDone)
    public ImageButton btnDone;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.llDraw)
    public View llDraw;
    @BindView(R.id.llEraser)
    public View llEraser;
    @BindView(R.id.llText)
    public View llText;
    @BindView(R.id.imvDraw)
    public ImageView imvDraw;
    @BindView(R.id.tvDraw)
    public TextView tvDraw;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.tvEraser)
    public TextView tvEraser;
    @BindView(R.id.imvText)
    public ImageView imvText;
    @BindView(R.id.tvText)
    public TextView tvText;
    @BindView(R.id.sbTitle)
    public TextView tvSbTitle;
    @BindView(R.id.textAmount)
    public TextView tvAmount;
    @BindView(R.id.seekBarAmount)
    public SeekBar sbSize;
    @BindView(R.id.sbTitleHardness)
    public TextView tvSbTitleHardness;
    @BindView(R.id.textAmountHardness)
    public TextView tvAmountHardness;
    @BindView(R.id.seekBarAmountHardness)
    public SeekBar sbHardness;
    @BindView(R.id.BtnPreview)
    public ImageButton btnPreview;
    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.llSb)
    public LinearLayout llSb;
    @BindView(R.id.llShape)
    public View llShape;
    @BindView(R.id.imvShape)
    public ImageView imvShape;
    @BindView(R.id.tvShape)
    public TextView tvShape;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    public AlertDialog.Builder dialogBuilder;
    public FragmentActivity activity4;

    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_image;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }


    @Override
    public void initData() {

    }

    @Override
    public void confirmDiscard() {
        // While the text fragment tagged "textDrawFragment" is visible, Back applies its text
        // instead of discarding the drawing.
        TextDrawFragment fragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        if (fragment != null && fragment.isVisible()) {
            fragment.applyText();
        } else {
            super.confirmDiscard();
        }
    }
    @Override
    public void bindViews() {

    }

    /**
     * Restores the default size and turns off eraser, text and shape modes, so the brush returns
     * to plain drawing. It then clears every tool highlight and highlights only Draw.
     */
    public void resetBrush() {
        brushSize = 22;
        brushView.setErasering(false);
        brushView.setTexting(false);
        brushView.setIsShape(false);
        resetToolColors();

        TintUtils.applySelectedTint(activity4, imvDraw);
        tvDraw.setTextColor(getResources().getColor(R.color.tint_select_main));
    }

    /**
     * Returns a copy with the same size and config drawn at the given alpha; the input bitmap is
     * not changed. Paint alpha is an int from 0 to 255 and the float is truncated, so 127.9
     * becomes 127.
     */
    public final Bitmap applyAlpha(Bitmap bitmap, float alpha) {

        Bitmap transparentBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvasTemp = new Canvas(transparentBitmap);

        Paint paint = new Paint();
        paint.setAlpha((int) alpha);
        canvasTemp.drawBitmap(bitmap, 0, 0, paint);

        return transparentBitmap;

    }




    /**
     * Fills a new bitmap with the tint, then draws drawBitmap with DST_IN. Only the tint under the
     * source's opaque pixels survives, with the source's alpha. The result is the source's
     * silhouette in one solid color.
     */
    public final Bitmap tintBitmap(Bitmap drawBitmap, int tint) {
        Bitmap target = Bitmap.createBitmap(drawBitmap.getWidth(), drawBitmap.getHeight(), drawBitmap.getConfig());
        Canvas c = new Canvas(target);
        Rect r = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(tint);
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        c.drawRect(r, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        c.drawBitmap(drawBitmap, 0f, 0f, p);
        return target;
    }







    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Kept for the tint and resource calls below, which use activity4 rather than
        // getActivity().
        this.activity4 = getActivity();
    }

    @Override
    public void initViews() {
        this.drawBitmaps = new ArrayList();;
        this.decimalFormat = new DecimalFormat("0.#####");
        this.metrics = this.activity4.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. On a density 2.0 screen, smallSize becomes 140 px
        // and largeSize 200 px.
        this.smallSize = (int)TypedValue.applyDimension(1, 70.0F, this.metrics);
        this.largeSize = (int)TypedValue.applyDimension(1, 100.0F, this.metrics);

        this.drawAssetPaths = new ArrayList();




        // Undo and redo get their own listeners here, separate from the shared onViewClicked
        // handler.
        btnUndo.setOnClickListener(new ToolClickListener(this));
        btnRedo.setOnClickListener(new MenuClickListener(this));
        copedImageView = this.activity4.findViewById(R.id.copedImage);
        // Reads sourceBitmap, so the caller must assign it before this fragment's views are
        // initialised.
        canvasHelper = new CoverEraserView(getContext(), sourceBitmap, Boolean.FALSE);
        brushListener = new DrawEraserListener(this);
        llDraw.setOnClickListener(new ClickListener(this));

        llEraser.setOnClickListener(new MultiActionClickListener(this));
        llText.setOnClickListener(new DialogActionClickListener(this));
        llShape.setOnClickListener(new ClickRouter(this));

        sbSize.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        sbHardness.setOnSeekBarChangeListener(new HardnessSeekBarListener(this));
        drawAssetPaths.clear();
        try {
            // Each folder under "draw" must hold at least one file: an empty folder makes the [0]
            // index throw, and only IOException is caught here.
            drawFolders = getContext().getAssets().list("draw");
            for (int i = 0; i < drawFolders.length; i++) {
                drawAssetPaths.add("draw/" + drawFolders[i] + "/" + getContext().getAssets().list("draw/" + drawFolders[i])[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList arrayList = new ArrayList();
        try {
            String[] Shape = getContext().getAssets().list("shape/stroke");
            for (int i2 = 0; i2 < Shape.length; i2++) {
                arrayList.add(Shape[i2]);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            // On failure shapeNames becomes null, yet the first shape is read at the end of this
            // method, so "shape/stroke" must list at least one file.
            arrayList = null;
        }
        this.shapeNames = arrayList;
        // Fits the source to the full screen width and to the height left by the bars of
        // activity_draw_image (44 + 64 + 56 dp).
        Matrix matrix = MatrixUtils.fitMatrix(this.sourceBitmap, this.screenWidth, ((int) (this.screenHeight - TypedValue.applyDimension(1, 164.0f, this.metrics))) - 0);
        ZoomImageView backgroundView = new ZoomImageView(getContext(),this.sourceBitmap);
        backgroundView.setMatrixRoot(matrix);
        backgroundView.setCanableTouch(false);
        // BrushView gets the same fit matrix as the background, so strokes line up with the
        // displayed image.
        BrushView brushView2 = new BrushView(getContext(), this.sourceBitmap);
        this.brushView = brushView2;
        View maskUndo = this.maskUndo;
        View maskRedo = this.maskRedo;
        // The mask views are handed to the brush view, which owns the undo and redo mask state
        // from here on.
        brushView2.undoView = maskUndo;
        brushView2.redoView = maskRedo;
        brushView2.setCanvasMatrix(matrix);
        this.brushView.setViewBg(backgroundView);
        TypedValue.applyDimension(1, 15.0f, this.metrics);
        MatrixUtils.matrixValues(matrix);
        // The background is added first, so BrushView is drawn above it and receives touches in
        // front of it.
        this.rootImage.addView(backgroundView);
        this.rootImage.addView(this.brushView);
        // Starts with the first draw folder; each of its bitmaps is then scaled to 10 by 10 px,
        // without filtering, for the brush list.
        loadDrawBitmaps(0);
        List arrayList2 = new ArrayList();
        for (Bitmap brushBitmap : this.drawBitmaps) {
            arrayList2.add(Bitmap.createScaledBitmap(brushBitmap, 10, 10, false));
        }
        this.brushView.setListBrush(arrayList2);
        // The first stroke shape becomes the initial shape, and the index 0 set below matches it.
        try (InputStream shapeStream = getContext().getAssets().open("shape/stroke/" + this.shapeNames.get(0))) {
            Bitmap shapeBitmap = BitmapFactory.decodeStream(shapeStream);
            this.brushView.setShapeBitmap(shapeBitmap);
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        this.brushView.setIndexShape(0);
        TintUtils.applySelectedTint(this.activity4, this.imvDraw);
        this.tvDraw.setTextColor(getResources().getColor(R.color.text_select_main));

        btnPreview.setOnTouchListener(new ImageTouchListener(this));


        this.circleSizePaint.setShow(false);


    }
    /**
     * Loads a shape from "shape/stroke" when z is true and from "shape/fill" otherwise, then
     * recolors it to i through tintBitmap. If the asset cannot be opened, bitmap stays null when
     * it is passed on.
     */
    public final Bitmap loadShapeBitmap(String str, boolean z, int i) {
        Bitmap bitmap = null;
        try (InputStream shapeStream = z ? getContext().getAssets().open("shape/stroke/" + str) : getContext().getAssets().open("shape/fill/" + str)) {
            bitmap = BitmapFactory.decodeStream(shapeStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return tintBitmap(bitmap, i);
    }


    /*For color Picker*/

    public final void showColorPicker(ColorListener colorListener) {
        // The dialog opens on white with wheel type 1 and density 12. colorListener is reached
        // only through OK, by way of ChainedCallback and ColorPickerClickListener.
        Context context = getContext();

        ColorPickerBuilder colorPicker = new ColorPickerBuilder(context);
        colorPicker.dialogBuilder.setTitle("Color Picker");
        colorPicker.setInitialColor(Color.WHITE);
        colorPicker.setWheelType(1);
        colorPicker.pickerView.setDensity(12);
        NoOpIntListener selectedListener = NoOpIntListener.INSTANCE;
        colorPicker.pickerView.colorChangedListeners.add(selectedListener);
        ChainedCallback callback = new ChainedCallback(colorListener);
        colorPicker.dialogBuilder.setPositiveButton("OK", new ColorPickerClickListener(colorPicker, callback));
        NoOpDialogListener cancelListener = NoOpDialogListener.INSTANCE;
        colorPicker.dialogBuilder.setNegativeButton("Cancel", cancelListener);
        colorPicker.build().show();


    }



    public interface ColorListener {

        void onColorChanged(int color);

    }



    /**
     * Builds one size-by-size ARGB_8888 brush per bitmap in drawBitmaps, in the same order, or an
     * empty list when none are loaded. Each brush is a solid square in color, masked by DST_IN
     * with the brush image scaled to size.
     */
    public final List<Bitmap> createBrushBitmaps(int size, int color) {

        List<Bitmap> brushBitmapList = new ArrayList<>();
        Rect rectBrush = new Rect(0, 0, size, size);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        Bitmap temp;
        for (Bitmap bitmap : drawBitmaps) {
            Bitmap drawBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawBitmap);
            temp = Bitmap.createScaledBitmap(bitmap, size, size, false);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The shared paint still carries DST_IN from the previous pass. Without this reset,
            // the square would be drawn DST_IN onto an empty canvas, and every brush after the
            // first would come out empty.
            paint.setXfermode(null);
            canvas.drawRect(rectBrush, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(temp, 0, 0, paint);
            brushBitmapList.add(drawBitmap);

        }
        return brushBitmapList;
    }

    @OnClick({R.id.btnBack, R.id.btnDone, R.id.btnUndo, R.id.btnRedo})
    public void onViewClicked(View view) {

        // Only Back and Done have cases here; Undo and Redo clicks reach this switch and leave it
        // unchanged.
        switch (view.getId()) {
            case R.id.btnBack:
                confirmDiscard();
                break;
            case R.id.btnDone:
                // The result is handed over only when the host is EditActivity. The fragment is
                // then popped and removed, and any other host just gets a toast.
                if (AppUtils.isEditActivity(getActivity())) {


                    ((EditActivity) getActivity()).applyEditedBitmap(brushView.getResultBitmap());
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((EditActivity) getActivity()).removeFragment(this);

                }else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Maps f linearly onto 0 to 100: with min 5 and max 25, f 15 gives 50. Equal min and max
     * divide by zero.
     */
    public float toPercent(float f, float min, float max) {
        return ((f - min) * 100.0f) / (max - min);
    }
    public float fromPercent(int i, float min, float max) {
        return RatioMath.scaleAndOffset(max - min, i, 100.0f, min);
    }

    /**
     * Puts all four tool icons and labels back to the main tint, so callers can then highlight a
     * single tool.
     */
    public final void resetToolColors() {
        TintUtils.applyMainTint(this.activity4, this.imvDraw);
        TintUtils.applyMainTint(this.activity4, this.imvEraser);
        TintUtils.applyMainTint(this.activity4, this.imvText);
        TintUtils.applyMainTint(this.activity4, this.imvShape);
        this.tvDraw.setTextColor(this.activity4.getResources().getColor(R.color.text_main));
        this.tvEraser.setTextColor(this.activity4.getResources().getColor(R.color.text_main));
        this.tvText.setTextColor(this.activity4.getResources().getColor(R.color.text_main));
        this.tvShape.setTextColor(this.activity4.getResources().getColor(R.color.text_main));
    }

    /**
     * Clearing first means the list holds only folder i's bitmaps. If an IOException occurs
     * partway, the bitmaps decoded before it stay in the list. i must be a valid index into
     * drawFolders.
     */
    public final void loadDrawBitmaps(int i) {
        this.drawBitmaps.clear();
        try {
            for (String str : getContext().getAssets().list("draw/" + this.drawFolders[i])) {
                try (InputStream drawStream = getContext().getAssets().open("draw/" + this.drawFolders[i] + "/" + str)) {
                    this.drawBitmaps.add(BitmapFactory.decodeStream(drawStream));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    /**
     * Removes and re-adds the hint view so it ends up as rootImage's top child. When i is 0 it
     * shows a stroke hint; any other i shows a blur hint, and i2 goes to whichever hint is built.
     */
    public static void refreshCopedImage(DrawImageFragment drawImageFragment, int i, int i2) {
        drawImageFragment.rootImage.removeView(drawImageFragment.copedImageView);
        Bitmap hintBitmap;
        if (i == 0) {
            hintBitmap = BlurEraserFragment.createStrokeHint(i2, drawImageFragment.activity4);
        } else {
            hintBitmap = BlurEraserFragment.createBlurHint(i2, drawImageFragment.activity4);
        }
        drawImageFragment.copedImageView.setImageBitmap(hintBitmap);
        drawImageFragment.rootImage.addView(drawImageFragment.copedImageView);
    }
}
