/*
 * Routes taps from twelve screens through one View.OnClickListener type. Each constructor stores
 * its screen as an Object together with a fixed kind. onClick switches on that kind, casts the
 * target back to its screen type and runs that screen's action. Kinds 1 to 11 have their own
 * cases, and kind 0 reaches the default branch, so any other kind would also land there and fail
 * the HomePagerPresenter cast. Most cases read and change public fields of the target directly, so
 * those fields form the contract between this listener and each screen.
 */
package app.ads.tasks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ui.DrawImageClickListener;
import app.ads.ui.SkinColorTool;
import app.brush.BrushView;
import app.editor.DialogClickHandler;
import app.editor.TextInputFragment;
import app.editor.TintUtils;
import app.filter.listeners.EraserFragment;
import app.gallery2.BackgroundFragment;
import app.gallery2.CalloutAdapter;
import app.model.CancelDialogListener;
import app.model.OpacityProgressListener;
import app.model.SeekBarMinusFirstListener;
import app.model.SeekBarPlusFirstListener;
import app.ui.editor.ColorSelectListener;
import app.ui.editor.DialogClickListener;
import app.ui.editor.TextDrawFragment;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;
import photo.editor.HomePagerPresenter;
import photo.editor.PhotoGridAdapter;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

import java.util.Objects;

import sweet.snap.face.camera.art.R;

// Shared click listener; kind selects which screen's handler runs on the target.
public final class ClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: each constructor pairs a kind with the only target type its case
     * casts to.
     */
    public final int kind;
    /**
     * Typed as Object so that one field serves every screen. The case for the kind does the cast,
     * and a target of a different type would throw ClassCastException on the first tap.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                EditActivity self = (EditActivity) target;
                // Undo: the mirror of redo. The first history entry is the loaded image, so undo
                // needs two entries; savedBitmaps keeps the dropped state for redo.
                int historySize = self.historyBitmaps.size();
                if (historySize > 1) {
                    // Example: with three entries, index 2 is removed and two remain, which leaves
                    // one more undo. With a single entry the click does nothing.
                    self.historyBitmaps.remove(historySize - 1);
                    self.updateRedoButton();
                    self.updateUndoButton();
                    self.refreshCurrentBitmap();
                    self.updateCropView();
                }
                break;
            }
            case 2: {
                ShareActivity self = (ShareActivity) target;
                // A tap on the preview opens the saved image full size in a viewer app.
                if (self.imageUri == null) {
                    // Without a saved image there is nothing to open, so the click returns before
                    // any intent is built.
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(self.imageUri, "image/*");
                // The read grant lets the viewer app open the content Uri without holding its own
                // storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    ShareActivity.safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(self, intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(self, self.getString(R.string.no_app_install), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 3: {
                TextInputFragment self = (TextInputFragment) target;
                // OK: the typed text goes to the listener, then the keyboard is hidden; the mirror
                // of cancel.
                self.listener.onTextAccepted(self.textData);
                ((InputMethodManager) self.getContext().getSystemService("input_method")).hideSoftInputFromWindow(self.inputField.getWindowToken(), 0);
                break;
            }
            case 4: {
                TextDrawFragment self = (TextDrawFragment) target;
                // Font index 1 makes the picked colour the stroke colour.
                self.colorTarget = 1;
                self.showColorPicker();
                break;
            }
            case 5: {
                BackgroundFragment self = (BackgroundFragment) target;
                self.returnToEditor();
                break;
            }
            case 6: {
                SkinColorTool self = (SkinColorTool) target;
                // Draw mode: the mirror of erase mode, the draw icon opaque and the erase icon
                // dimmed, painting with the current alpha.
                self.drawButton.setImageResource(2131231266);
                self.drawButton.setAlpha(255);
                self.eraseButton.setImageResource(2131231121);
                self.eraseButton.setAlpha(127);
                self.colorButton.setImageResource(2131231073);
                self.activeValue = self.alpha;
                // INVISIBLE, unlike GONE, keeps the layout's space, so the surrounding views do
                // not shift.
                self.skinColorLayout.setVisibility(View.INVISIBLE);
                Objects.requireNonNull(self.callback);
                break;
            }
            case 7: {
                EraserFragment self = (EraserFragment) target;
                // Zoom mode: resetTabs ends with erase mode on, so it is turned off after it.
                self.resetTabs();
                self.callback.setEraseMode(false);
                // The zoom button, its label and its tinted icon are marked selected after
                // resetTabs, so zoom shows as the current tab.
                self.btnZoom.setSelected(true);
                TintUtils.applySelectedTint(self.getActivity(), self.imvZoom);
                self.textZoom.setSelected(true);
                break;
            }
            case 8: {
                PhotoGridAdapter.PhotoViewHolder self = (PhotoGridAdapter.PhotoViewHolder) target;
                PhotoGridAdapter adapter = self.adapter;
                int position = self.getAdapterPosition();
                // The tap is ignored when the adapter has no listener, or when the holder has no
                // position because it is being removed or is not yet laid out. Otherwise the path
                // at that position goes to onPathSelected.
                if (adapter.listener != null && position != RecyclerView.NO_POSITION) {
                    adapter.listener.onPathSelected(adapter.paths.get(position));
                }
                break;
            }
            case 9: {
                BorderFragment self = (BorderFragment) target;
                // Inside: the mirror of the outside button (mode -1).
                self.borderView.setMode(1);
                self.tvRadius.setText("Radius");
                // Exactly one of the two buttons ends up selected, so the pair works as a toggle.
                self.buttonInside.setSelected(true);
                self.buttonOutside.setSelected(false);
                break;
            }
            case 10: {
                CalloutDetailsFragment self = (CalloutDetailsFragment) target;
                // OK hands the colour to ViewCallbacks, which fills the callout or colours its
                // text by colorTarget.
                ColorPickerBuilder builder = new ColorPickerBuilder(self.getContext());
                builder.dialogBuilder.setTitle("Color Picker");
                // The picker opens on white every time, not on the callout's current colour.
                builder.setInitialColor(Color.WHITE);
                builder.setWheelType(1);
                builder.pickerView.setDensity(12);
                // COLOR_CLEAR sits in the picker's change listeners, so it runs on colour changes,
                // not only when OK is pressed.
                builder.pickerView.colorChangedListeners.add(ColorSelectListener.COLOR_CLEAR);
                builder.dialogBuilder.setPositiveButton("OK", new ColorPickerClickListener(builder, new ViewCallbacks(self)));
                // Cancel goes to DialogClickListener.CLOSE and never reaches ViewCallbacks.
                builder.dialogBuilder.setNegativeButton("Cancel", DialogClickListener.CLOSE);
                builder.build().show();
                break;
            }
            case 11: {
                DrawImageFragment d = (DrawImageFragment) target;
                // Draw mode: eraser, text and shape are cleared so only the brush is active.
                d.brushSize = 22;
                d.brushView.setErasering(false);
                d.brushView.setTexting(false);
                d.brushView.setIsShape(false);
                d.llSb.setVisibility(View.INVISIBLE);
                d.resetToolColors();
                TintUtils.applySelectedTint(d.activity4, d.imvDraw);
                d.tvDraw.setTextColor(d.getResources().getColor(R.color.text_select_main));
                // Brush-settings dialog: the settings are tried on auxiliaryView and SET copies
                // them to brushView (DialogClickHandler).
                AlertDialog.Builder b = new AlertDialog.Builder(d.getContext());
                // Inflated with a null parent, because the dialog supplies the container once
                // setView attaches the view.
                View v = d.getLayoutInflater().inflate(R.layout.dialog_brush, null);
                b.setView(v);
                // The dialog cannot be cancelled, so it closes only through CANCEL or SET.
                b.setCancelable(false);
                // The preview canvas is three times as wide as it is tall: a largeSize of 100
                // gives a white 300 by 100 ARGB_8888 bitmap.
                Bitmap previewBase = Bitmap.createBitmap(d.largeSize * 3, d.largeSize, Bitmap.Config.ARGB_8888);
                previewBase.eraseColor(Color.WHITE);
                // A new auxiliaryView is built on each opening and replaces the one kept from any
                // earlier opening.
                d.auxiliaryView = new BrushView(d.getContext(), previewBase);
                d.auxiliaryView.setModePreview(true);
                d.auxiliaryView.setCanTouch(false);
                FrameLayout preview = (FrameLayout) v.findViewById(R.id.previewImage);
                preview.addView(d.auxiliaryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Posting defers UiTask to a later turn of the main thread, after the dialog
                // created below has been shown.
                preview.post(new UiTask(d));
                RecyclerView rePaint = (RecyclerView) v.findViewById(R.id.rePaint);
                CalloutAdapter adapter = new CalloutAdapter(d.drawAssetPaths);
                adapter.calloutItems = new ActionHandlers(d, adapter);
                // Lays the paint grid out in three columns; 1 is GridLayoutManager's vertical
                // orientation, and false keeps the items in normal order.
                rePaint.setLayoutManager(new GridLayoutManager(d.getContext(), 3, 1, false));
                rePaint.setAdapter(adapter);
                SeekBar sb = (SeekBar) v.findViewById(R.id.sbOpacity);
                TextView tvOpacity = (TextView) v.findViewById(R.id.tvDetailsOpacity);
                // The slider and the label use the same converted opacity, cast to int, so they
                // start in step.
                sb.setProgress((int) d.toPercent(d.brushView.getOpacityBrush(), 0.0f, 255.0f));
                tvOpacity.setText(((int) d.toPercent(d.brushView.getOpacityBrush(), 0.0f, 255.0f)) + " %");
                sb.setOnSeekBarChangeListener(new OpacityProgressListener(d, tvOpacity));
                v.findViewById(R.id.increaseOpacity).setOnClickListener(new SeekBarPlusFirstListener(sb, 0));
                v.findViewById(R.id.decreaseOpacity).setOnClickListener(new SeekBarMinusFirstListener(sb, 0));
                ImageButton btnColor = (ImageButton) v.findViewById(R.id.btnColor);
                btnColor.setBackgroundColor(d.brushView.getColorBrush());
                btnColor.setOnClickListener(new DrawImageClickListener(d, btnColor));
                // CANCEL goes to the shared CancelDialogListener.INSTANCE; only SET reaches
                // DialogClickHandler.
                b.setNegativeButton("CANCEL", CancelDialogListener.INSTANCE).setPositiveButton("SET", new DialogClickHandler(d)).create().show();
                break;
            }
            default: {
                // Kind 0: the home Editor button. The picked photo comes back under a code that
                // onActivityResult sends to PhotoEditorActivity (its default case).
                HomePagerPresenter self = (HomePagerPresenter) target;
                self.checkStoragePermission(601, self.activity);
                break;
            }
        }
    }

    /**
     * Each constructor's kind must match its case in onClick. A new screen needs a new constructor
     * with an unused kind plus a matching case.
     */
    public ClickListener(HomePagerPresenter target) {
        this.kind = 0;
        this.target = target;
    }

    public ClickListener(EditActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ClickListener(ShareActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ClickListener(TextInputFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public ClickListener(TextDrawFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public ClickListener(BackgroundFragment target) {
        this.kind = 5;
        this.target = target;
    }

    public ClickListener(SkinColorTool target) {
        this.kind = 6;
        this.target = target;
    }

    public ClickListener(EraserFragment target) {
        this.kind = 7;
        this.target = target;
    }

    public ClickListener(PhotoGridAdapter.PhotoViewHolder target) {
        this.kind = 8;
        this.target = target;
    }

    public ClickListener(BorderFragment target) {
        this.kind = 9;
        this.target = target;
    }

    public ClickListener(CalloutDetailsFragment target) {
        this.kind = 10;
        this.target = target;
    }

    public ClickListener(DrawImageFragment target) {
        this.kind = 11;
        this.target = target;
    }
}
