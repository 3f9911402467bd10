/*
 * Runs a two-step free-form cut of sourceBitmap. First the user traces an outline in a
 * FreeCropView. Next then either hands the traced path to a TileEffectFragment (dispersion mode,
 * set by the "dispersion" argument) or swaps in an EraserView that wraps the cut-out as a sticker,
 * so its edges can be erased, restored and zoomed. One click handler routes every toolbar button
 * to whichever view is current, and both seek bars push size and hardness to the eraser view while
 * drawing a preview brush. Done trims the transparent margins off the erased result and gives it
 * to EditActivity, and brush settings persist in the "setting_eraser" preferences.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.brush.EraserView;
import app.brush.FreeCropView;
import app.crop.CropFragmentListener;
import app.crop.EffectRouter;
import app.crop.ResultListener;
import app.editor.BaseMvpFragment;
import app.editor.TintUtils;
import app.model.TileEffectFragment;
import app.perspective.StickerView;
import app.util.MatrixUtils;

import sweet.snap.face.camera.art.R;

/**
 * Passes itself to FreeCropView as its CropHost in initViews; the public fields below are read and
 * written directly by the click handler and by the static preview helper.
 */
public class FreeCropFragment extends BaseMvpFragment<Object, Object> implements FreeCropView.CropHost {
    /**
     * Set in onCreate from the "dispersion" argument and read only by Next to choose between the
     * tile effect and the eraser step.
     */
    public boolean isDispersion;
    @BindView(R.id.progressNext)
    public ProgressBar progressNext;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.btnNext)
    public ImageButton btnNext;
    @BindView(R.id.btnCancelCrop)
    public ImageButton btnCancelCrop;
    @BindView(R.id.btnDone)
    public ImageButton btnDone;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.textEraser)
    public TextView textEraser;
    @BindView(R.id.btnEraser)
    public LinearLayout btnEraser;
    @BindView(R.id.imvRedraw)
    public ImageView imvRedraw;
    @BindView(R.id.textRedraw)
    public TextView textRedraw;
    @BindView(R.id.btnRedraw)
    public LinearLayout btnRedraw;
    @BindView(R.id.imvZoom)
    public ImageView imvZoom;
    @BindView(R.id.textZoom)
    public TextView textZoom;
    @BindView(R.id.btnZoom)
    public LinearLayout btnZoom;
    @BindView(R.id.imageCut)
    public ImageView imageCut;
    @BindView(R.id.textCut)
    public TextView textCut;
    @BindView(R.id.btnCut)
    public LinearLayout btnCut;
    @BindView(R.id.imageClear)
    public ImageView imageClear;
    @BindView(R.id.textClear)
    public TextView textClear;
    @BindView(R.id.btnClear)
    public LinearLayout btnClear;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.textSize)
    public TextView textSize;
    @BindView(R.id.seekBarSize)
    public SeekBar seekBarSize;
    @BindView(R.id.textHardness)
    public TextView textHardness;
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.llBottom)
    public RelativeLayout llBottom;
    @BindView(R.id.fmlEditSponsored)
    public FrameLayout fmlEditSponsored;
    @BindView(R.id.llEditSponsored)
    public LinearLayout llEditSponsored;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_crop;
    }

    @Override
    public EffectRouter createView() {
        return null;
    }

    @Override
    public ResultListener createPresenter() {
        return null;
    }

    /**
     * Runs once the bound views exist; sourceBitmap must already be assigned because it goes
     * straight into the new FreeCropView and, after layout, into the fit matrix.
     */
    @Override
    public void initViews() {
        getActivity();
        getActivity();
        seekBarHardness.setOnSeekBarChangeListener(hardnessListener);
        seekBarSize.setOnSeekBarChangeListener(sizeListener);
        // Eraser and Cut start highlighted; at this point no EraserView exists yet, and
        // selectEraserMode only touches the highlight views.
        selectEraserMode();
        selectCutMode();
        // The eraser step fits the picture to the screen size.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Passing this as host lets the crop view call back into the fragment; the view is
        // attached only after rootImage has been measured.
        cropView = new FreeCropView(getActivity(), sourceBitmap, this);
        // rootImage's size is only known after the first layout pass. The fit matrix and adding
        // cropView are therefore deferred until then.
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removing the listener first makes the block run once; a second layout pass would
                // otherwise call addView on a cropView that already has a parent, which Android
                // rejects.
                FreeCropFragment.this.llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The picture fits rootImage, the area between the bars that the crop view fills.
                drawMatrix = MatrixUtils.createFitMatrix(sourceBitmap, rootImage.getWidth(), rootImage.getHeight());
                cropView.setupMatrix(drawMatrix);
                rootImage.addView(cropView);
            }
        });
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void initData() {

    }


    /**
     * Full display size in pixels, read in initViews and used by Next to fit the eraser view.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Picture being cut; it must be assigned before initViews. In dispersion mode
     * TileEffectFragment receives a mutable ARGB_8888 copy, so edits there leave this bitmap
     * unchanged.
     */
    public Bitmap sourceBitmap;
    /**
     * Cut-out that becomes the sticker in the eraser step; Next stops with a toast while it is
     * null.
     */
    public Bitmap cropSourceBitmap;
    /**
     * Handed to the new EraserView through setCropBitmap when Next builds it.
     */
    public Bitmap eraserBitmap;
    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;
    /**
     * Outline-drawing view; Next removes it from rootImage and Back adds it again.
     */
    public FreeCropView cropView;
    /**
     * Null until Next builds it in non-dispersion mode, so the seek bars and the Eraser, Redraw
     * and Zoom buttons need Next to have run first.
     */
    public EraserView eraserView;
    /**
     * Fit matrix computed on the first layout pass, mapping the picture into rootImage.
     */
    public Matrix drawMatrix;
    /**
     * Given to TileEffectFragment as its clip path in dispersion mode.
     */
    public Path path;
    public static final int DEFAULT_MODE = 0;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.llBottomEraser)
    public LinearLayout llBottomEraser;
    @BindView(R.id.llTopEraser)
    public RelativeLayout llTopEraser;
    @BindView(R.id.llTop)
    public ConstraintLayout llTop;
    /**
     * Brush preview; it is added to rootImage while a seek bar is dragged and removed when the
     * drag ends.
     */
    @BindView(R.id.previewSizeAndHardness)
    public ImageView previewSizeAndHardness;

    /**
     * Reacts only to drags by the user: setProgress calls from code arrive with fromUser false, so
     * they neither change the eraser nor show a preview.
     */
    public SeekBar.OnSeekBarChangeListener hardnessListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                eraserView.setBlurRadius(progress);
                updateBrushPreview(FreeCropFragment.this, 1, progress);
                textHardness.setText(String.valueOf(progress));
            }
        }

        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
            rootImage.removeView(previewSizeAndHardness);
        }
    };
    /**
     * Same pattern for brush size: it sets the stroke width, shows a type 0 (ERASER) preview that
     * also stores the size, and updates the label.
     */
    public SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                eraserView.setStrokeWidth(progress);
                updateBrushPreview(FreeCropFragment.this, 0, progress);
                textSize.setText(String.valueOf(progress));
            }
        }

        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        public final void onStopTrackingTouch(SeekBar seekBar) {
            rootImage.removeView(previewSizeAndHardness);
        }
    };

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnEraser, R.id.btnRedraw, R.id.btnZoom, R.id.btnClear, R.id.btnCut, R.id.btnUndo, R.id.btnRedo, R.id.btnNext, R.id.btnDone, R.id.btnBack, R.id.btnCancelCrop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Returns to the outline step, and cropView keeps its path so the user can trace
                // again or press Next. Re-adding works only after Next has removed cropView,
                // because a view with a parent cannot be added twice.
                rootImage.removeView(eraserView);
                rootImage.addView(cropView);
                llBottomEraser.setVisibility(View.INVISIBLE);
                llTopEraser.setVisibility(View.INVISIBLE);
                break;
            case R.id.btnCancelCrop:
                removeFromActivity();
                break;
            case R.id.btnClear:
                if (cropView != null) {
                    // Puts the crop view back in its untouched state (no path, no points, result
                    // rebuilt from the source, finished cleared) so a new outline can be drawn,
                    // then highlights Cut again.
                    cropView.path = null;
                    cropView.resultBitmap = cropView.sourceBitmap;
                    cropView.pointsList.clear();
                    cropView.initPaint();
                    cropView.initResultBitmap();
                    cropView.finished = false;
                    cropView.invalidate();
                    selectCutMode();
                }
                break;
            case R.id.btnDone:
                // Needs an eraser step that has both a path and a crop bitmap; otherwise the click
                // does nothing.
                if (eraserView != null
                        && eraserView.getPath() != null
                        && eraserView.getCropBitmap() != null) {

                    if (AppUtils.isEditActivity(getActivity())) {
                        Bitmap croppedBitmap = eraserView.getCropBitmap();
                        // Each bound starts at its "not found" value: xLeft and yTop at the size,
                        // xRight and yBottom at -1. The right and bottom bounds are exclusive.
                        int xLeft = croppedBitmap.getWidth(), xRight = -1, yTop = croppedBitmap.getHeight(), yBottom = -1;
                        int w = croppedBitmap.getWidth(), h = croppedBitmap.getHeight();
                        int[] pixel = new int[w * h];
                        croppedBitmap.getPixels(pixel, 0, croppedBitmap.getWidth(), 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
                        // Trim the transparent border around the cropped area
                        for (int column = 0; column < croppedBitmap.getWidth(); column++) {
                            for (int row = 0; row < croppedBitmap.getHeight(); row++) {
                                if (pixel[column + (row * croppedBitmap.getWidth())] != 0) {
                                    xLeft = column;
                                    break;
                                }
                            }
                            if (xLeft != croppedBitmap.getWidth())
                                break;
                        }
                        if (xLeft == croppedBitmap.getWidth())
                            xLeft = 0;
                        // Only columns from xLeft onward are checked, since the columns left of it
                        // were already found empty.
                        for (int row = 0; row < croppedBitmap.getHeight(); row++) {
                            for (int column = xLeft; column < croppedBitmap.getWidth(); column++) {
                                if (pixel[column + (row * croppedBitmap.getWidth())] != 0) {
                                    yTop = row;
                                    break;
                                }
                            }
                            if (yTop != croppedBitmap.getHeight())
                                break;
                        }
                        if (yTop == croppedBitmap.getHeight())
                            yTop = 0;
                        // Scans from the right edge back to xLeft over rows from the bottom up to
                        // yTop; adding 1 turns the last content column into an exclusive bound.
                        for (int column = croppedBitmap.getWidth() - 1; column >= xLeft; column--) {
                            for (int row = croppedBitmap.getHeight() - 1; row >= yTop; row--) {
                                if (pixel[column + (row * croppedBitmap.getWidth())] != 0) {
                                    xRight = column + 1;
                                    break;
                                }
                            }
                            if (xRight != -1)
                                break;
                        }
                        if (xRight == -1)
                            xRight = croppedBitmap.getWidth();
                        for (int row = croppedBitmap.getHeight() - 1; row >= yTop; row--) {
                            for (int column = croppedBitmap.getWidth() - 1; column >= xLeft; column--) {
                                if (pixel[column + (row * croppedBitmap.getWidth())] != 0) {
                                    yBottom = row + 1;
                                    break;
                                }
                            }
                            if (yBottom != -1)
                                break;
                        }
                        if (yBottom == -1)
                            yBottom = croppedBitmap.getHeight();
                        // Width and height stay positive in every case. A fully transparent bitmap
                        // falls back to 0, 0, width, height, so the whole bitmap is returned.
                        Bitmap newBitmap = Bitmap.createBitmap(croppedBitmap, xLeft, yTop, xRight - xLeft, yBottom - yTop);
                        ((EditActivity) getActivity()).applyEditedBitmap(newBitmap);
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnEraser:
                // Turns off zoom and restore, so strokes erase again.
                eraserView.zooming = false;
                eraserView.setRestore(false);
                selectEraserMode();
                break;
            case R.id.btnNext:
                // The spinner replaces Next while work runs. Every outcome brings the button back
                // except a successful dispersion, which stays in progress until
                // onDispersionCancelled.
                progressNext.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.INVISIBLE);
                if (isDispersion) {
                    if (cropView != null && cropView.getPath() != null && cropSourceBitmap != null) {
                        if (AppUtils.isEditActivity(getActivity())) {
                            Bitmap editedBitmap = sourceBitmap;
                            // Fits the picture to the full screen width and to the screen height
                            // less 156 dp; unit 1 of applyDimension is dip. For example, at
                            // density 3 on a 1080x2340 screen, 156 dp is 468 px and the box is
                            // 1080x1872.
                            Matrix transformMatrix = MatrixUtils.createFitMatrix(editedBitmap,
                                    getActivity().getResources().getDisplayMetrics().widthPixels,
                                    (int) (getActivity().getResources().getDisplayMetrics().heightPixels
                                            - TypedValue.applyDimension(1, 156,
                                            getActivity().getResources().getDisplayMetrics()))
                            );
                            TileEffectFragment tileFragment = new TileEffectFragment();
                            Bitmap sourceBitmap = editedBitmap;
                            Path clipPath = path;
                            int sourceBitmapWidth = cropView.getWidth();
                            int sourceBitmapHeight = cropView.getHeight();
                            Matrix matrix = new Matrix();
                            transformMatrix.invert(matrix);
                            Path newPath = new Path();
                            newPath.addPath(clipPath, matrix);
                            // The tile fragment receives the path field, the fit matrix, the
                            // activity's result callback and a mutable copy of the picture.
                            tileFragment.clipPath = clipPath;
                            tileFragment.transformMatrix = transformMatrix;
                            tileFragment.sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            tileFragment.editCallback = ((EditActivity) getActivity()).resultCallback;
                            ((EditActivity) getActivity()).addFragment(tileFragment, "fragmentDispersion");
                        } else {
                            showNextButton();
                            Toast.makeText(getActivity(), "Don't go to dispersion!!!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showNextButton();
                        Toast.makeText(getActivity(), "Draw on the image to crop", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (cropView != null && cropView.getPath() != null && cropSourceBitmap != null) {
                        // Eraser step: the cut-out becomes a sticker with rotate and close icons,
                        // and the EraserView works on that sticker using cropView's outline.
                        rootImage.removeView(cropView);
                        Bitmap bitmap = cropSourceBitmap;
                        Bitmap rotate = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
                        Bitmap delete = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_close);
                        StickerView stickerView = new StickerView(getActivity(), bitmap, null, rotate, delete, null, null, 2131230999, R.drawable.sticker_rotate, R.drawable.sticker_close);
                        EraserView eraserView = null;
                        if (cropView != null) {
                            eraserView = new EraserView(getActivity(), stickerView, cropView.getPath());
                        } else {
                            eraserView = new EraserView(getActivity(), stickerView);
                        }
                        eraserView.setCropBitmap(eraserBitmap);
                        eraserView.setUndoListener(new CropFragmentListener(this));
                        // The eraser view is fitted to the screen height less 206 dp, a smaller
                        // box than the 156 dp margin used for dispersion.
                        Matrix drawMatrix = MatrixUtils.createFitMatrix(this.sourceBitmap, screenWidth,
                                (int) (screenHeight - TypedValue.applyDimension(1, 206, getResources().getDisplayMetrics())) - 0);
                        eraserView.setupMatrix(drawMatrix);
                        selectEraserMode();
                        textSize.setText(String.valueOf(getBrushSetting(ERASER)));
                        textHardness.setText(String.valueOf(getBrushSetting(RESTORE)));
                        seekBarSize.setProgress(getBrushSetting(ERASER));
                        seekBarHardness.setProgress(getBrushSetting(RESTORE));
                        // The field must be set before the view is added and the bars are used,
                        // because the listeners read eraserView through the field, not through
                        // this local.
                        this.eraserView = eraserView;
                        this.eraserView.undoView = maskUndo;
                        this.eraserView.redoView = maskRedo;
                        // The bars end at 25 and 100. Because setProgress from code reports
                        // fromUser false, the listeners skip these changes, so the blur radius and
                        // stroke width are pushed to the view directly below.
                        seekBarSize.setProgress(25);
                        seekBarHardness.setProgress(100);
                        this.eraserView.setBlurRadius(seekBarHardness.getProgress());
                        this.eraserView.setStrokeWidth(seekBarSize.getProgress());
                        rootImage.addView(this.eraserView);
                        llBottomEraser.setVisibility(View.VISIBLE);
                        llTopEraser.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "Draw on the image to crop", Toast.LENGTH_SHORT).show();
                    }
                    showNextButton();
                }
                break;
            case R.id.btnRedo:
                // Each mode keeps its own history: restore mode steps through redoStack into
                // restoreBitmap, erase mode through undoStack into baseBitmap. Redo moves one
                // snapshot forward and is clamped at the last one; with 3 snapshots and index 2,
                // the index goes to 3 and back to 2, so the last snapshot is reloaded.
                if (eraserView != null) {
                    if (eraserView.restoreMode) {
                        if (eraserView.redoStack.size() > 0) {
                            eraserView.redoIndex++;
                            if (eraserView.redoIndex == eraserView.redoStack.size())
                                eraserView.redoIndex = eraserView.redoStack.size() - 1;
                            // Loads a bitmap made from the snapshot and drops the pending erase
                            // and restore paths, so they are not drawn over it.
                            eraserView.restoreBitmap = Bitmap.createBitmap(eraserView.redoStack.get(eraserView.redoIndex));
                            eraserView.erasePath = null;
                            eraserView.restorePath = null;
                            eraserView.invalidate();
                        }
                    } else {
                        if (eraserView.undoStack.size() > 0) {
                            eraserView.undoIndex++;
                            if (eraserView.undoIndex == eraserView.undoStack.size())
                                eraserView.undoIndex = eraserView.undoStack.size() - 1;
                            eraserView.baseBitmap = Bitmap.createBitmap(eraserView.undoStack.get(eraserView.undoIndex));
                            eraserView.erasePath = null;
                            eraserView.restorePath = null;
                            eraserView.invalidate();
                        }
                    }
                    eraserView.updateButtons();
                    eraserView.invalidate();
                }
                break;
            case R.id.btnRedraw:
                // Switches to restore mode, so strokes bring back erased pixels, and highlights
                // Redraw; the null check returns while views are unbound.
                eraserView.zooming = false;
                eraserView.setRestore(true);
                resetEraserModes();
                if (btnRedraw == null) {
                    return;
                }
                imvRedraw.setSelected(true);
                textRedraw.setSelected(true);
                break;
            case R.id.btnUndo:
                // Mirrors Redo: the index moves back and is clamped at 0, so at the first snapshot
                // that same snapshot is reloaded.
                if (eraserView != null) {
                    if (eraserView.restoreMode) {
                        if (eraserView.redoStack.size() > 0) {
                            eraserView.redoIndex--;
                            if (eraserView.redoIndex < 0) eraserView.redoIndex = 0;
                            eraserView.restoreBitmap = Bitmap.createBitmap(eraserView.redoStack.get(eraserView.redoIndex));
                            eraserView.erasePath = null;
                            eraserView.restorePath = null;
                        }
                    } else {
                        if (eraserView.undoStack.size() > 0) {
                            eraserView.undoIndex--;
                            if (eraserView.undoIndex < 0) eraserView.undoIndex = 0;
                            eraserView.baseBitmap = Bitmap.createBitmap(eraserView.undoStack.get(eraserView.undoIndex));
                            eraserView.erasePath = null;
                            eraserView.restorePath = null;
                        }
                    }
                    eraserView.updateButtons();
                    eraserView.invalidate();
                }
                break;
            case R.id.btnZoom:
                // Sets only the zooming flag; restore mode is left as it was.
                eraserView.zooming = true;
                resetEraserModes();
                if (btnZoom == null) {
                    return;
                }
                imvZoom.setSelected(true);
                textZoom.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the brush preview for either seek bar and saves the value. Type ERASER (0) shows a
     * filled disc of the given size; any other type shows a disc sized from the stored brush size
     * whose edge softness follows hardness. The old preview is removed before the new one is
     * added, so this method leaves one copy in rootImage.
     */
    public static void updateBrushPreview(FreeCropFragment fragment, int brushType, int size) {
        fragment.rootImage.removeView(fragment.previewSizeAndHardness);

        Bitmap previewBitmap = null;
        if (brushType == ERASER) {
            // Sizes under 5 become 5, and the bitmap leaves 5 px of margin on each side. For size
            // 20 it is 30x30 with a centered circle of radius 10, and 20 is saved as the size.
            if (size < 5) size = 5;
            previewBitmap = Bitmap.createBitmap(size + 10, size + 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(previewBitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0f);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(previewBitmap.getWidth() / 2.0f, previewBitmap.getHeight() / 2.0f, size / 2.0f, paint);
            fragment.saveBrushSetting(ERASER, size);
        } else {
            // Hardness: progress is halved with integer division, and a half of 0 becomes 4.
            // blurAmount is 50 minus the half, and strength is a thousandth of that, so for
            // progress 0 to 100 it lies between 0 and 0.049. For example, progress 40 gives half
            // 20, blurAmount 30 and strength 0.03.
            int halfSize = size / 2;
            if (halfSize < 1) {
                halfSize = 4;
            }
            int blurAmount = 100 - (halfSize + 50);
            float strength = ((float) blurAmount) * 0.001f;
            // The disc is sized from the stored brush size. With the default 50 the bitmap is
            // 100x100 with radius 50, and strength 0.03 shrinks the disc radius fstop to 48.5.
            int eraserSize = fragment.getBrushSetting(ERASER) * 2;
            float radius = (float) (eraserSize / 2);
            float fstop = radius - (strength * radius);
            Bitmap circleBitmap = Bitmap.createBitmap(eraserSize, eraserSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(circleBitmap);
            Paint paint2 = new Paint();
            paint2.setStrokeWidth(1.0f);
            paint2.setStyle(Paint.Style.FILL);
            canvas2.drawCircle(radius, radius, fstop, paint2);


            Bitmap newBitmap = Bitmap.createBitmap(circleBitmap.getWidth(), circleBitmap.getHeight(), circleBitmap.getConfig());
            Canvas canvas = new Canvas(newBitmap);
            Path path = new Path();
            path.addCircle(radius, radius, fstop, Path.Direction.CW);
            BlurMaskFilter filter = null;

            canvas.drawBitmap(circleBitmap, 0, 0, null);
            int eraserSize1 = fragment.getBrushSetting(ERASER);
            // For progress 100 this is 100, so no mask filter is set and the edge stays hard.
            int blurProgress = halfSize + 50;
            float brushSize = eraserSize1;
            float blurRadius = (1.8f * brushSize);
            Paint paint = new Paint();
            paint.setAlpha(0);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(brushSize);
            // A fully transparent paint in DST_IN mode clears the canvas wherever the stroke
            // covers it. With a blur mask the coverage fades out, so the disc's rim is erased
            // gradually and looks soft.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            if (blurProgress >= 100 || blurProgress <= 0) {
                paint.setMaskFilter(filter);
            } else {
                if (blurProgress > 0) {
                    // The blur radius is blurAmount times the stored size times 1.8, divided by
                    // 200; for blurAmount 30 and size 50 that is 2700 / 200 = 13.5 px.
                    blurRadius = ((float) (blurAmount * eraserSize1)) * 1.8f;
                    filter = new BlurMaskFilter(blurRadius / 200f, BlurMaskFilter.Blur.NORMAL);
                } else {
                    filter = new BlurMaskFilter(blurRadius / 2f, BlurMaskFilter.Blur.NORMAL);
                }
                paint.setMaskFilter(filter);
            }
            canvas.drawPath(path, paint);

            // Stores the half doubled, so odd progress rounds down (progress 41 saves 40), and
            // progress 0 or 1 is saved as 8.
            fragment.saveBrushSetting(RESTORE, halfSize * 2);
            previewBitmap = newBitmap;
        }
        fragment.previewSizeAndHardness.setImageBitmap(previewBitmap);
        fragment.rootImage.addView(fragment.previewSizeAndHardness);
    }

    /** After a cut: the Cut tool is done, and FreeCropView then marks Clear. */
    public void showCropResult() {
        resetCutMode();
    }

    /** Back from dispersion: the cut stays, and Next can be pressed again. */
    public void onDispersionCancelled() {
        showNextButton();
    }

    /**
     * Reverses the spinner state that Next sets up.
     */
    public void showNextButton() {
        progressNext.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, isDispersion keeps its default false; getBoolean also yields false
        // when the key is absent.
        if (getArguments() != null) {
            isDispersion = getArguments().getBoolean("dispersion");
        }
    }

    /**
     * Returns quietly while views are unbound, then clears the Cut and Clear highlights. Only the
     * Cut icon has its tint switched: back to the main tint here, and to the selected tint in
     * selectCutMode.
     */
    public void resetCutMode() {
        if (btnClear == null || btnCut == null) {
            return;
        }
        imageCut.setSelected(false);
        TintUtils.applyMainTint(getActivity(), imageCut);
        textCut.setSelected(false);
        imageClear.setSelected(false);
        textClear.setSelected(false);
    }

    public void selectCutMode() {
        resetCutMode();
        if (btnCut == null) {
            return;
        }
        imageCut.setSelected(true);
        TintUtils.applySelectedTint(getActivity(), imageCut);
        textCut.setSelected(true);
    }

    /**
     * Clears the Eraser, Redraw and Zoom highlights so the caller can then mark a single tool; it
     * returns early while views are unbound.
     */
    public void resetEraserModes() {
        if (btnRedraw == null || btnEraser == null) {
            return;
        }

        imvEraser.setSelected(false);
        imvRedraw.setSelected(false);
        textEraser.setSelected(false);
        textRedraw.setSelected(false);

        imvZoom.setSelected(false);
        textZoom.setSelected(false);
    }

    public void selectEraserMode() {
        resetEraserModes();
        if (btnEraser == null) {
            return;
        }

        imvEraser.setSelected(true);
        textEraser.setSelected(true);
    }

    /**
     * Brush types for updateBrushPreview and the preference helpers; the size listener passes 0
     * and the hardness listener passes 1, matching these values.
     */
    public static final int ERASER = 0;
    public static final int RESTORE = 1;

    /**
     * Both settings share the "setting_eraser" file in private mode (0): ERASER maps to "size" and
     * any other type to "hardness". apply writes to disk later but updates the in-memory values at
     * once, so a getBrushSetting right after sees the new value.
     */
    public final void saveBrushSetting(int type, int value) {
        SharedPreferences.Editor edit = getActivity().getSharedPreferences("setting_eraser", 0).edit();
        String str = "size";
        if (type != ERASER) {
            str = "hardness";
        }
        edit.putInt(str, value);
        edit.apply();
    }

    /**
     * Reads the same keys, and a missing key yields BRUSH_DEFAULT (50); Next uses it to fill the
     * bars, and the hardness preview uses it to size its disc.
     */
    public final int getBrushSetting(int eraser) {
        SharedPreferences preferences = getActivity().getSharedPreferences("setting_eraser", 0);
        return preferences.getInt(eraser == ERASER ? "size" : "hardness", BRUSH_DEFAULT);
    }

    public static final int BRUSH_DEFAULT = 50;
}
