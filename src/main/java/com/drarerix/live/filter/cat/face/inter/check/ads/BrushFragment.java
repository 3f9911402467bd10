/*
 * Lets the user paint over a bitmap. initViews scales `bitmap` to the screen's aspect ratio, fits
 * it into the screen height minus 196dp with a matrix, and wraps it in a DrawView placed beneath
 * the layout's other children. A five-item menu switches DrawView between four stroke modes and
 * eraser mode, and swaps rcvColor between the color and brush adapters. Three seek bars drive
 * stroke size, opacity and eraser size, and each is mirrored in the CircleSizePaint preview.
 * `bitmap` must be assigned before initViews runs, because initViews reads it without a null
 * check.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ChainedCallback;
import app.ads.tasks.ToolClickListener;
import app.blend.ColorCalloutAdapter;
import app.brush.DrawView;
import app.brush.ProgressFormatter;
import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;
import app.editor.ui.MenuItem2;
import app.filter.CloseAndColorListener;
import app.gallery.BrushAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.editor.view.CircleSizePaint;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import editor.overlay.TextTag;

import app.util.MatrixUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

import app.menu.MenuAdapter;

public class BrushFragment extends BaseMvpFragment<Object, Object> {

    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;

    @BindView(R.id.skbSize)
    public SeekBar skbSize;
    @BindView(R.id.tvSizeCount)
    public TextView tvSizeCount;

    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;

    @BindView(R.id.supportFooter)
    public LinearLayout llSpDraw;

    @BindView(R.id.rcvColor)
    public RecyclerView rcvColor;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;

    @BindView(R.id.supportFooterEraser)
    public LinearLayout llSpEraser;
    @BindView(R.id.skbSizeEraser)
    public SeekBar sbSizeEraser;
    @BindView(R.id.tvSizeEraserCount)
    public TextView tvCoutEraser;

    @BindView(R.id.maskUndo)
    public View maskUdo;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    @BindView(R.id.btnPicker)
    public ImageButton btnPicker;

    @BindView(R.id.llReBrush)
    public RelativeLayout llReBrush;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;


    // Menu
    public static final int INITIAL_INDEX = 0;
    public MenuAdapter menuAdapter;
    public List<MenuItem2> menuItems;
    /**
     * Input image. initViews replaces it with the scaled result, and that result is what DrawView
     * paints on.
     */
    public Bitmap bitmap;
    public int screenWidth, screenHeight;
    public DrawView paintView;
    /**
     * Decoded images of the brush folder loaded last. This list object is passed to
     * DrawView.setBitmaps, and loadBrushBitmaps clears and refills the same instance.
     */
    public List<Bitmap> brushBitmaps;
    public BrushAdapter brushAdapter;

    public MenuAdapter.EditListener menuListener = new MenuModeListener();

    /**
     * One asset path per brush folder: the first file that the asset listing returns for that
     * folder.
     */
    public List<String> brushPaths;
    /**
     * Subfolder names under assets/brushes, in listing order. An index here matches brushPaths and
     * the pos given to loadBrushBitmaps. It stays null if listing the root throws.
     */
    public String[] brushFolders;

    public String[] colorNames;
    public ArrayList<TextTag> colorList;
    public ColorCalloutAdapter colorAdapter;
    /**
     * Starting stroke width and preview size. skbSize overwrites it on each user drag.
     */
    public int brushSize = 15;
    // Alpha of the size preview, kept while the eraser size is being dragged
    public int savedEraserAlpha = 255;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brush;
    }

    @Override
    public void initViews() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        brushBitmaps = new ArrayList<Bitmap>();

        // Menu
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 5);
        rcvMenu.setLayoutManager(linearLayoutManager);
        rcvMenu.setHasFixedSize(true);
        menuItems = new ArrayList<MenuItem2>();
        menuItems.add(new MenuItem2(R.drawable.ic_brush_line_newpic, R.drawable.ic_brush_line_newpic, getString(R.string.line)));
        menuItems.add(new MenuItem2(R.drawable.ic_brush_dash_newpic, R.drawable.ic_brush_dash_newpic, getString(R.string.dash)));
        menuItems.add(new MenuItem2(R.drawable.ic_brush_light_newpic, R.drawable.ic_brush_light_newpic, getString(R.string.light)));
        menuItems.add(new MenuItem2(R.drawable.ic_brush_custom_newpic, R.drawable.ic_brush_custom_newpic, getString(R.string.custom)));
        menuItems.add(new MenuItem2(R.drawable.ic_sticker_eraser_newpic, R.drawable.ic_eraser_newpic, getString(R.string.label_eraser)));

        menuAdapter = new MenuAdapter(menuItems, getActivity());
        menuAdapter.listener = menuListener;
        rcvMenu.setAdapter(menuAdapter);
        // Index 3 is the custom-brush item, matching the brush adapter that rcvColor starts with
        // below.
        menuAdapter.selectItem(INITIAL_INDEX + 3);

        // Init color
        colorNames = getResources().getStringArray(R.array.list_colors);
        colorList = new ArrayList<TextTag>();
        for (int i = 0; i < colorNames.length; i++) {
            colorList.add(i, new TextTag(colorNames[i], false));
        }
        colorAdapter = new ColorCalloutAdapter(colorList);
        colorAdapter.selectListener = new CloseAndColorListener(this);

        // Init brush
        brushPaths = new ArrayList<String>();
        try {
            // An IOException stops the loop, so brushPaths keeps only the folders listed before
            // it. Each folder needs at least one file, because fileNames[0] is read unchecked.
            brushFolders = getContext().getAssets().list("brushes");
            for (int i = 0; i < brushFolders.length; i++) {
                String albumPath = "brushes/" + brushFolders[i];
                String[] fileNames = getContext().getAssets().list(albumPath);
                brushPaths.add(albumPath + "/" + fileNames[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        brushAdapter = new BrushAdapter(brushPaths);
        brushAdapter.listener = new ChainedCallback(this);

        // Init Sheet
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rcvColor.setLayoutManager(layoutManager);
        rcvColor.setAdapter(brushAdapter);

        // Init paintView

        Bitmap source = bitmap;
        int width = screenWidth;
        int height = screenHeight;
        // Aspect-fit to the screen. On a 1080x1920 screen (ratio 0.5625), a 1000x1000 picture
        // (ratio 1) takes the else branch and becomes 1080x1080. A 500x2000 picture (ratio 0.25)
        // takes the first branch and becomes 480x1920.
        if (height > 0 && width > 0) {
            // Get picture ratio
            float ratio = 1f * source.getWidth() / source.getHeight();

            // Check screen ratio
            float ratioScreen = 1f * width / height;

            if (ratioScreen > ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(source, width, height, true);
            bitmap = scaledBitmap;
        }

        // Screen width/heigh
        int SCREEN_HEIGHT = screenHeight;
        int SCREEN_WIDTH = screenWidth;

        // Leave room for the bars above and below the canvas (44 + 40 + 44 + 68 dp in fragment_brush)
        SCREEN_HEIGHT -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 196, getResources().getDisplayMetrics());

        // The matrix is computed for the reduced height, so the picture is fitted into the area
        // between the bars, not the full screen.
        matrix = MatrixUtils.fitMatrix(bitmap, SCREEN_WIDTH,
                SCREEN_HEIGHT);
        bitmap.getWidth();
        bitmap.getHeight();

        paintView = new DrawView(getContext(), bitmap);
        paintView.setupMatrix(matrix);
        paintView.undoMask = maskUdo;
        paintView.redoMask = maskRedo;
        // The undo and redo mask views are handed to DrawView before prepare is called.
        paintView.prepare();

        // Index 0 makes RelativeLayout draw the canvas first, under the buttons and footers.
        layout.addView(paintView, 0);

        // Default selected color
        colorAdapter.setSelectedPosition(1);
        paintView.setStrokeWidthSolid(brushSize);
        circleSizePaint.setSize(brushSize);
        String color = colorList.get(1).value;
        paintView.setColor(Color.parseColor(color));
        showDrawControls();
        skbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags apply here, so a setProgress call from code leaves the brush
                // unchanged. Both bitmap-brush size and solid stroke width are set so that every
                // mode uses the same size.
                if (b) {
                    brushSize = i;
                    ProgressFormatter.format(i, "", tvSizeCount);
                    paintView.setSizeBitmap(i);
                    paintView.setStrokeWidthSolid(i);
                    circleSizePaint.setSize(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });

        skbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Map percent to 0..255
                    float alpha = progress * 2.55F;
                    paintView.setAlphaPaint(alpha);
                    ProgressFormatter.format(progress, "", tvOpacityCount);
                    circleSizePaint.setAlphaPaint((int) alpha);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });

        sbSizeEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the other two bars, this one has no fromUser check, so a programmatic
                // progress change also resizes the eraser.
                ProgressFormatter.format(progress, "", tvCoutEraser);
                paintView.setStrokeWidth(progress);
                circleSizePaint.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the eraser size is dragged, the preview is drawn fully opaque. On release
                // it gets back the alpha that the opacity bar had set.
                savedEraserAlpha = circleSizePaint.getAlphaPaint();
                circleSizePaint.setAlphaPaint(255);
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setAlphaPaint(savedEraserAlpha);
                circleSizePaint.setShow(false);
            }

        });

        // Select the first brush
        int prevSelected = brushAdapter.selectedPosition;
        brushAdapter.selectedPosition = 0;
        brushAdapter.notifyItemChanged(prevSelected);
        brushAdapter.notifyItemChanged(brushAdapter.selectedPosition);

        loadBrushBitmaps(0);

        paintView.setBitmaps(brushBitmaps);

        circleSizePaint.setShow(false);

        btnPicker.setOnClickListener(new ToolClickListener(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    /**
     * Clears the list, then decodes every file of brushFolders[pos] in listing order.
     * try-with-resources closes each stream even when reading fails. An IOException ends the loop
     * but keeps the bitmaps decoded so far. decodeStream yields null for an unreadable image, and
     * that null is added as is. If pos is out of range, or brushFolders is null, the method throws
     * uncaught.
     */
    public final void loadBrushBitmaps(int pos) {
        brushBitmaps.clear();
        try {
            String[] fileNames = getContext().getAssets().list("brushes/" + brushFolders[pos]);
            for (int i = 0; i < fileNames.length; i++) {
                try (InputStream in = getContext().getAssets()
                        .open("brushes/" + brushFolders[pos] + "/" + fileNames[i])) {
                    brushBitmaps.add(BitmapFactory.decodeStream(in));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps menu indexes 0, 1, 2 and 3 to DrawView modes 2, 3, 4 and 1. Index 4 only turns on
     * eraser mode, so DrawView keeps whichever stroke mode was set last. Any other index changes
     * only the picker button.
     */
    public class MenuModeListener implements MenuAdapter.EditListener {

        @Override
        public void onItemSelected(int newMode) {
            // INVISIBLE still reserves layout space, so the width is also shrunk to 1px for custom
            // and eraser and restored to 56dp, the width of its word, for the other modes.
            if (newMode == 3 || newMode == 4) {
                btnPicker.setVisibility(View.INVISIBLE);
                btnPicker.getLayoutParams().width = 1;
            } else {
                btnPicker.setVisibility(View.VISIBLE);
                btnPicker.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
            }
            btnPicker.invalidate();
            switch (newMode) {
                case 0:
                    paintView.setMode(2);
                    paintView.setEraserMode(false);
                    // The three stroke modes show the color list. Case 3, custom brush, shows the
                    // brush list instead.
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls();
                    break;
                case 1:
                    paintView.setMode(3);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls();
                    break;
                case 2:
                    paintView.setMode(4);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls();
                    break;
                case 3:
                    paintView.setMode(1);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(brushAdapter);
                    showDrawControls();
                    break;
                case 4:
                    // Hides the draw footer, the list and llReBrush, and shows the eraser footer.
                    // Each other case reverses this through showDrawControls.
                    paintView.setEraserMode(true);
                    llSpDraw.setVisibility(View.INVISIBLE);
                    rcvColor.setVisibility(View.INVISIBLE);
                    llReBrush.setVisibility(View.INVISIBLE);
                    llSpEraser.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Inverse of the eraser layout. INVISIBLE, not GONE, keeps the hidden eraser footer's space
     * reserved.
     */
    public final void showDrawControls() {
        llSpDraw.setVisibility(View.VISIBLE);
        rcvColor.setVisibility(View.VISIBLE);
        llReBrush.setVisibility(View.VISIBLE);
        llSpEraser.setVisibility(View.INVISIBLE);
    }

    /**
     * Flips only the draw footer. Both INVISIBLE and GONE count as not visible, so either one
     * becomes VISIBLE.
     */
    public final void toggleDrawFooter() {
        if (llSpDraw.getVisibility() == View.VISIBLE) {
            llSpDraw.setVisibility(View.INVISIBLE);
        } else {
            llSpDraw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Identity until initViews replaces it with the fit matrix that DrawView receives.
     */
    public Matrix matrix = new Matrix();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        getActivity();
    }

    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRedo:
                paintView.redo();
                break;
            case R.id.btnUndo:
                paintView.undo();
                break;
            case R.id.buttonApply: {
                // The cast requires the host activity to be an EditActivity, or it throws
                // ClassCastException. With no break, the case falls into buttonCancel, so removal
                // happens after the bitmap is handed over.
                Bitmap bitmap = paintView.getSourceBitmap();
                ((EditActivity) getActivity()).applyEditedBitmap(bitmap);
            }
            // Applying also closes the fragment
            case R.id.buttonCancel:
                removeFromActivity();
                break;
            default:
                break;
        }
    }

}
