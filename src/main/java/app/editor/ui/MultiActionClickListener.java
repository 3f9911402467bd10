/*
 * Routes one click to one of fifteen host-specific actions. Each constructor stores its host as
 * target and fixes an action code from 0 to 14, and onClick switches on the code, casts target
 * back and acts on that host. Several cases mirror those of DialogActionClickListener: the overlay
 * case here closes the fragment without applying its result, and the skin colour case hides the
 * options the other listener opens. The redo step, the sticker flattening and the text hand-off to
 * DrawImageFragment work on state shared with EditActivity and the drawing fragment. The share
 * intent goes through the static wrapper at the end.
 */
package app.editor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.safedk.android.utils.Logger;
import com.drarerix.live.filter.cat.face.inter.activity.OverlayFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.SettingsActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.TiltShiftFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import java.util.Objects;

import app.controls.PreviewHolder;

import app.ui.editor.TextDrawFragment;
import app.ads.tasks.ActionTask;
import app.ads.ui.SkinColorTool;
import app.gallery.BorderColorListener;
import app.gallery.BorderPositiveListener;
import app.gallery.BorderNegativeListener;
import app.gallery2.BackgroundFragment;
import app.brush.TiltShiftView;
import app.editor.TintUtils;
import app.perspective.StickerView;
import photo.editor.HomePagerPresenter;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;

import sweet.snap.face.camera.art.R;

// Dispatches clicks for several screens; the action picks which one.
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Code set by the constructor, one distinct value per host type; 14 has no case label and
     * falls to default, which assumes a HomePagerPresenter.
     */
    public final int action;
    /**
     * Host passed to the constructor, cast in onClick to the type its action code stands for.
     */
    public final Object target;

    /**
     * Dialog hosts use code 1, whose only step is to cancel the dialog.
     */
    public MultiActionClickListener(Dialog host) {
        this.action = 1;
        this.target = host;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                OverlayFragment self = (OverlayFragment) target;
                int dummy = OverlayFragment.DEFAULT_INDEX;
                // Closes the overlay without handing any bitmap to the activity, unlike the
                // overlay case in DialogActionClickListener.
                self.removeFromActivity();
                break;
            }
            case 1: {
                Dialog self = (Dialog) target;
                int dummy = ShareActivity.DEFAULT_VALUE;
                self.cancel();
                break;
            }
            case 2: {
                CloneImageActivity self = (CloneImageActivity) target;
                // The apply button is hidden and the progress bar shown before the work is queued;
                // ActionTask then runs 100 ms later on this thread's looper.
                self.applyButton.setVisibility(View.INVISIBLE);
                self.progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new ActionTask(self), 100);
                break;
            }
            case 3: {
                EditActivity self = (EditActivity) target;
                // Redo appends the savedBitmaps entry at index historySize to historyBitmaps, so
                // while history matches the start of savedBitmaps each click moves one step
                // forward. For example, with 2 in history and 4 saved, saved[2] is appended and
                // history grows to 3. When both sizes match there is nothing to redo and the click
                // does nothing. After an append the buttons, current bitmap and crop view are
                // refreshed.
                int historySize = self.historyBitmaps.size();
                if (historySize != self.savedBitmaps.size()) {
                    self.historyBitmaps.add(self.savedBitmaps.get(historySize));
                    self.updateRedoButton();
                    self.updateUndoButton();
                    self.refreshCurrentBitmap();
                    self.updateCropView();
                }
                break;
            }
            case 4: {
                PreviewHolder self = (PreviewHolder) target;
                // Hides the owner's controller; the holder itself is not changed.
                self.owner.controller.setVisible(false);
                break;
            }
            case 5: {
                TextDrawFragment self = (TextDrawFragment) target;
                // API 21 and up read from inputEditor, older versions from legacyInput. Empty text
                // shows the emty_toast string and returns before anything else changes, leaving
                // the fragment and keyboard in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    boolean isEmptyText = self.inputEditor.getText().toString().isEmpty();
                    if (isEmptyText) {
                        Toast.makeText(self.getContext(), self.getContext().getResources().getString(R.string.emty_toast), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    boolean isEmptyLegacy = self.legacyInput.getText().toString().isEmpty();
                    if (isEmptyLegacy) {
                        Toast.makeText(self.getContext(), self.getContext().getResources().getString(R.string.emty_toast), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                FragmentManager fragmentManager = self.getActivity().getSupportFragmentManager();
                Fragment maybeFragment = fragmentManager.findFragmentByTag("drawImageFragment");
                // Without an added drawImageFragment the click stops here, so the text fragment
                // stays open.
                if (maybeFragment == null) return;
                DrawImageFragment drawFragment = (DrawImageFragment) maybeFragment;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String textContent = self.inputEditor.getText().toString();
                    int textSize = (int) self.inputEditor.getTextSize();
                    int textColor = self.inputEditor.getColorText();
                    int strokeColor = self.inputEditor.getStrokeColor();
                    float strokeWidth = self.inputEditor.getStrokeWidth();
                    Typeface typeface = self.inputEditor.getTypeface();
                    // The brush path is reset before the text settings are copied, and the brush
                    // is put in text mode with erasing and shapes off. The older-API branch passes
                    // no stroke colour or width and takes its colour from getCurrentTextColor.
                    drawFragment.brushView.path.reset();
                    drawFragment.brushView.setFont(typeface);
                    drawFragment.brushView.setTextDraw(textContent);
                    drawFragment.brushView.setSizeText(textSize);
                    drawFragment.brushView.setColorBgText(textColor);
                    drawFragment.brushView.setColorStrokeText(strokeColor);
                    drawFragment.brushView.setTexting(true);
                    drawFragment.brushView.setWidthStroke(strokeWidth);
                    drawFragment.brushView.setErasering(false);
                    drawFragment.brushView.setIsShape(false);
                } else {
                    String textContent2 = self.legacyInput.getText().toString();
                    int textSize2 = (int) self.legacyInput.getTextSize();
                    int textColor2 = self.legacyInput.getCurrentTextColor();
                    Typeface typeface2 = self.legacyInput.getTypeface();
                    drawFragment.brushView.path.reset();
                    drawFragment.brushView.setFont(typeface2);
                    drawFragment.brushView.setTextDraw(textContent2);
                    drawFragment.brushView.setSizeText(textSize2);
                    drawFragment.brushView.setColorBgText(textColor2);
                    drawFragment.brushView.setTexting(true);
                    drawFragment.brushView.setErasering(false);
                    drawFragment.brushView.setIsShape(false);
                }
                ((EditActivity) self.getActivity()).removeFragment(self);
                AppUtils.hideKeyboard(self.getActivity());
                break;
            }
            case 6: {
                SettingsActivity self = (SettingsActivity) target;
                int dummy = SettingsActivity.DEFAULT_ID;
                Objects.requireNonNull(self);
                // Shares a store link built from this app's package name as plain text, through a
                // chooser titled Share: with an empty subject.
                String share = "Link app: https://play.google.com/store/apps/details?id=" + self.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, share);
                // createChooser returns a new intent, so the wrapper's null check never stops this
                // launch.
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(self, Intent.createChooser(intent, "Share:"));
                break;
            }
            case 7: {
                BorderFragment self = (BorderFragment) target;
                int dummy = BorderFragment.defaultInset;
                // The dialog is set up like the border case in DialogActionClickListener, but it
                // starts from the colour -65536 and uses the BorderColorListener,
                // BorderPositiveListener and BorderNegativeListener set. As there, the change
                // listener goes into the picker view's list, the ok listener is wrapped with the
                // builder, and the dialog is built after all are attached.
                int currentColor = -65536;
                FragmentActivity activity = self.getActivity();
                ColorPickerBuilder builder = new ColorPickerBuilder(activity);
                builder.dialogBuilder.setTitle("Choose color");
                builder.setInitialColor(currentColor);
                builder.setWheelType(1);
                builder.pickerView.setDensity(12);
                BorderColorListener colorListener = new BorderColorListener(self);
                builder.pickerView.colorChangedListeners.add(colorListener);
                BorderPositiveListener positiveListener = new BorderPositiveListener(self);
                builder.dialogBuilder.setPositiveButton("ok", new ColorPickerClickListener(builder, positiveListener));
                BorderNegativeListener negativeListener = new BorderNegativeListener(self);
                builder.dialogBuilder.setNegativeButton("cancel", negativeListener);
                builder.build().show();
                break;
            }
            case 8: {
                TiltShiftFragment self = (TiltShiftFragment) target;
                TiltShiftView view = self.effectView;
                // swap the two bitmaps and flip the view's state
                Bitmap newSrc = Bitmap.createBitmap(view.backgroundBitmap);
                Bitmap newOverlay = Bitmap.createBitmap(view.foregroundBitmap);
                view.foregroundBitmap = newSrc;
                view.backgroundBitmap = newOverlay;
                // Each click exchanges the two bitmaps and toggles inverted, so two clicks bring
                // the flag back to its first value; invalidate makes the view draw the swapped
                // pair.
                view.inverted = !view.inverted;
                view.invalidate();
                break;
            }
            case 9: {
                SkinColorTool self = (SkinColorTool) target;
                // Returns the tool to erase mode: the draw button is dimmed to alpha 127 of 255
                // while erase stays fully opaque. activeValue goes back to defaultValue and the
                // skin colour options are hidden, undoing the DialogActionClickListener case that
                // shows them.
                self.drawButton.setImageResource(2131231265);
                self.drawButton.setAlpha(127);
                self.eraseButton.setImageResource(2131231122);
                self.eraseButton.setAlpha(255);
                self.colorButton.setImageResource(2131231073);
                self.activeValue = self.defaultValue;
                self.skinColorLayout.setVisibility(View.INVISIBLE);
                // Throws a NullPointerException when callback is null; it is not invoked here.
                Objects.requireNonNull(self.callback);
                break;
            }
            case 10: {
                DrawImageFragment self = (DrawImageFragment) target;
                // Switches the drawing fragment to the eraser: brush size 21, erasing on, shape
                // and text modes off and size controls shown. Only the eraser icon and label end
                // up tinted as selected.
                self.brushSize = 21;
                self.brushView.setErasering(true);
                self.brushView.setIsShape(false);
                self.brushView.setTexting(false);
                self.llSb.setVisibility(View.VISIBLE);
                self.resetToolColors();
                ImageView iconEraser = self.imvEraser;
                TintUtils.applySelectedTint(self.activity4, iconEraser);
                self.tvEraser.setTextColor(self.getResources().getColor(R.color.text_select_main));
                // The seek bars are synced with the eraser's current values. Size goes through
                // toPercent with bounds 0 and 128 and is labelled in px, truncated to int;
                // hardness uses bounds 0 and 100 and is labelled in %.
                self.sbSize.setProgress((int) self.toPercent(self.brushView.getSizeEraser(), 0, 128));
                self.tvAmount.setText(((int) self.brushView.getSizeEraser()) + " px");
                self.sbHardness.setProgress((int) self.toPercent(self.brushView.getHardnessEraser(), 0, 100));
                self.tvAmountHardness.setText(self.brushView.getHardnessEraser() + " %");
                ImageView iconText = self.copedImageView;
                // copedImageView is taken out of rootImage when switching to the eraser.
                self.rootImage.removeView(iconText);
                break;
            }
            case 11: {
                SeekBar seekBar = (SeekBar) target;
                int dummy = DrawImageFragment.INITIAL_OFFSET;
                // Steps the seek bar down by 2 unless it is already at 0. For example, 7 becomes
                // 5, and 1 asks for -1, which SeekBar clamps to its minimum.
                int progress = seekBar.getProgress();
                if (progress != 0) {
                    seekBar.setProgress(progress - 2);
                }
                break;
            }
            case 12: {
                BackgroundFragment self = (BackgroundFragment) target;
                int dummy = BackgroundFragment.defaultPosition;
                // Outside EditActivity the click only shows a toast and saves nothing.
                boolean isEdit = AppUtils.isEditActivity(self.getActivity());
                if (!isEdit) {
                    Toast.makeText(self.getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result has the size of the edit view's source bitmap and the config of
                // sourceBitmap, and starts as that source drawn at the origin.
                Bitmap combined = Bitmap.createBitmap(self.editView.getSrcBitmap().getWidth(), self.editView.getSrcBitmap().getHeight(), self.sourceBitmap.getConfig());
                Canvas canvas = new Canvas(combined);
                canvas.drawBitmap(self.editView.getSrcBitmap(), 0.0f, 0.0f, null);
                float[] matrixValues = new float[9];
                Matrix editViewCanvasMatrix = self.editView.getCanvasMatrix();
                editViewCanvasMatrix.getValues(matrixValues);
                // In a Matrix's values, indices 2 and 5 hold the x and y translation and 0 and 4
                // the x and y scale; here they are read from the edit view's canvas matrix.
                float translateX = matrixValues[2];
                float translateY = matrixValues[5];
                float scaleX = matrixValues[0];
                float scaleY = matrixValues[4];
                for (int i = 0; i < self.stickerLayout.getChildCount(); i++) {
                    View child = self.stickerLayout.getChildAt(i);
                    if (child instanceof StickerView) {
                        StickerView sticker = (StickerView) child;
                        Matrix childMatrix = sticker.getCanvasMatrix();
                        // Each sticker's matrix is moved from view space into source-bitmap space
                        // by undoing the edit view's translation, then its scale. For example,
                        // with the edit view at scale 0.5 and translation 100, 40, a sticker point
                        // at 300, 240 becomes 200, 200 and then 400, 400 on the source. setMatrix
                        // replaces the canvas matrix for each sticker, so one sticker's transform
                        // does not carry into the next; children that are not a StickerView are
                        // skipped.
                        childMatrix.postTranslate(-translateX, -translateY);
                        childMatrix.postScale(1.0f / scaleX, 1.0f / scaleY);
                        canvas.setMatrix(childMatrix);
                        Bitmap stickerBitmap = sticker.getSavedStickerBitmap();
                        canvas.drawBitmap(stickerBitmap, 0.0f, 0.0f, null);
                    }
                }
                ((EditActivity) self.getActivity()).applyEditedBitmap(combined);
                self.returnToEditor();
                break;
            }
            case 13: {
                CropActivity self = (CropActivity) target;
                String[] ratios = CropActivity.RATIOS;
                // Only finishWithFade runs; this listener passes nothing back.
                self.finishWithFade();
                break;
            }
            default: {
                HomePagerPresenter self = (HomePagerPresenter) target;
                // Asks the presenter to check storage permission with request code 600 for its
                // activity.
                self.checkStoragePermission(600, self.activity);
                break;
            }
        }
    }

    /**
     * SeekBar hosts use code 11, the step-down case.
     */
    public MultiActionClickListener(SeekBar host) {
        this.action = 11;
        this.target = host;
    }

    public MultiActionClickListener(HomePagerPresenter host) {
        this.action = 14;
        this.target = host;
    }

    public MultiActionClickListener(OverlayFragment host) {
        this.action = 0;
        this.target = host;
    }

    public MultiActionClickListener(CloneImageActivity host) {
        this.action = 2;
        this.target = host;
    }

    public MultiActionClickListener(EditActivity host) {
        this.action = 3;
        this.target = host;
    }

    public MultiActionClickListener(SettingsActivity host) {
        this.action = 6;
        this.target = host;
    }

    public MultiActionClickListener(BorderFragment host) {
        this.action = 7;
        this.target = host;
    }

    public MultiActionClickListener(TiltShiftFragment host) {
        this.action = 8;
        this.target = host;
    }

    public MultiActionClickListener(DrawImageFragment host) {
        this.action = 10;
        this.target = host;
    }

    public MultiActionClickListener(CropActivity host) {
        this.action = 13;
        this.target = host;
    }

    public MultiActionClickListener(PreviewHolder host) {
        this.action = 4;
        this.target = host;
    }

    public MultiActionClickListener(TextDrawFragment host) {
        this.action = 5;
        this.target = host;
    }

    public MultiActionClickListener(SkinColorTool host) {
        this.action = 9;
        this.target = host;
    }

    public MultiActionClickListener(BackgroundFragment host) {
        this.action = 12;
        this.target = host;
    }

    /**
     * Starts an activity on the given Activity after logging the call with Logger.d; a null intent
     * is logged and otherwise ignored.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity instance, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        instance.startActivity(intent);
    }
}
