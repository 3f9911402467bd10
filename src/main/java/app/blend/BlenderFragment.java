/*
 * Sets up a blending screen where a picture becomes a sticker at alpha 100, laid over a background
 * image chosen from the bundled overlay2 assets. onCreateView binds the views, lists those assets
 * into frameItems, builds CanvasView to draw the background, loads the first asset into it, and
 * posts the sticker creation until the sticker container is laid out. sourceBitmap must hold the
 * picture before the view is created, and loadFrameImage later reuses that field for each
 * background it loads. Tool buttons, seek bars and tabs get listener objects built with this
 * fragment, and restoreSticker copies eraser results back into currentSticker.
 */
package app.blend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ToolClickListener;
import app.decor.DecorateItem;
import app.editor.TintUtils;
import app.editor2.ColorItem;
import app.eraser.EraserView;
import app.gallery.PhotoAdapter;
import app.ui.editor.BlurEraserFragment.UndoCallback;
import com.bramerel.editor.view.CircleSizePaint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;
import app.util.MatrixUtils;

public class BlenderFragment extends Fragment {
    public ImageButton backButton;
    public ImageButton eraserBackButton;
    public ImageButton eraserDoneButton;
    public ImageView eraserCutIcon;
    public ImageButton eraserRedoButton;
    public ImageButton eraserUndoButton;
    public LinearLayout eraserLayout;
    public TextView eraserText;
    public RelativeLayout eraserTab;
    public EraserView eraserSticker;
    public ImageButton saveButton;
    public RelativeLayout photoTab;
    public RelativeLayout adjustTab;

    public LinearLayout adjustLayout;
    public RelativeLayout backgroundLayout;
    public RelativeLayout backgroundTab;
    public LinearLayout editorLayout;
    /**
     * Holds the picture to blend until onCreateView copies it for the sticker; from then on
     * loadFrameImage overwrites it with the current background bitmap.
     */
    public Bitmap sourceBitmap;
    public SeekBar opacitySeekBar;
    public ImageView redrawCutIcon;
    public LinearLayout redrawLayout;
    public TextView redrawText;

    public SeekBar blurSeekBar;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public CircleSizePaint sizeCirclePaint;

    public ImageView zoomCutIcon;
    public LinearLayout zoomLayout;
    public TextView zoomText;
    public RecyclerView backgroundList;
    public PhotoAdapter frameAdapter;
    public CanvasView canvasView;

    public static final int DEFAULT_INDEX = 0;
    public Activity activity;
    public UndoCallback adjustListener;
    public Context appContext;

    public DecorateItem.DeleteListener stickerEditListener;

    public RelativeLayout stickerContainer;
    public RelativeLayout stickerEditEraserLayout;


    /**
     * One entry per file in the overlay2 assets, with the label holding the asset path; cleared on
     * each view creation so a recreated view lists no file twice.
     */
    public List<ColorItem> frameItems = new ArrayList<>();
    /**
     * Control icons decoded once by addStickerFromBitmap and shared by every sticker it creates
     * afterwards.
     */
    public Bitmap controlDeleteBitmap;
    public Bitmap controlFlipBitmap;
    /**
     * The sticker added last, which restoreSticker writes the eraser results back into.
     */
    public DecorateItem currentSticker;

    /**
     * Copies the bitmap, caps its size and adds it as a selected sticker in stickerContainer; it
     * recycles its argument, so callers must pass a bitmap they no longer need.
     */
    public void addStickerFromBitmap(Bitmap bitmap) {
        Bitmap stickerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(stickerBitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        // Scaling keeps the aspect ratio with 1000 as the capped side: 2000x1500 gives ratio 1.333
        // and becomes 1000x750, and 800x1600 gives ratio 0.5 and becomes 500x1000. The height
        // branch runs only when the width is within 1000, so 1200x3000 becomes 1000x2500.
        if (stickerBitmap.getWidth() > 1000) {
            float aspectRatio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            stickerBitmap = Bitmap.createScaledBitmap(stickerBitmap, 1000, (int) (1000.0f / aspectRatio), false);
        } else if (stickerBitmap.getHeight() > 1000) {
            float aspectRatio2 = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            stickerBitmap = Bitmap.createScaledBitmap(stickerBitmap, (int) (1000.0f * aspectRatio2), 1000, false);
        }
        // The source has already been drawn into stickerBitmap, so recycling frees its pixels;
        // this is why onCreateView passes a copy here.
        bitmap.recycle();
        // Decoded lazily and kept in fields so that later stickers reuse the same bitmaps.
        if (this.controlDeleteBitmap == null) {
            this.controlDeleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_sticker_active_edit);
        }
        if (this.controlFlipBitmap == null) {
            this.controlFlipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_sticker_flip);
        }
        DecorateItem decorateItem = new DecorateItem(getContext(), stickerBitmap, null, this.controlDeleteBitmap, this.controlFlipBitmap, "", null, R.drawable.im_sticker_rotate, R.drawable.im_sticker_rotate);
        // Needs stickerEditListener to be set already, which onCreateView does before posting this
        // call.
        decorateItem.setStickerViewEditModeListener(this.stickerEditListener);
        decorateItem.stickerActive = true;
        decorateItem.stickerAdded = true;
        // Added before the matrix is computed; the fit uses the container's size, not the sticker
        // view's own.
        this.stickerContainer.addView(decorateItem);
        // The sticker is first fitted to the picture area, so that area must be laid out. It is
        // then shrunk to 40% around its mapped centre, so it stays centred where the fit placed it.
        Matrix fitMatrix = MatrixUtils.fitMatrix(decorateItem.getSavedStickerBitmap(), this.stickerContainer.getWidth(), this.stickerContainer.getHeight());
        float[] pointArr = {((float) decorateItem.getSavedStickerBitmap().getWidth()) / 2.0f, ((float) decorateItem.getSavedStickerBitmap().getHeight()) / 2.0f};
        fitMatrix.mapPoints(pointArr);
        fitMatrix.postScale(0.4f, 0.4f, pointArr[0], pointArr[1]);
        decorateItem.setMatix(fitMatrix);
        decorateItem.setBitmapAlpha(100);
        decorateItem.setViewSelected(true);
        this.currentSticker = decorateItem;
    }

    /**
     * Marks the tapped row, then decodes the asset named by item.label and shows it as the
     * background. On IOException the stack trace is printed and the previous background stays,
     * although the adapter selection has already moved.
     */
    public final void loadFrameImage(ColorItem item, int index) {
        this.frameAdapter.setSelectedIndex(index);
        try (InputStream inputStream = getActivity().getAssets().open(item.label)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // Replaces the picture reference; the sticker already holds its own copy, taken
            // earlier in onCreateView.
            this.sourceBitmap = bitmap;
            this.canvasView.setSrcBitmap(bitmap);
            // Before the canvas is laid out this gives no size; onSizeChanged fits it then.
            this.canvasView.setCanvasMatrix(MatrixUtils.fitMatrix(sourceBitmap, canvasView.getWidth(), canvasView.getHeight()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.blender_fragment, container, false);

        appContext = getContext();
        activity = getActivity();

        // Initialize UI components
        eraserUndoButton = view.findViewById(R.id.btn_eraser_undo);
        eraserRedoButton = view.findViewById(R.id.btn_eraser_redo);
        eraserBackButton = view.findViewById(R.id.btnBackEraser);
        eraserDoneButton = view.findViewById(R.id.btn_eraser_sticker_done);

        eraserLayout = view.findViewById(R.id.layout_eraser);
        redrawLayout = view.findViewById(R.id.layout_redraw);
        zoomLayout = view.findViewById(R.id.layout_zoom);

        // The eraser tool starts highlighted: its icon gets the selected tint and its label the
        // selected colour, while resetToolColors later sets all three tools back to the main
        // colours.
        eraserCutIcon = view.findViewById(R.id.btn_eraser_cut);
        TintUtils.applySelectedTint(getActivity(), eraserCutIcon);
        redrawCutIcon = view.findViewById(R.id.btn_redraw_cut);
        zoomCutIcon = view.findViewById(R.id.btn_zoom_cut);

        eraserText = view.findViewById(R.id.text_eraser);
        eraserText.setTextColor(getActivity().getResources().getColor(R.color.selected_main));
        redrawText = view.findViewById(R.id.text_redraw);
        zoomText = view.findViewById(R.id.text_zoom);

        // Set up click listeners
        eraserLayout.setOnClickListener(new ToolClickListener(this));
        redrawLayout.setOnClickListener(new PanelClickListener(this, 1));
        zoomLayout.setOnClickListener(new ZoomClickListener(this, 1));

        eraserBackButton.setOnClickListener(new BackClickListener(this, 1));
        eraserDoneButton.setOnClickListener(new ModeClickListener(this, 1));

        // Load frame images
        String[] frameFiles = new String[0];
        // If listing fails, the array stays empty, no items are added and the get(0) below throws,
        // so the overlay2 folder must hold at least one file.
        try {
            frameFiles = getActivity().getAssets().list("overlay2");
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameItems.clear();
        for (int i = 0; i < frameFiles.length; i++) {
            // The label is the full asset path, so loadFrameImage can open it directly.
            ColorItem colorItem = new ColorItem(-1, "overlay2/" + frameFiles[i]);
            colorItem.mode = 3;
            frameItems.add(colorItem);
        }

        // Initialize additional UI components
        backgroundLayout = view.findViewById(R.id.llExtendsBackground);
        backButton = view.findViewById(R.id.btnBack);
        saveButton = view.findViewById(R.id.btnSave);
        editorLayout = view.findViewById(R.id.layout);
        adjustLayout = view.findViewById(R.id.llExtendsAdjust);
        stickerContainer = view.findViewById(R.id.llStickerContainer);
        backgroundTab = view.findViewById(R.id.llBackground);
        photoTab = view.findViewById(R.id.llPhoto);
        adjustTab = view.findViewById(R.id.llAdjust);
        eraserTab = view.findViewById(R.id.llEraser);
        
        // The background tab starts in the selected state.
        backgroundTab.setSelected(true);
        opacitySeekBar = view.findViewById(R.id.sbOpacity);
        blurSeekBar = view.findViewById(R.id.sbBlur);
        stickerEditEraserLayout = view.findViewById(R.id.ll_sticker_edit_eraser);
        sizeSeekBar = view.findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = view.findViewById(R.id.seekbar_hardness_cut);
        sizeCirclePaint = view.findViewById(R.id.circleSize);
        sizeCirclePaint.setShow(false);
        backgroundList = view.findViewById(R.id.reBackground);

        // Set up click listeners
        backButton.setOnClickListener(new PanelClickListener(this, 0));
        saveButton.setOnClickListener(new ZoomClickListener(this, 0));
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));
        hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));

        backgroundTab.setOnClickListener(new BackClickListener(this, 0));
        photoTab.setOnClickListener(new ModeClickListener(this, 0));
        adjustTab.setOnClickListener(new AdjustTabClickListener(this, 0));
        eraserTab.setOnClickListener(new EraserTabClickListener(this, 0));

        // Created before the sticker is posted, since addStickerFromBitmap hands it to the new
        // sticker.
        stickerEditListener = new DeleteHandler(this);

        // Initialize canvas view
        CanvasView canvasView = new CanvasView(getContext(), sourceBitmap);
        this.canvasView = canvasView;
        editorLayout.addView(canvasView);

        // Add sticker from bitmap, once the picture area is laid out
        Bitmap copy = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        stickerContainer.post(() -> addStickerFromBitmap(copy));

        // Set up frame adapter
        PhotoAdapter frameAdapter = new PhotoAdapter(frameItems, getActivity(), false, R.layout.item_frame_02);
        this.frameAdapter = frameAdapter;
        frameAdapter.listener = new FrameSelectListener(this);
        // Shows the first asset as the initial background and marks its row selected.
        loadFrameImage(frameItems.get(0), 0);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the backgrounds scroll sideways.
        backgroundList.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
        backgroundList.setAdapter(frameAdapter);

        return view;
    }

    public final boolean hasStickerListener() {
        return this.stickerEditListener != null;
    }

    /**
     * Writes the eraser's bitmap and alpha back into currentSticker, reactivates it, hides the
     * eraser panel and removes the eraser view; both currentSticker and eraserSticker must be set.
     */
    public final void restoreSticker() {
        this.currentSticker.setBitmapSticker(this.eraserSticker.getSourceBitmap());
        this.currentSticker.stickerActive = true;
        this.currentSticker.setBitmapAlpha(this.eraserSticker.getBitmapAlpha());
        this.stickerEditEraserLayout.setVisibility(View.INVISIBLE);
        this.stickerContainer.removeView(this.eraserSticker);
    }

    /**
     * Sets all three tool icons and labels back to the main tint and text colour.
     */
    public final void resetToolColors() {
        TintUtils.applyMainTint(getActivity(), this.eraserCutIcon);
        TintUtils.applyMainTint(getActivity(), this.redrawCutIcon);
        TintUtils.applyMainTint(getActivity(), this.zoomCutIcon);
        this.eraserText.setTextColor(getActivity().getResources().getColor(R.color.text_main));
        this.redrawText.setTextColor(getActivity().getResources().getColor(R.color.text_main));
        this.zoomText.setTextColor(getActivity().getResources().getColor(R.color.text_main));
    }

    /**
     * Draws one bitmap through a matrix that is kept by reference; each setter calls
     * postInvalidate, so setters may also be called off the UI thread.
     */
    public class CanvasView extends View {
        public Bitmap bitmap;
        public Matrix matrix;

        public CanvasView(Context context, Bitmap bitmap) {
            super(context);
            // Identity until a fit matrix arrives from loadFrameImage or onSizeChanged.
            this.matrix = new Matrix();
            this.bitmap = bitmap;
        }

        public void setCanvasMatrix(Matrix matrix) {
            this.matrix = matrix;
            postInvalidate();
        }

        public void setSrcBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            postInvalidate();
        }

        /** The background fits the picture area, which is known only once it is laid out. */
        @Override
        public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            // Runs on every size change, so any matrix set earlier, including one fitted before
            // layout, is replaced by one fitted to the real size.
            setCanvasMatrix(MatrixUtils.fitMatrix(bitmap, width, height));
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            Bitmap bitmap = this.bitmap;
            // Null while no bitmap is set, or when decoding returned null; nothing is drawn then.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, this.matrix, null);
            }
        }
    }
}
