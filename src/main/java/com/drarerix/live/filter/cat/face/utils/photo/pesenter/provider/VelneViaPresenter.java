/*
 * Runs an interactive reshape tool over an image. A draggable, resizable box overlay marks a
 * region, and a seek bar passes the distortion to a VelneViaEffect, which draws into a mutable
 * copy of the image. Each committed change becomes a numbered step: its mesh data goes into an
 * in-memory list, and an image file named tool_N.png is written on a background thread. Undo and
 * redo load those files asynchronously through BitmapLoader and repaint the region in
 * onBitmapLoaded, while currentStep, pendingStep and lastStep track what is shown, what is being
 * loaded and how far redo can go. The saveRequested flag is shared with the effect; saveStep
 * records a step only while that flag is set, and touches, scaling and undo call it first so a
 * pending change is committed before anything else moves.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import app.filter.listeners.CompareTouchListener;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.tasks.SaveBitmapTask;

import com.bramerel.editor.velnevia.ScaleImage;
import com.bramerel.editor.velnevia.StartPointSeekBar;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;

import app.editor.LayoutUtils;

import app.image.BitmapLoader;

import app.velnevia.VelneViaEffect;

import scale.animation.StartPointListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import sweet.snap.face.camera.art.R;

/**
 * One instance serves as the listener for the box handles, the tool buttons, image scaling and
 * asynchronous bitmap loads, so all of those paths share the step counters below.
 */
public class VelneViaPresenter implements VelneViaActivity.VelneViaCallback, View.OnClickListener, View.OnTouchListener, ScaleImage.OnScaleAndMoveListener, BitmapLoader.BitmapCallback {
    public VelneViaActivity activity;
    public ScaleImage scaleImage;
    public Bitmap sourceBitmap;
    /**
     * Holds one ToolStep per recorded step, with step k at index k-1: the first saveStep raises
     * currentStep from 0 to 1 before adding its entry.
     */
    public List<ToolStep> history;
    public Canvas canvas;
    /**
     * Mutable copy that canvas draws into; the effect edits it in place, and Done hands it to the
     * activity.
     */
    public Bitmap workingBitmap;
    public VelneViaEffect bodyController;
    public ConstraintLayout bottomUtils;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public ConstraintLayout pageLayout;
    public ConstraintLayout transformLayout;
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView centerImage;
    /**
     * The start values below are snapshotted at ACTION_DOWN, and every ACTION_MOVE measures from
     * them rather than from the previous move.
     */
    public float startRawX;
    public float startRawY;
    public float startTranslationY;
    public float startTranslationX;
    public float startHeight;
    public float startWidth;
    /**
     * Measured size of scaleImage, read once in the constructor; it bounds every drag in onTouch.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * Smallest box size allowed, four times the arrow icon's intrinsic size.
     */
    public int minWidth;
    public int minHeight;
    public StartPointSeekBar seekBar;
    public RelativeLayout seekbarContainer;
    /**
     * Step 0 is the unedited image. currentStep is the step now drawn on the canvas, and lastStep
     * is the highest step saved, which caps redo. pendingStep is the step an undo or redo is
     * moving to; it differs from currentStep while a load is in flight, and undo and redo are
     * refused until the two match again.
     */
    public int currentStep;
    public int pendingStep;
    public int lastStep;
    /**
     * The same object is handed to the effect as bodyController.ready, so whatever the effect sets
     * there is what saveStep and onSeekEnd read.
     */
    public AtomicBoolean saveRequested = new AtomicBoolean(false);

    public VelneViaPresenter(Bitmap bitmap, VelneViaActivity activity, ScaleImage scaleImage) {
        history = new ArrayList<>();
        sourceBitmap = bitmap;
        this.activity = activity;

        this.scaleImage = scaleImage;
        bodyController = new VelneViaEffect();
        bodyController.listener = new StartPointListener() {
            @Override
            public void onSeekStart(StartPointSeekBar seekBar) {
                // The overlay is hidden while the seek bar is dragged and shown again in
                // onSeekEnd.
                transformLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSeekEnd(StartPointSeekBar seekBar) {
                // With no save pending the bar snaps back to 0. With one pending, the progress is
                // left alone, because saveStep discards the change when progress is 0.
                if (!saveRequested.get())
                    VelneViaPresenter.this.seekBar.setProgress(0);
                transformLayout.setVisibility(View.VISIBLE);
            }
        };

        bottomUtils = this.activity.findViewById(R.id.mBottomUtils);
        cancelButton = this.activity.findViewById(R.id.mCancelButton);
        doneButton = this.activity.findViewById(R.id.mDoneButton);
        pageLayout = this.activity.findViewById(R.id.page);
        seekbarContainer = this.activity.findViewById(R.id.seekbarWithTwoIcon);
        seekBar = this.activity.findViewById(R.id.SWTI_seekbar);
        ImageView left_icon = this.activity.findViewById(R.id.SWTI_1);
        ImageView right_icon = this.activity.findViewById(R.id.SWTI_2);
        left_icon.setImageResource(R.drawable.ic_img_leftsvg);
        right_icon.setImageResource(R.drawable.ic_img_right);

        this.activity.isMainScreen = false;

        transformLayout = new ConstraintLayout(this.activity);
        topImage = new ImageView(this.activity);
        topImage.setId(R.id.mTopImage);
        topImage.setImageResource(R.drawable.ic_beauty_height_up_newpic);
        bottomImage = new ImageView(this.activity);
        bottomImage.setId(R.id.mBottomImage);
        bottomImage.setImageResource(R.drawable.ic_beauty_height_down_newpic);
        leftImage = new ImageView(this.activity);
        leftImage.setId(R.id.mLeftImage);
        leftImage.setImageResource(R.drawable.ic_beauty_waist_left_newpic);
        rightImage = new ImageView(this.activity);
        rightImage.setId(R.id.mRightImage);
        rightImage.setImageResource(R.drawable.ic_beauty_waist_right_newpic);
        centerImage = new ImageView(this.activity);
        centerImage.setId(R.id.mCenterImage);
        FrameLayout centerLine = new FrameLayout(this.activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.transform_line_center);
        FrameLayout lineHip = new FrameLayout(this.activity);
        lineHip.setBackgroundResource(R.drawable.hips_transform_line);
        FrameLayout lineLeft = new FrameLayout(this.activity);
        lineLeft.setId(R.id.lineLeft);
        lineLeft.setBackgroundResource(R.drawable.hips_transform_left_line);
        FrameLayout lineRight = new FrameLayout(this.activity);
        lineRight.setId(R.id.lineRight);
        lineRight.setBackgroundResource(R.drawable.hips_transform_right_line);

        // Example: an arrow with an intrinsic height of 40 px gives minHeight 160, and 160 / 2.5
        // rounds to a lineWidth of 64.
        int arrowHeight = topImage.getDrawable().getIntrinsicHeight();
        minHeight = 4 * arrowHeight;
        minWidth = 4 * leftImage.getDrawable().getIntrinsicWidth();
        int lineWidth = Math.round((float) minHeight / 2.5f);
        int lineHeight = Math.round((float) minWidth / 2.5f);

        // Because applyLayoutParams applies the params it is given, lp ends up on centerImage: a
        // lineWidth by lineHeight handle centred on all four sides.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(lineWidth, lineHeight);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        // each call applies the given params to the view and returns fresh params of the given size
        ConstraintLayout.LayoutParams lp2 = LayoutUtils.applyLayoutParams(centerImage, lp, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // lp2 goes to topImage, which is pinned to the top edge and centred horizontally.
        lp2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        ConstraintLayout.LayoutParams lp3 = LayoutUtils.applyLayoutParams(topImage, lp2, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // lp3 goes to bottomImage, which is pinned to the bottom edge and centred horizontally.
        lp3.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp3.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp3.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        ConstraintLayout.LayoutParams lp4 = LayoutUtils.applyLayoutParams(bottomImage, lp3, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // lp4 goes to leftImage, which is centred vertically.
        lp4.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp4.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        ConstraintLayout.LayoutParams lp5 = LayoutUtils.applyLayoutParams(leftImage, lp4, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // lp5 goes to rightImage, which is pinned to the right edge and centred vertically.
        lp5.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp5.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp5.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        // lp6 goes to centerLine. Its height of 0 stretches it between its constraints, and the
        // half-arrow margins make it run from the middle of the top arrow to the middle of the
        // bottom arrow.
        ConstraintLayout.LayoutParams lp6 = LayoutUtils.applyLayoutParams(rightImage, lp5, ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
        lp6.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp6.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp6.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp6.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp6.topMargin=arrowHeight/2;
        lp6.bottomMargin=arrowHeight/2;
        centerLine.setLayoutParams(lp6);

        // A height of 0 with top and bottom tied to centerLine gives lineLeft the same vertical
        // extent; lineRight below does the same but sits against the right edge.
        ConstraintLayout.LayoutParams lp7 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
        lp7.topToTop = centerLine.getId();
        lp7.bottomToBottom = centerLine.getId();
        lineLeft.setLayoutParams(lp7);

        ConstraintLayout.LayoutParams lp8 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, 0);
        lp8.topToTop = centerLine.getId();
        lp8.bottomToBottom = centerLine.getId();
        lp8.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lineRight.setLayoutParams(lp8);

        // A width of 0 stretches lineHip across the full box width, and it is centred vertically.
        ConstraintLayout.LayoutParams lp9 = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        lp9.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp9.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp9.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp9.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lineHip.setLayoutParams(lp9);

        // Children draw in the order they are added, so the handles sit above the lines and
        // receive touches before them.
        transformLayout.addView(lineLeft);
        transformLayout.addView(lineRight);
        transformLayout.addView(centerLine);
        transformLayout.addView(lineHip);
        transformLayout.addView(topImage);
        transformLayout.addView(rightImage);
        transformLayout.addView(bottomImage);
        transformLayout.addView(leftImage);
        transformLayout.addView(centerImage);
        ViewGroup.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(minWidth, minHeight);
        transformLayout.setLayoutParams(layoutParams);
        // Index 1 puts the overlay second in pageLayout's child order, drawn above the first child
        // and below any later ones.
        pageLayout.addView(transformLayout, 1);
        // If scaleImage has not been laid out yet these are 0, and the drag bounds collapse.
        imageWidth = scaleImage.getWidth();
        imageHeight = scaleImage.getHeight();
        // This centres the box over the image. For example, a 1080x1500 image with a 160x160 box
        // gives translations of 460 and 670.
        transformLayout.setTranslationX((float) (imageWidth - transformLayout.getLayoutParams().width) / 2);
        transformLayout.setTranslationY((float) (imageHeight - transformLayout.getLayoutParams().height) / 2);
        topImage.setOnTouchListener(this);
        bottomImage.setOnTouchListener(this);
        leftImage.setOnTouchListener(this);
        rightImage.setOnTouchListener(this);
        centerImage.setOnTouchListener(this);
        // Canvas needs a mutable bitmap, so edits go to this copy while sourceBitmap stays
        // untouched for compare and cancel.
        workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(workingBitmap);
        bodyController.canvas = canvas;
        bodyController.container = transformLayout;
        bodyController.imageView = scaleImage;
        bodyController.source = workingBitmap;
        bodyController.ready = saveRequested;
        // The presenter takes over the activity's undo and redo buttons; close gives them back to
        // the activity.
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        this.activity.compareButton.setOnTouchListener(new CompareTouchListener(this));
        ((TextView) this.activity.findViewById(R.id.nameOfTool)).setText(this.activity.getResources().getString(R.string.hips));
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(bodyController.seekListener);
        seekbarContainer.setVisibility(View.VISIBLE);
        scaleImage.setImageBitmap(workingBitmap);
        scaleImage.setOnScaleAndMoveInterface(this);
        this.activity.toolsPanel.setVisibility(View.GONE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void close(boolean keep) {
        // Removes the file for every step number up to lastStep, including redo steps beyond
        // currentStep.
        for (int i = 0; i <= lastStep; i++) {
            activity.deleteFile("tool_" + i + ".png");
        }

        // cropped is read before anything is recycled, and it is recycled only if it exists and is
        // still live.
        final Bitmap b = bodyController.cropped;
        // With currentStep at -1, neither branch in onBitmapLoaded can pass for non-negative
        // steps, so a load that finishes after closing draws nothing.
        currentStep = -1;

        if (b != null && !b.isRecycled()) b.recycle();
        workingBitmap.recycle();
        transformLayout.removeAllViews();
        pageLayout.removeView(transformLayout);

        history.clear();
        topImage.setOnTouchListener(null);
        bottomImage.setOnTouchListener(null);
        leftImage.setOnTouchListener(null);
        rightImage.setOnTouchListener(null);
        centerImage.setOnTouchListener(null);
        seekbarContainer.setVisibility(View.GONE);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        seekBar.setOnSeekBarChangeListener(null);
        scaleImage.setOnScaleAndMoveInterface(null);
        cancelButton.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        this.activity.compareButton.setOnTouchListener(activity);
        // The working copy has just been recycled, so the view is pointed back at the untouched
        // source.
        scaleImage.setImageBitmap(sourceBitmap);
        this.activity.toolsPanel.setVisibility(View.VISIBLE);
        this.activity.onToolClosed();
    }

    @Override
    public void onFinish(boolean keep) {
        close(keep);
    }

    /**
     * Turns a pending distortion into a recorded step: it truncates any redo steps, appends the
     * mesh data and writes the step's image file.
     */
    public final void saveStep() {
        if (saveRequested.get()) {
            saveRequested.set(false);
            // The flag is cleared even when progress is 0, so a change that ended at zero is
            // dropped rather than recorded.
            if (seekBar.getProgress() == 0)
                return;

            currentStep++;

            // This discards redo history. Example: with currentStep 1 and lastStep 3, the new step
            // is 2, so tool_2 and tool_3 are deleted and two history entries are popped, leaving
            // step 1 only; step 2 is then appended.
            for (int i = currentStep; i <= lastStep; i++) {
                activity.deleteFile("tool_" + i + ".png");
                history.remove(history.size() - 1);
            }

            lastStep = currentStep;
            pendingStep = lastStep;
            // The vertices are cloned so that later edits to distortedVerts do not alter the
            // stored step.
            history.add(new ToolStep(bodyController.distortedVerts.clone(), bodyController.offsetX, bodyController.offsetY, bodyController.columnCount, bodyController.rowCount));
            seekBar.setProgress(0);

            String fileName = "tool_" + currentStep + ".png";
            // The file is written on its own thread; the Handler is created here on the calling
            // thread.
            new Thread(new SaveBitmapTask(this, fileName, new Handler())).start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Snapshots the pointer and box geometry, hides the bottom controls and locks the seek bar
        // for the whole drag. saveStep commits a distortion made with the box in its old place
        // before the box moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRawX = event.getRawX();
            startRawY = event.getRawY();
            startTranslationX = transformLayout.getTranslationX();
            startTranslationY = transformLayout.getTranslationY();
            startWidth = (float) transformLayout.getWidth();
            startHeight = (float) transformLayout.getHeight();
            bottomUtils.setVisibility(View.GONE);
            seekBar.setEnabled(false);
            saveStep();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            switch (v.getId()) {
                case R.id.mTopImage: {
                    // Dragging the top handle up grows the height and moves the box up by the same
                    // amount, so the bottom edge stays put. Example: with height 200 and
                    // translationY 100, dragging up 50 gives height 250 (≤ 300) and translationY
                    // 50; dragging up 120 gives 320 > 300, which is refused because the top would
                    // leave the image.
                    float yDiff = event.getRawY() - startRawY;
                    int newTopHeight = (int) (startHeight - yDiff);
                    if (newTopHeight >= minHeight && newTopHeight <= (startHeight + startTranslationY)) {
                        ViewGroup.LayoutParams lp = transformLayout.getLayoutParams();
                        lp.height = newTopHeight;
                        transformLayout.setTranslationY(startTranslationY + yDiff);
                        transformLayout.requestLayout();
                    }
                    return true;
                }
                case R.id.mLeftImage: {
                    float xDiff2 = event.getRawX() - startRawX;
                    // This mirrors the top handle on the x axis: the right edge stays fixed, and
                    // the width may grow only until the left edge reaches 0.
                    int newLeftWidth = (int) (startWidth - xDiff2);
                    if (newLeftWidth >= minWidth && newLeftWidth <= (startWidth + startTranslationX)) {
                        ViewGroup.LayoutParams lp = transformLayout.getLayoutParams();
                        lp.width = newLeftWidth;
                        transformLayout.setTranslationX(startTranslationX + xDiff2);
                        transformLayout.requestLayout();
                    }
                    return true;
                }
                case R.id.mBottomImage: {
                    float yDiff2 = event.getRawY() - startRawY;
                    // Only the height changes, so the top edge stays fixed; the upper bound keeps
                    // the bottom edge within imageHeight.
                    int newBottomHeight = (int) (startHeight + yDiff2);
                    if (newBottomHeight >= minHeight && newBottomHeight <= (imageHeight - startTranslationY)) {
                        ViewGroup.LayoutParams lp = transformLayout.getLayoutParams();
                        lp.height = newBottomHeight;
                        transformLayout.requestLayout();
                    }
                    return true;
                }
                case R.id.mRightImage: {
                    float xDiff = event.getRawX() - startRawX;
                    // Only the width changes; the upper bound keeps the right edge within
                    // imageWidth.
                    int newRightWidth = (int) (startWidth + xDiff);
                    if (newRightWidth >= minWidth && newRightWidth <= (imageWidth - startTranslationX)) {
                        ViewGroup.LayoutParams lp = transformLayout.getLayoutParams();
                        lp.width = newRightWidth;
                        transformLayout.requestLayout();
                    }
                    return true;
                }
                case R.id.mCenterImage:
                    // Each axis is checked on its own, so a drag past one side still slides the
                    // box along the other. Example: with imageWidth 1080, startWidth 160 and
                    // startTranslationX 900, a 30 px drag right gives 930 > 920, so x stays while
                    // y may still move.
                    float xCenterDiff = (event.getRawX() - startRawX);
                    float distXCenterTranslation = xCenterDiff + startTranslationX;
                    float yCenterDiff = (event.getRawY() - startRawY);
                    float distYCenterTranslation = yCenterDiff + startTranslationY;

                    if (distXCenterTranslation >= 0 && distXCenterTranslation <= (imageWidth - startWidth))
                        transformLayout.setTranslationX(distXCenterTranslation);
                    if (distYCenterTranslation >= 0 && distYCenterTranslation <= (imageHeight - startHeight)) {
                        transformLayout.setTranslationY(distYCenterTranslation);
                        return true;
                    }
                    // Whichever branch runs, the move is consumed, since the method returns true
                    // after the switch.
                    break;
            }
            return true;
        }
        // This restores the controls hidden at ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            bottomUtils.setVisibility(View.VISIBLE);
            seekBar.setEnabled(true);
        }
        return true;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, int requestedStep, int beforeLoadStep) {
        // On a failed load, pendingStep is set to requestedStep and currentStep is left unchanged.
        if (bitmap == null) {
            pendingStep = requestedStep;
        } else {
            // This branch runs when the step goes up. The loaded image is warped through that
            // step's saved mesh into a scratch bitmap, which is drawn at the step's offsets.
            // Example: with requestedStep 2, beforeLoadStep 3 and currentStep 2, it uses
            // history[2], the entry saved for step 3, and ends with currentStep 3.
            if (beforeLoadStep > requestedStep && currentStep >= 0 && currentStep < beforeLoadStep) {
                Bitmap toolBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas toolCanvas = new Canvas(toolBitmap);
                ToolStep step = history.get(beforeLoadStep - 1);
                toolCanvas.drawBitmapMesh(bitmap, step.meshWidth, step.meshHeight, step.vertices, 0, null, 0, null);
                canvas.drawBitmap(toolBitmap, step.offsetX, step.offsetY, null);
                toolBitmap.recycle();
                currentStep = beforeLoadStep;
                pendingStep = beforeLoadStep;
            } else if (beforeLoadStep < requestedStep && beforeLoadStep < currentStep) {
                canvas.drawBitmap(bitmap, history.get(beforeLoadStep).offsetX, history.get(beforeLoadStep).offsetY, null);
                currentStep = beforeLoadStep;
                pendingStep = beforeLoadStep;
            }
            // The canvas edits workingBitmap in place, so the view only needs a redraw; the loaded
            // bitmap is then released.
            scaleImage.invalidate();
            bitmap.recycle();
        }
    }

    @Override
    public void onScaleChanged(float scaleX, float scaleY, float moveX, float moveY) {
        // Any scale or pan of the image commits a pending change first.
        saveStep();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mCancelButton:
                close(false);
                break;
            case R.id.mDoneButton:
                // This hands over the edited copy only; this method does not close the tool.
                activity.applyToolResult(workingBitmap);
                break;
            case R.id.mUndoButton:
                // A pending change is committed first, so the undo that follows reverts it.
                saveStep();
                // Undo runs only when no load is in flight, and never below step 0, which has no
                // file.
                if ((pendingStep == currentStep) && (pendingStep > 0)) {
                    pendingStep--;
                    // The file for the step being left is loaded; the counters are settled in
                    // onBitmapLoaded.
                    BitmapLoader.loadBitmap(pendingStep + 1, pendingStep, "tool_" + (pendingStep + 1) + ".png", this, activity);
                }
                break;
            case R.id.mRedoButton:
                if (pendingStep == currentStep && pendingStep < lastStep) {
                    // If a change is pending, it is committed instead of redoing. Committing
                    // truncates the steps ahead, so nothing is left to redo.
                    if (!saveRequested.get()) {
                        pendingStep++;
                        BitmapLoader.loadBitmap(pendingStep - 1, pendingStep, "tool_" + pendingStep + ".png", this, activity);
                    } else
                        saveStep();
                }
                break;
        }
    }

    /**
     * The data needed to rebuild one step: the mesh vertices, where the region sits on the canvas,
     * and the mesh column and row counts passed to drawBitmapMesh.
     */
    public class ToolStep {

        public float[] vertices;
        public float offsetX;
        public float offsetY;
        public int meshWidth;
        public int meshHeight;

        public ToolStep(float[] vertices, float offsetX, float offsetY, int meshWidth, int meshHeight) {

            this.vertices = vertices;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.meshWidth = meshWidth;
            this.meshHeight = meshHeight;
        }
    }
}
