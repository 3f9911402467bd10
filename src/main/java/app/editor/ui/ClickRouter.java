/*
 * Routes clicks from many screens through one View.OnClickListener: each constructor stores its
 * target and a fixed kind number, and onClick casts the target back to that screen's type and runs
 * the matching branch. The kind is chosen only by which constructor is used, so an instance built
 * for one screen always runs that screen's branch. The HomePagerPresenter constructor gives kind
 * 13, which has no case and reaches the default branch. Both fields are final, so one instance
 * serves one target for its whole life. Branches range from one-line hand-offs to an adapter's
 * listener, to undo stepping on an eraser view, to building a full shape-settings dialog.
 */
package app.editor.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.tasks.ChainedCallback;
import app.crop.AlertDialogs;
import app.ads.ui.SkinColorTool;
import app.editor.AssetImageAdapter;
import app.editor.DialogClickHandler2;
import app.editor.TintUtils;
import app.eraser.CoverEraserView;
import app.eraser.DrawViewListener;
import app.filter.ResultCallback;
import app.gallery.BrushAdapter;
import app.gallery2.CalloutAdapter;
import app.model.BrushSelectListener;
import app.model.CancelDialogListener;
import app.model.FragmentActionClickListener;
import app.model.OpacitySeekListener;
import app.model.SeekBarMinusFirstListener;
import app.model.SeekBarPlusFirstListener;
import app.model.ShapeOptionListener;
import app.model.StrokeOptionListener;
import app.model.StrokeToggleClickListener;
import app.ui.editor.BlurEraserFragment;
import app.ui.editor.TextDrawFragment;
import math.scale.TextEditor;
import photo.editor.HomePagerPresenter;

import com.bramerel.frame.ads.AdManager;
import com.drarerix.live.filter.cat.face.inter.activity.PerspectiveFragment;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.check.SettingsActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.CalloutFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;
import com.drarerix.live.filter.cat.face.ui.AlbumActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import sweet.snap.face.camera.art.R;

// Shared click listener; kind selects which screen's handler runs on the target.
public final class ClickRouter implements View.OnClickListener {
    /**
     * Branch selector set by the constructor; values 0 to 12 have their own cases, and any other
     * value (13, from the HomePagerPresenter constructor) falls to default.
     */
    public final int kind;
    /**
     * Screen or holder the branch acts on; its runtime type has to match kind, or the cast in
     * onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * The clicked view is used only by kind 7, for its window token; every other branch reads its
     * state from target.
     */
    @Override public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PerspectiveFragment f = (PerspectiveFragment) target;
                // Saving goes ahead only when the hosting activity passes AppUtils.isEditActivity;
                // otherwise a toast is shown (duration 0 is Toast.LENGTH_SHORT) and nothing else
                // changes.
                if (AppUtils.isEditActivity(f.getActivity())) {
                    Bitmap bitmap1 = f.perspectiveView.getBitmap();
                    ((EditActivity) f.getActivity()).applyEditedBitmap(bitmap1);
                    // The bitmap is applied before the back stack is popped, so the editor already
                    // holds the result when this fragment closes.
                    f.getActivity().getSupportFragmentManager().popBackStack();
                    break;
                } else {
                    Toast.makeText(f.getActivity(), "Don't save image!!!", 0).show();
                    return;
                }
            }
            case 1: {
                StretchActivity a = (StretchActivity) target;
                a.imageView.c(true, new ResultCallback(a));
                break;
            }
            case 2: {
                AssetImageAdapter.ItemHolder ih = (AssetImageAdapter.ItemHolder) target;
                // Reports the holder's layout position to the adapter's listener as the chosen
                // font.
                ih.adapter.listener.onFontSelected(ih.getLayoutPosition());
                break;
            }
            case 3: {
                EditActivity a = (EditActivity) target;
                // SaveImageTask is an inner class of EditActivity, so it must be created through an
                // instance. The flag passed here is false.
                a.new SaveImageTask(false).execute(new Void[0]);
                return;
            }
            case 4: {
                BlurEraserFragment f = (BlurEraserFragment) target;
                // With no handler, the click does nothing.
                DrawViewListener c = f.undoClickHandler;
                if (c != null) {
                    CoverEraserView b = c.eraserView;
                    // restoreMode picks which stack is stepped: the erase stack when false, the
                    // restore stack when true.
                    if (!b.restoreMode) {
                        if (b.undoStack.size() > 0) {
                            CoverEraserView b2 = c.eraserView;
                            // Steps the undo index back by one and clamps it at 0; e.g. index 1
                            // becomes 0, and a further click computes -1 and is reset to 0, so
                            // repeated clicks stay on the oldest snapshot.
                            int i = b2.undoIndex - 1;
                            b2.undoIndex = i;
                            if (i < 0) {
                                b2.undoIndex = 0;
                            }
                            // Mode 1 loads the snapshot into maskBitmap; any other mode loads it
                            // into imageBitmap.
                            if (b2.mode == 1) {
                                b2.maskBitmap = Bitmap.createBitmap(b2.undoStack.get(b2.undoIndex));
                            } else {
                                b2.imageBitmap = Bitmap.createBitmap(b2.undoStack.get(b2.undoIndex));
                            }
                        } else {
                            // An empty stack ends the click without clearing the caches or
                            // redrawing.
                            return;
                        }
                    } else {
                        // Same stepping and clamp at 0 on the redo stack, writing into the redo
                        // bitmaps instead.
                        if (b.redoStack.size() > 0) {
                            CoverEraserView b3 = c.eraserView;
                            int i4 = b3.redoIndex - 1;
                            b3.redoIndex = i4;
                            if (i4 < 0) {
                                b3.redoIndex = 0;
                            }
                            if (b3.mode == 1) {
                                b3.maskRedoBitmap = Bitmap.createBitmap(b3.redoStack.get(b3.redoIndex));
                            } else {
                                b3.imageRedoBitmap = Bitmap.createBitmap(b3.redoStack.get(b3.redoIndex));
                            }
                        } else {
                            return;
                        }
                    }
                    // Caches are cleared and the view invalidated only after one of the stacks was
                    // actually stepped.
                    CoverEraserView b4 = c.eraserView;
                    b4.cachedBitmap = null;
                    b4.cachedOverlay = null;
                    b4.invalidate();
                }
                return;
            }
            case 5: {
                TextDrawFragment t5 = (TextDrawFragment) target;
                // -16777216 is 0xFF000000, opaque black; both swatches and the input text are
                // reset to it.
                t5.bgImage.setBackgroundColor(-16777216);
                t5.strokeImage.setBackgroundColor(-16777216);
                // API 21 and above use inputEditor, which also takes a stroke color; older
                // versions only set the text color on legacyInput.
                if (Build.VERSION.SDK_INT >= 21) {
                    t5.inputEditor.setTextColor(-16777216);
                    t5.inputEditor.setStrokeColor(-16777216);
                } else {
                    t5.legacyInput.setTextColor(-16777216);
                }
                break;
            }
            case 6: {
                SettingsActivity s = (SettingsActivity) target;
                // Shows a confirm dialog whose button click goes to DialogClickHandler2 bound to
                // this activity; the two true flags are passed straight to
                // AlertDialogs.showAlertDialog.
                AlertDialogs.showAlertDialog(s, "Would you like to try more apps?", "This action will take you to the google play store", "Ok", true, true, new DialogClickHandler2(s));
                break;
            }
            case 7: {
                CalloutFragment c = (CalloutFragment) target;
                // "input_method" is the Context.INPUT_METHOD_SERVICE name.
                InputMethodManager i = (InputMethodManager) c.getContext().getSystemService("input_method");
                // hasTyped acts as a keyboard toggle: the first click focuses inputText and shows
                // the soft keyboard, the next hides it through the clicked view's window token and
                // clears the flag.
                if (!c.hasTyped) {
                    c.inputText.requestFocus();
                    c.hasTyped = true;
                    i.showSoftInput(c.inputText, 0);
                } else {
                    i.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    c.hasTyped = false;
                }
                break;
            }
            case 8: {
                BrushAdapter.BrushViewHolder b = (BrushAdapter.BrushViewHolder) target;
                BrushAdapter a = b.adapter;
                // Same pattern as kind 2: the holder's layout position is passed to the adapter's
                // listener.
                a.listener.onBrushSelected(b.getLayoutPosition());
                break;
            }
            case 9: {
                TextFragment f = (TextFragment) target;
                TextEditor s = f.selectedText;
                Paint.Align align = s.getTextData().paint.getTextAlign();
                // Alignment cycles LEFT to CENTER to RIGHT and back to LEFT on each click.
                if (align == Paint.Align.LEFT) {
                    s.getTextData().paint.setTextAlign(Paint.Align.CENTER);
                } else if (align == Paint.Align.CENTER) {
                    s.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    s.getTextData().paint.setTextAlign(Paint.Align.LEFT);
                }
                // The text view is invalidated so it redraws with the new alignment, then the
                // fragment refreshes its align button.
                s.invalidate();
                f.updateAlignButton();
                break;
            }
            case 10: {
                AlbumActivity a = (AlbumActivity) target;
                a.finish();
                break;
            }
            case 11: {
                SkinColorTool a = (SkinColorTool) target;
                // Visibility 4 is View.INVISIBLE, so the layout keeps its space while hidden;
                // optionsShown is cleared to match.
                a.skinColorLayout.setVisibility(4);
                a.optionsShown = false;
                // Only checks callback: a null callback throws NullPointerException here, after
                // the layout has already been hidden.
                Objects.requireNonNull(a.callback);
                break;
            }
            case 12: {
                DrawImageFragment d = (DrawImageFragment) target;
                // Brush size and tool colors are reset before the dialog is built.
                d.brushSize = 442;
                d.resetToolColors();
                AlertDialog.Builder b = new AlertDialog.Builder(d.getContext());
                View v = d.getLayoutInflater().inflate(R.layout.dialog_shape, null);
                b.setView(v);
                b.setCancelable(false);
                RadioButton radioFill = (RadioButton) v.findViewById(R.id.radioFill);
                RadioButton radioStroke = (RadioButton) v.findViewById(R.id.radioStroke);
                // The radios are seeded from the brush view's current stroke flag, so the dialog
                // opens on the mode already in use.
                if (d.brushView.getIsStroke()) {
                    radioStroke.setChecked(true);
                    radioFill.setChecked(false);
                } else {
                    radioStroke.setChecked(false);
                    radioFill.setChecked(true);
                }
                TextView tvFill = (TextView) v.findViewById(R.id.tvFill);
                TextView tvStroke = (TextView) v.findViewById(R.id.tvStroke);
                TextView tvSet = (TextView) v.findViewById(R.id.tvSet);
                TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
                ImageView imvPreview = (ImageView) v.findViewById(R.id.imvPreview);
                SeekBar sb = (SeekBar) v.findViewById(R.id.sbOpacity);
                TextView tvOpacity = (TextView) v.findViewById(R.id.tvDetailsOpacity);
                ImageButton increase = (ImageButton) v.findViewById(R.id.increaseOpacity);
                ImageButton decrease = (ImageButton) v.findViewById(R.id.decreaseOpacity);
                ImageButton btnColor = (ImageButton) v.findViewById(R.id.btnColor);
                btnColor.setBackgroundColor(d.brushView.getColorShape());
                RecyclerView rePaint = (RecyclerView) v.findViewById(R.id.rePaint);
                List<String> paths = new ArrayList<>();
                // Each shape name becomes an asset path under shape/stroke/; e.g. a name star.png
                // gives shape/stroke/star.png.
                for (String s : d.shapeNames) {
                    paths.add("shape/stroke/" + s);
                }
                CalloutAdapter adapter = new CalloutAdapter(paths);
                adapter.calloutItems = new BrushSelectListener(d, adapter, radioStroke, imvPreview);
                // The preview uses the brush's current shape index, stroke mode and color, and is
                // shown with the current opacity applied.
                d.previewBitmap = d.loadShapeBitmap(d.shapeNames.get(d.brushView.getIndexShape()), radioStroke.isChecked(), d.brushView.getColorShape());
                imvPreview.setImageBitmap(d.applyAlpha(d.previewBitmap, d.brushView.getOpacityShape()));
                adapter.setSelectedPosition(d.brushView.getIndexShape());
                // Three columns, orientation 1 (vertical), not reversed.
                rePaint.setLayoutManager(new GridLayoutManager(d.getContext(), 3, 1, false));
                rePaint.setAdapter(adapter);
                // toPercent is given the 0 to 255 range, and its result, cast to int, feeds both
                // the seek bar and the "%" label.
                sb.setProgress((int) d.toPercent(d.brushView.getOpacityShape(), 0.0f, 255.0f));
                tvOpacity.setText(((int) d.toPercent(d.brushView.getOpacityShape(), 0.0f, 255.0f)) + " %");
                // Every dialog control gets a listener that holds the fragment and the preview
                // image, plus the radios where the control needs them.
                sb.setOnSeekBarChangeListener(new OpacitySeekListener(d, tvOpacity, imvPreview));
                btnColor.setOnClickListener(new FragmentActionClickListener(d, btnColor, radioStroke, imvPreview));
                increase.setOnClickListener(new SeekBarPlusFirstListener(sb, 0));
                decrease.setOnClickListener(new SeekBarMinusFirstListener(sb, 0));
                tvFill.setOnClickListener(new StrokeOptionListener(d, radioFill, radioStroke, imvPreview));
                tvStroke.setOnClickListener(new ShapeOptionListener(d, radioStroke, radioFill, imvPreview));
                radioFill.setOnClickListener(new StrokeToggleClickListener(d, radioStroke, imvPreview));
                radioStroke.setOnClickListener(new FragmentActionClickListener(d, radioFill, radioStroke, imvPreview));
                // CANCEL uses a shared listener instance and SET goes to DialogClickHandler2 bound
                // to the fragment; since the dialog is not cancelable, one of these buttons is
                // needed to close it.
                b.setNegativeButton("CANCEL", CancelDialogListener.INSTANCE).setPositiveButton("SET", new DialogClickHandler2(d)).create().show();
                // Once the dialog is shown, the brush view is put into shape mode with erasing and
                // text off, and the shape tool's icon and label get the selected tint.
                d.brushView.setErasering(false);
                d.brushView.setTexting(false);
                d.brushView.setIsShape(true);
                TintUtils.applySelectedTint(d.activity4, d.imvShape);
                d.tvShape.setTextColor(d.getResources().getColor(R.color.tint_select_main));
                break;
            }
            default: {
                // Reached by any kind without its own case; only the HomePagerPresenter
                // constructor produces one. Shows an interstitial on the presenter's activity with
                // a ChainedCallback for that activity and both flags false.
                StartHomeActivity activity = ((HomePagerPresenter) target).activity;
                AdManager.showInterstitialWithClose(activity, new ChainedCallback(activity), false, false);
                break;
            }
        }
    }

    /**
     * Kind 13 has no case in onClick, so clicks from this constructor run the default branch.
     */
    public ClickRouter(HomePagerPresenter target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Each constructor fixes the kind for its target type; these numbers must stay in step with
     * the cases in onClick.
     */
    public ClickRouter(PerspectiveFragment target) {
        this.kind = 0;
        this.target = target;
    }

    public ClickRouter(StretchActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ClickRouter(EditActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ClickRouter(SettingsActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public ClickRouter(CalloutFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public ClickRouter(TextFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public ClickRouter(AlbumActivity target) {
        this.kind = 10;
        this.target = target;
    }

    public ClickRouter(DrawImageFragment target) {
        this.kind = 12;
        this.target = target;
    }

    public ClickRouter(AssetImageAdapter.ItemHolder target) {
        this.kind = 2;
        this.target = target;
    }

    public ClickRouter(BlurEraserFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public ClickRouter(TextDrawFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public ClickRouter(BrushAdapter.BrushViewHolder target) {
        this.kind = 8;
        this.target = target;
    }

    public ClickRouter(SkinColorTool target) {
        this.kind = 11;
        this.target = target;
    }
}
