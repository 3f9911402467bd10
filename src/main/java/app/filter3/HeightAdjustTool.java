/*
 * Lets the user stretch or shrink a horizontal band of a picture to change its height. The picture
 * is drawn into a working bitmap taller than the source, with transparent padding above and below,
 * and a mask with top, body and bottom handles marks the band in bitmap rows. A slider drives
 * EditorState, which reports the new padding, band top and band height back through its listener.
 * Each committed edit saves a copy of the editor's step bitmap to a numbered private file plus a
 * HistoryEntry; undo reloads that file through BitmapLoader, while redo recomputes the step from
 * the current pixels. Done crops the padding off into the activity's result bitmap, and cancel or
 * finish deletes the files and hands the activity back its own listeners and image.
 */
package app.filter3;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bramerel.editor.velnevia.ScaleImage;
import com.bramerel.editor.velnevia.StartPointSeekBar;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import editor.EditorState;
import app.image.BitmapLoader;
import sweet.snap.face.camera.art.R;
import app.ads.tasks.SaveBitmapTask;
import app.editor.CanvasTouchListener;
import app.editor.LayoutUtils;

/**
 * Acts as its own click, touch, loader and finish callback, so every event for the tool arrives in
 * the methods below.
 */
public class HeightAdjustTool implements VelneViaActivity.VelneViaCallback, View.OnClickListener, BitmapLoader.BitmapCallback, ScaleImage.ScaleTouchListener {

    public VelneViaActivity activity;
    public ScaleImage scaleImage;
    public Bitmap sourceBitmap;

    public ImageView redMask;

    /**
     * Highest step number that has a saved file; after every push, history holds exactly this many
     * entries, and resetState deletes tool_0 through tool_lastIndex.
     */
    public int lastIndex;
    /**
     * Step number currently shown: 0 before any edit, and -1 after resetState so that a load
     * finishing after the tool closed is ignored.
     */
    public int currentIndex;

    public RelativeLayout seekBarWrapper;
    public StartPointSeekBar seekBar;
    public ConstraintLayout controlLayout;
    public ConstraintLayout pageLayout;
    public Canvas canvas;

    /**
     * Rows of transparent padding above the picture inside workingBitmap; confirmCrop assumes the
     * same amount lies below.
     */
    public int topPadding;
    /**
     * Top row of the band, in workingBitmap coordinates.
     */
    public int topOffset;
    /**
     * Band height in workingBitmap rows; the mask view shows it multiplied by the fit scale.
     */
    public int maskHeight;

    /**
     * Half a handle's height converted to bitmap rows; it is the touch slack around the band and,
     * doubled, the smallest band a drag may leave.
     */
    public int minOffset;

    public boolean dragging;
    /**
     * Part a drag moves: 0 top edge, 1 whole band, 2 bottom edge, -1 nothing.
     */
    public int dragMode;
    /**
     * Previous touch position, in the same rows as topOffset; each drag step moves by the
     * difference from it.
     */
    public float lastTouchY;

    /**
     * Screen y of bitmap row 0 once the image is fit and centered; every handle placement adds
     * topOffset times the scale to it.
     */
    public float baseOffsetY;

    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public Bitmap backupBitmap;
    public Bitmap workingBitmap;

    /**
     * Display density rounded to a whole number and used as a dp multiplier for the 2dp rules and
     * the 1dp mask margin; e.g. 2.625 rounds to 3.
     */
    public final int density = Math.round(Resources.getSystem().getDisplayMetrics().density);


    /**
     * Half the intrinsic size of the top handle icon, in screen pixels: the height centers the
     * handles on the band edges, the width pads the image so handles on its right edge fit.
     */
    public int handleHalfHeight;
    public int handleHalfWidth;


    /**
     * Shared with editState: true while a slider edit is pending and its temporary bitmaps exist,
     * which pushHistory commits and resetState frees.
     */
    public AtomicBoolean working = new AtomicBoolean(false);


    public HeightAdjustTool(Bitmap bitmap, VelneViaActivity act, ScaleImage scaleImage) {

        // editState has to exist before its listener can be taken for the seek bar.
        editState = new EditorState();
        seekListener = editState.seekListener;

        sourceBitmap = bitmap;
        activity = act;
        this.scaleImage = scaleImage;


        bottomUtils = act.findViewById(R.id.mBottomUtils);
        cancelButton = act.findViewById(R.id.mCancelButton);
        doneButton = act.findViewById(R.id.mDoneButton);
        pageLayout = act.findViewById(R.id.page);

        seekBarWrapper = act.findViewById(R.id.seekbarWithTwoIcon);
        seekBar = act.findViewById(R.id.SWTI_seekbar);

        ((ImageView) act.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.ic_img_down);
        ((ImageView) act.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.ic_img_up);

        // Working height is 10% taller than the source, split into equal transparent bands above
        // and below; e.g. 1000 rows give 1100 and a topPadding of 50.
        int wh = Math.round(sourceBitmap.getHeight() * 1.1f);
        topPadding = (wh - sourceBitmap.getHeight()) / 2;


        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        controlLayout = new ConstraintLayout(act);
        controlLayout.setLayoutParams(params);
        controlLayout.setBackgroundColor(Color.TRANSPARENT);
        controlLayout.setId(R.id.mControlLayout);

        FrameLayout line1 = new FrameLayout(act);
        line1.setId(R.id.controlLineTop);
        line1.setBackgroundColor(ContextCompat.getColor(act, R.color.white));

        FrameLayout line2 = new FrameLayout(act);
        line2.setBackgroundColor(ContextCompat.getColor(act, R.color.white));

        redMask = new ImageView(act);
        redMask.setImageResource(R.drawable.height_red_mask);
        redMask.setId(R.id.redMask);
        redMask.setVisibility(View.INVISIBLE);


        ImageView icon1 = new ImageView(act);
        icon1.setImageResource(R.drawable.ic_beauty_height_up_newpic);
        icon1.setId(R.id.controlIconTop);


        ImageView icon2 = new ImageView(act);
        icon2.setImageResource(R.drawable.ic_beauty_height_down_newpic);


        controlLayout.addView(redMask);
        controlLayout.addView(line1);
        controlLayout.addView(line2);
        controlLayout.addView(icon1);
        controlLayout.addView(icon2);

        // line1 is a 2dp white rule from the left edge to the mask's right edge, centered
        // vertically on the top handle icon.
        ConstraintLayout.LayoutParams param = new ConstraintLayout.LayoutParams(0, density * 2);
        param.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        param.topToTop = icon1.getId();
        param.rightToRight = redMask.getId();
        param.bottomToBottom = icon1.getId();
        line1.setLayoutParams(param);


        // The mask hangs 1dp below line1's top, so it starts inside the rule.
        param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        param.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        param.topToTop = line1.getId();
        param.topMargin = density;
        redMask.setLayoutParams(param);


        // line2 is pinned to the mask's bottom edge at both ends, so it follows the mask whenever
        // its height changes.
        param = new ConstraintLayout.LayoutParams(0, density * 2);
        param.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        param.topToBottom = redMask.getId();
        param.bottomToBottom = redMask.getId();
        param.rightToRight = redMask.getId();
        line2.setLayoutParams(param);


        // icon1 sits at the top, centered on the mask's right edge; the params then pass through
        // LayoutUtils.applyLayoutParams with icon1, and the returned params pin icon2 to the
        // mask's bottom-right corner.
        param = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        param.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        param.rightToRight = redMask.getId();
        param.leftToRight = redMask.getId();
        param = LayoutUtils.applyLayoutParams(icon1, param, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        param.topToBottom = redMask.getId();
        param.bottomToBottom = redMask.getId();
        param.rightToRight = redMask.getId();
        param.leftToRight = redMask.getId();
        icon2.setLayoutParams(param);

        handleHalfHeight = icon1.getDrawable().getIntrinsicHeight() / 2;
        handleHalfWidth = icon1.getDrawable().getIntrinsicWidth() / 2;

        pageLayout.addView(controlLayout, 1);
        act.toolBusy = false;


        // The source is copied into the taller bitmap at topPadding; canvas stays bound to
        // workingBitmap, and every later redraw goes through it.
        workingBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), wh, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(workingBitmap);
        canvas.drawBitmap(sourceBitmap, 0, topPadding, null);

        backupBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Undo, redo, cancel and done all route to onClick until resetState gives undo and redo
        // back to the activity.
        activity.undoButton.setOnClickListener(this);
        activity.redoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        act.canvasView.setOnTouchListener(new CanvasTouchListener(this));

        ((TextView) act.findViewById(R.id.nameOfTool)).setText(activity.getResources().getString(R.string.height));
        // The slider starts at 0 for each new edit; pushHistory resets it the same way.
        seekBar.setProgress(0.0);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBarWrapper.setVisibility(View.VISIBLE);

        this.scaleImage.setImageBitmap(workingBitmap);
        this.scaleImage.setOnTouchInterface(this);

        activity.pageLayout.setVisibility(View.GONE);

        // Half a handle width of horizontal padding leaves room for the handle icons, which are
        // centered on the image's right edge.
        scaleImage.setPadding(handleHalfWidth, 0, handleHalfWidth, 0);
        // The padding has to be set first, because doImageScale fits the image inside it.
        doImageScale();


        // Screen x of the bitmap's left column; the mask spans to the right column, so it is as
        // wide as the shown picture.
        float x = scaleImage.toScreenX(0);
        redMask.getLayoutParams().width = (int) (scaleImage.toScreenX(sourceBitmap.getWidth()) - x);
        // The starting band is at most 300 screen pixels tall, or the whole shown source if that
        // is shorter; e.g. scale 0.5 and 1000 rows give min(300, 500) = 300.
        int maxHeight = Math.min(300, (int) (sourceBitmap.getHeight() * scaleImage.getCalculatedMinScale()));
        redMask.getLayoutParams().height = maxHeight;
        // e.g. a 60-pixel icon at scale 0.5 gives 30 / 0.5 = 60 rows.
        minOffset = (int) (handleHalfHeight / scaleImage.getCalculatedMinScale());


        // The starting band is centered in workingBitmap; continuing the example, 300 / 0.5 = 600
        // rows and (1100 - 600) / 2 = 250.
        topOffset = (int) ((workingBitmap.getHeight() - maxHeight / scaleImage.getCalculatedMinScale()) / 2f);
        maskHeight = (int) (maxHeight / scaleImage.getCalculatedMinScale());
        // Vertical gap above the fitted bitmap; e.g. a 1600-pixel view showing 1100 rows at scale
        // 0.5 leaves (1600 - 550) / 2 = 525.
        baseOffsetY = (scaleImage.getHeight() - workingBitmap.getHeight() * scaleImage.getCalculatedMinScale()) / 2f;

        controlLayout.setTranslationX(x);
        // Subtracting handleHalfHeight centers the top handle on the band's top edge; e.g. 525 +
        // 250 × 0.5 - 30 = 620.
        controlLayout.setTranslationY(baseOffsetY + topOffset * scaleImage.getCalculatedMinScale() - handleHalfHeight);

        scaleImage.setInteractive(false, true);

        // Set up the height editor and its vertical preview strip
        float previewX = scaleImage.toScreenX(0);
        // editState gets the same band, padding and canvas, so slider edits start from the band
        // shown on screen.
        editState.offsetY = topOffset;
        editState.topPadding = topPadding;
        editState.canvas = canvas;
        editState.bitmap = workingBitmap;
        editState.bitmapWidth = sourceBitmap.getWidth();
        editState.height = maskHeight;
        editState.minOffset = minOffset;
        editState.mode = 0;
        editState.working = working;
        // Preview strip: three stacked images in a layout as tall as the image view and as wide as
        // the shown picture, starting hidden at the picture's left edge.
        editState.previewLayout = new LinearLayout(activity);
        ConstraintLayout.LayoutParams previewParams = new ConstraintLayout.LayoutParams(0, scaleImage.getHeight());
        editState.previewLayout.setLayoutParams(previewParams);
        editState.previewLayout.setGravity(Gravity.CENTER_VERTICAL);
        editState.previewLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editState.topView = new ImageView(activity);
        editState.topView.setLayoutParams(imageParams);
        editState.topView.setAdjustViewBounds(true);
        editState.middleView = new ImageView(activity);
        editState.middleView.setLayoutParams(imageParams);
        editState.middleView.setAdjustViewBounds(true);
        editState.bottomView = new ImageView(activity);
        editState.bottomView.setLayoutParams(imageParams);
        editState.bottomView.setAdjustViewBounds(true);
        editState.previewLayout.addView(editState.topView);
        editState.previewLayout.addView(editState.middleView);
        editState.previewLayout.addView(editState.bottomView);
        // Inserted at index 1, ahead of controlLayout, so the handles draw over the preview.
        pageLayout.addView(editState.previewLayout, 1);
        editState.previewLayout.setVisibility(View.INVISIBLE);
        editState.previewLayout.setTranslationX(previewX);
        editState.previewLayout.getLayoutParams().width = (int) (scaleImage.toScreenX(sourceBitmap.getWidth()) - previewX);

        editState.listener = new EditorState.StateListener() {
            // The slider moved the band: the mask and its handles follow it, and the picture is
            // redrawn.
            @Override
            public void onHeightChanged(int padding, int offset, int height) {
                // Storing the reported values makes later drags, history entries and confirmCrop
                // use the band and padding the slider produced.
                topPadding = padding;
                topOffset = offset;
                maskHeight = height;
                controlLayout.setTranslationY(baseOffsetY + topOffset * scaleImage.getCalculatedMinScale() - handleHalfHeight);
                // The mask's screen height is the band's row count times the fit scale; line2 and
                // the bottom icon follow it.
                redMask.getLayoutParams().height = (int) (maskHeight * scaleImage.getCalculatedMinScale());
                redMask.requestLayout();
                scaleImage.invalidate();
            }
        };

    }

    /**
     * Fit-centers the drawable in the padded view by writing scale and translation into the image
     * matrix, keeping its other entries. It reads the view's current size, so it needs a laid-out
     * view. E.g. a 1000-pixel-wide padded area, 1600 pixels tall, and a 1000 by 1100 drawable give
     * scale min(1, 1.45) = 1 and a vertical shift of 250.
     */
    private void doImageScale() {
        ScaleImage imageView = scaleImage;
        Drawable drawable = imageView.getDrawable();

        final int dWidth = drawable.getIntrinsicWidth();
        final int dHeight = drawable.getIntrinsicHeight();

        final int vWidth = imageView.getWidth();
        final int pLeft = imageView.getPaddingLeft();
        final int pRight = imageView.getPaddingRight();


        final int vHeight = imageView.getHeight();
        final int pTop = imageView.getPaddingTop();
        final int pBottom = imageView.getPaddingBottom();

        float availWidth = vWidth - pLeft - pRight;
        float availHeight = vHeight - pTop - pBottom;

        // Fit the drawable inside the padded area and center it
        imageView.getImageMatrix().getValues(imageView.matrixValues);
        // A uniform scale set to the smaller of the two ratios, so both dimensions fit.
        imageView.matrixValues[Matrix.MSCALE_X] = Math.min(availWidth / dWidth, availHeight / dHeight);
        imageView.matrixValues[Matrix.MSCALE_Y] = imageView.matrixValues[Matrix.MSCALE_X];

        imageView.matrixValues[Matrix.MTRANS_X] = (availWidth - imageView.matrixValues[Matrix.MSCALE_X] * dWidth) / 2f;
        imageView.matrixValues[Matrix.MTRANS_Y] = (availHeight - imageView.matrixValues[Matrix.MSCALE_Y] * dHeight) / 2f;

        imageView.getImageMatrix().setValues(imageView.matrixValues);
        imageView.invalidate();
        imageView.savedState = null;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int requestedHistoryIndex, int requestedCurrentIndex) {
        // A null image, or currentIndex -1 after resetState, leaves the picture alone and sets
        // historyIndex to requestedHistoryIndex instead.
        if (bitmap != null && currentIndex >= 0) {
            // historyIndex was already lowered by the undo, so this is the step being undone;
            // entry k describes step k + 1, whose file is tool_(k+1).png.
            HistoryEntry entry = history.get(historyIndex);

            // The strips are copied out before the clear because canvas draws into workingBitmap
            // itself and the sections shift.
            Bitmap up = null;
            // Strip above the band starts at the current padding (entry.offset) and moves back up
            // to the old padding; e.g. old 50, current 70, band top 300: rows 70..320 return to
            // 50..300.
            if (entry.height > entry.padding) {
                up = Bitmap.createBitmap(workingBitmap, 0, entry.offset, sourceBitmap.getWidth(), entry.height - entry.padding);
            }
            Bitmap down = null;
            // Strip below starts right after the current band, which is size minus twice the
            // padding change, and returns to just after the old band; e.g. rows 680..1030 go back
            // to 700..1050.
            if (workingBitmap.getHeight() - entry.height - entry.size - entry.padding > 0) {
                down = Bitmap.createBitmap(workingBitmap, 0, entry.height + entry.size - (entry.offset - entry.padding), sourceBitmap.getWidth(), workingBitmap.getHeight() - entry.height - entry.size - entry.padding);
            }

            topPadding = entry.padding;
            topOffset = entry.height;
            maskHeight = entry.size;



            editState.height = entry.size;
            editState.topPadding = entry.padding;
            editState.offsetY = entry.height;

            // Clearing first leaves every row not covered by the restored strips transparent,
            // which is what the old padding needs.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (up != null) {
                canvas.drawBitmap(up, 0, entry.padding, null);
                up.recycle();
            }
            // The saved image takes the band's place at its old top row; each bitmap is recycled
            // once drawn.
            canvas.drawBitmap(bitmap, 0, entry.height, null);
            bitmap.recycle();
            if (down != null) {
                canvas.drawBitmap(down, 0, entry.height + entry.size, null);
                down.recycle();
            }
            scaleImage.invalidate();

            // Both indices move to the target step only after the pixels are restored.
            currentIndex = requestedCurrentIndex;
            historyIndex = requestedCurrentIndex;


            controlLayout.setTranslationY(baseOffsetY + topOffset * scaleImage.getCalculatedMinScale() - handleHalfHeight);
            redMask.getLayoutParams().height = ((int) (maskHeight * scaleImage.getCalculatedMinScale()));
            redMask.requestLayout();


        } else {
            historyIndex = requestedHistoryIndex;
        }
    }

    /**
     * Step the history buttons act on; it differs from currentIndex only while an undo load is
     * pending, which blocks further undo and redo until onBitmapLoaded runs.
     */
    public int historyIndex;
    /**
     * One entry per saved step, in step order; entries past the current step are dropped when a
     * new step is pushed.
     */
    public List<HistoryEntry> history = new ArrayList<>();

    /**
     * Band geometry for one step, in workingBitmap rows: padding, height and size are the padding,
     * band top and band height that undo restores, and offset is the tool's padding when the step
     * was pushed, so offset - padding is the padding change.
     */
    public class HistoryEntry {
        public int offset;
        public int padding;
        public int size;
        public int height;


        /**
         * Argument order differs from field order: top goes to padding and top1 to offset.
         */
        public HistoryEntry(int top, int size, int height, int top1) {
            this.padding = top;
            this.offset = top1;
            this.size = size;
            this.height = height;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void resetState(boolean checkChanges) {
        for (int i = 0; i <= lastIndex; i++) {
            String fileName = "tool_" + i + ".png";
            activity.deleteFile(fileName);
        }
        // -1 makes any undo load still in flight skip its result in onBitmapLoaded.
        currentIndex = -1;

        workingBitmap.recycle();
        backupBitmap.recycle();

        // The editor's temporary bitmaps are freed here only while a slider edit is still pending;
        // otherwise pushHistory has already recycled them.
        if(editState.working.get()){
            if(editState.prevBitmap != null){
                editState.prevBitmap.recycle();
            }

            editState.stepBitmap.recycle();
            editState.maskBitmap.recycle();

            if(editState.extraBitmap != null){
                editState.extraBitmap.recycle();
            }
        }

        editState.previewLayout.removeAllViews();
        pageLayout.removeView(editState.previewLayout);

        history.clear();

        controlLayout.removeAllViews();

        pageLayout.removeView(controlLayout);


        backupBitmap.recycle();

        // Padding and transform are cleared before the source image goes back, dropping the handle
        // padding set in the constructor.
        scaleImage.setPadding(0, 0, 0, 0);
        scaleImage.resetTransform();

        seekBarWrapper.setVisibility(View.GONE);

        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);

        scaleImage.setInteractive(true, false);
        seekBar.setOnSeekBarChangeListener(null);
        cancelButton.setOnClickListener(null);
        scaleImage.setOnTouchInterface(null);

        doneButton.setOnClickListener(null);


        activity.canvasView.setOnTouchListener(activity);

        this.scaleImage.setImageBitmap(sourceBitmap);


        activity.pageLayout.setVisibility(View.VISIBLE);

        activity.restoreUi();
    }

    /**
     * Commits a pending slider edit as a new step and does nothing when none is pending, so undo,
     * redo and a new drag can call it unconditionally.
     */
    public final void pushHistory() {
        if (working.get()) {
            working.set(false);
            seekBar.setProgress(0.0);
            editState.mode = 0;

            // Redo steps are dropped first: each file from the new step number to lastIndex is
            // deleted with one history entry. E.g. at step 1 of 3, steps 2 and 3 go and two
            // entries are removed, leaving one before the add.
            currentIndex++;
            for (int i = currentIndex; i <= lastIndex; i++) {
                String fileName = "tool_" + i + ".png";
                activity.deleteFile(fileName);
                history.remove(history.size() - 1);
            }
            lastIndex = currentIndex;
            historyIndex = lastIndex;

            // The entry pairs the editor's recorded geometry with topPadding, which the slider
            // listener has already updated.
            history.add(new HistoryEntry(editState.historyPadding, editState.historySize, editState.historyHeight, topPadding));


            String fileName = "tool_" + currentIndex + ".png";
            // The save thread gets its own copy because the editor's bitmaps are recycled just
            // below while it may still be writing.
            Bitmap bitmap = editState.stepBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Thread saveThread = new Thread(new SaveBitmapTask(this, fileName, bitmap));
            saveThread.start();

            if (editState.prevBitmap != null) {
                editState.prevBitmap.recycle();
            }
            editState.stepBitmap.recycle();
            if (editState.extraBitmap != null) {
                editState.extraBitmap.recycle();
            }
            editState.maskBitmap.recycle();
        }
    }

    public StartPointSeekBar.OnSeekBarChangeListener seekListener;
    public EditorState editState;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancelButton:
                resetState(false);
                break;
            case R.id.mUndoButton:
                // A pending slider edit is committed first, so undo removes it as a whole step.
                pushHistory();
                // Equal indices mean no load is pending; step 0 has nothing to undo.
                if (historyIndex == currentIndex && historyIndex > 0) {
                    String fileName = "tool_" + historyIndex + ".png";
                    // The first argument is read before the decrement, so the loader gets the step
                    // being undone and then the target step, while historyIndex already holds the
                    // target.
                    BitmapLoader.loadBitmap(historyIndex, --historyIndex, fileName, this, activity);
                }
                break;
            case R.id.mRedoButton:
                if (historyIndex == currentIndex && historyIndex < lastIndex) {
                    if (!working.get()) {
                        // Redo rebuilds the step from the current pixels instead of loading a
                        // file; entry currentIndex describes step currentIndex + 1.
                        HistoryEntry entry = history.get(currentIndex);


                        Bitmap up = null;
                        if (entry.height > entry.padding) {
                            up = Bitmap.createBitmap(workingBitmap, 0, entry.padding, sourceBitmap.getWidth(), entry.height - entry.padding);
                        }
                        Bitmap middle = Bitmap.createBitmap(workingBitmap, 0, entry.height, sourceBitmap.getWidth(), entry.size);
                        Bitmap down = null;
                        if (workingBitmap.getHeight() - entry.height - entry.size - entry.padding > 0) {
                            down = Bitmap.createBitmap(workingBitmap, 0, entry.height + entry.size, sourceBitmap.getWidth(), workingBitmap.getHeight() - entry.height - entry.size - entry.padding);
                        }
                        // The band is resized by twice the padding change; e.g. size 400, padding
                        // 50, offset 70 gives 400 - 40 = 360 rows.
                        Bitmap scaled = Bitmap.createScaledBitmap(middle, sourceBitmap.getWidth(), entry.size - (entry.offset - entry.padding) * 2, true);
                        middle.recycle();


                        // Continuing: top 300 becomes 300 + 20 = 320, the upper strip lands at
                        // 70..320, the band at 320..680, and the lower strip ends at 1030, leaving
                        // 70 padding rows below too.
                        topPadding = entry.offset;
                        editState.topPadding = topPadding;

                        topOffset = entry.height + entry.offset - entry.padding;
                        maskHeight = entry.size - (entry.offset - entry.padding) * 2;


                        editState.height = maskHeight;
                        editState.offsetY = topOffset;

                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (up != null) {
                            canvas.drawBitmap(up, 0, entry.offset, null);
                            up.recycle();
                        }
                        canvas.drawBitmap(scaled, 0, topOffset, null);
                        scaled.recycle();
                        if (down != null) {
                            canvas.drawBitmap(down, 0, topOffset + maskHeight, null);
                            down.recycle();
                        }

                        scaleImage.invalidate();

                        currentIndex++;
                        historyIndex++;


                        controlLayout.setTranslationY(baseOffsetY + topOffset * scaleImage.getCalculatedMinScale() - handleHalfHeight);
                        redMask.getLayoutParams().height = ((int) (maskHeight * scaleImage.getCalculatedMinScale()));
                        redMask.requestLayout();


                    } else {
                        // With a slider edit pending, redo commits it instead, which also drops
                        // the redo steps.
                        pushHistory();
                    }
                }

                break;
            case R.id.mDoneButton:
                confirmCrop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFinish(boolean checkChanges) {
        resetState(checkChanges);
    }

    @Override
    public void onTouchAction(int action, float dx, float dy, float lastY) {

        switch (action) {
            case 0: // touch down
                dragging = true;
                seekBar.setEnabled(false);

                // A touch on the band, or within minOffset of it, shows the mask, hides the bottom
                // bar and commits any pending slider edit before the drag changes the band.
                if (dy >= topOffset - minOffset && dy <= topOffset + maskHeight + minOffset) {
                    redMask.setVisibility(View.VISIBLE);
                    bottomUtils.setVisibility(View.INVISIBLE);
                    pushHistory();
                }

                // Pick the handle: top edge, body, or bottom edge of the mask
                if (dy >= topOffset - minOffset * 2.5f && dy <= topOffset + minOffset * 2.5f) {
                    // E.g. topOffset 250, maskHeight 600 and minOffset 60 give a top zone of
                    // 100..400, a body of 400..700 (both ends excluded) and a bottom zone of
                    // 700..1000; on a band shorter than 5 × minOffset the zones overlap and the
                    // top edge wins.
                    dragMode = 0;
                } else if (dy > topOffset + minOffset * 2.5f && dy < topOffset + maskHeight - minOffset * 2.5f) {
                    dragMode = 1;
                } else if (dy >= topOffset + maskHeight - minOffset * 2.5f && dy <= topOffset + maskHeight + minOffset * 2.5f) {
                    dragMode = 2;
                } else {
                    dragMode = -1;
                }

                lastTouchY = dy;
                break;
            case 1: // drag
                if (dragging) {
                    switch (dragMode) {
                        case 0:
                            // Finger moving down shrinks the band from the top: the height drops
                            // by the distance and topOffset rises by the same amount, so the
                            // bottom edge stays put.
                            if (lastTouchY - dy < 0) {
                                // Below 2 × minOffset the grab passes to the bottom edge and this
                                // step is skipped, so the band stays at least that tall.
                                if (maskHeight + lastTouchY - dy >= minOffset * 2) {
                                    int lastMaskHeight = maskHeight;
                                    maskHeight = (int) (maskHeight + (lastTouchY - dy));
                                    topOffset = topOffset + (lastMaskHeight - maskHeight);
                                } else {
                                    dragMode = 2;
                                    redMask.requestLayout();
                                    lastTouchY = dy;
                                    return;
                                }


                            } else {
                                int lastMaskHeight = maskHeight;
                                // Finger moving up grows the band, capped so the top does not pass
                                // topPadding; e.g. topOffset 250, height 600, topPadding 50 allow
                                // at most 800, putting the top at 50.
                                maskHeight = Math.min(topOffset + maskHeight - topPadding, (int) (maskHeight + lastTouchY - dy));
                                topOffset = topOffset + (lastMaskHeight - maskHeight);
                            }

                            redMask.getLayoutParams().height = ((int) (maskHeight * scaleImage.getCalculatedMinScale()));
                            controlLayout.setTranslationY(baseOffsetY + topOffset * scaleImage.getCalculatedMinScale() - handleHalfHeight);
                            redMask.requestLayout();
                            break;
                        case 1:

                            if (lastTouchY - dy > 0) {
                                // Moving the whole band is clamped to the rows between the two
                                // padding bands.
                                topOffset = (int) Math.max(topPadding, topOffset + dy - lastTouchY);
                            } else {
                                topOffset = (int) Math.min(workingBitmap.getHeight() - topPadding - maskHeight, topOffset + dy - lastTouchY);
                            }

                            controlLayout.setTranslationY(baseOffsetY + topOffset * scaleImage.getCalculatedMinScale() - handleHalfHeight);
                            break;
                        case 2:

                            if (lastTouchY - dy > 0) {
                                // Finger moving up shrinks the band from the bottom; below 2 ×
                                // minOffset the grab passes to the top edge instead.
                                if (maskHeight - lastTouchY + dy >= minOffset * 2) {
                                    maskHeight = (int) (maskHeight - (lastTouchY - dy));
                                } else {
                                    dragMode = 0;
                                    redMask.requestLayout();
                                    lastTouchY = dy;
                                    return;
                                }

                            } else {
                                // Growth is capped so the bottom edge stops at the lower padding
                                // band; the top stays fixed, so the handles do not move.
                                maskHeight = Math.min(workingBitmap.getHeight() - topPadding - topOffset, (int) (maskHeight + dy - lastTouchY));
                            }
                            redMask.getLayoutParams().height = ((int) (maskHeight * scaleImage.getCalculatedMinScale()));

                            redMask.requestLayout();
                            break;
                        default:
                            break;
                    }
                    lastTouchY = dy;
                }
                break;
            case 2: // release
                // Release undoes what touch-down changed: slider re-enabled, mask hidden, bottom
                // bar shown.
                dragging = false;
                seekBar.setEnabled(true);
                redMask.setVisibility(View.INVISIBLE);
                bottomUtils.setVisibility(View.VISIBLE);

                break;
        }

    }

    /**
     * Drops topPadding rows from each end of the working bitmap and hands the rest to the activity
     * as its result, recycling the previous one; e.g. 1100 rows with topPadding 70 keep rows
     * 70..1029, 960 rows.
     */
    public final void confirmCrop() {
        Bitmap bitmap = Bitmap.createBitmap(workingBitmap, 0, topPadding, sourceBitmap.getWidth(), workingBitmap.getHeight() - topPadding * 2);
        activity.resultBitmap.recycle();
        activity.resultBitmap = bitmap;
        sourceBitmap = bitmap;
        activity.refreshEditor();
    }
}
