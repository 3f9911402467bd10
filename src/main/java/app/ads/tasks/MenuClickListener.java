/*
 * Dispatches clicks from many screens through one View.OnClickListener. Each constructor stores a
 * target and a kind code chosen by its parameter type, and onClick switches on that code and casts
 * target back. Kinds 0 to 12 have their own cases; kind 13, set by the HomePagerPresenter
 * constructor, reaches the default branch, which shares the app through a chooser. The two static
 * helpers log a call through the SafeDK Logger, skip a null intent, and then start an activity
 * from an Activity or a Fragment. The album share case and the default case use these helpers. The
 * other actions include back navigation, clone-brush undo, brush redo, menu, colour, filter and
 * border selection, a colour picker dialog, and resetting the crop rotation.
 */
package app.ads.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.mopub.mobileads.FullscreenAdController;
import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import app.ads.ui.AlbumAdapter;
import app.blend.ColorCalloutAdapter;
import app.brush.BrushView;
import app.brush.DrawView;
import app.editor.BaseEditActivity;
import app.editor.TextInputFragment;
import app.filter.ActionListener;
import app.filter3.ColorPickerAdapter;
import app.gallery2.AlbumGridFragment;
import app.gallery2.FilterAdapter;
import app.ui.editor.DialogClickListener;
import app.ui.editor.TextDrawFragment;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;
import app.menu.MenuAdapter;
import photo.editor.HomePagerPresenter;

import sweet.snap.face.camera.art.R;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Final and set only by the constructors, so a listener runs the same branch for its whole
     * life. Any value without a case reaches the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast in onClick according to kind. The constructors only create matching
     * pairs.
     */
    public final Object target;

    /**
     * The log line is written first on every call. A null intent then returns without starting
     * anything; otherwise the intent is started from the given activity.
     */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FullscreenAdController adController = (FullscreenAdController) this.target;
                adController.b(adController.a, adController.d);
                return;
            }
            case 1: {
                // StretchActivity is used through its BaseEditActivity type, whose back handling
                // asks before leaving.
                BaseEditActivity baseEditActivity = (StretchActivity) this.target;
                baseEditActivity.onBackPressed();
                return;
            }
            case 2: {
                // Undo for the clone screen's paint view.
                DrawView drawView = ((CloneImageActivity) this.target).paintView;
                // Undo needs at least two history entries. The last one is removed and the new
                // last becomes the current state. With zero or one entry the click does nothing,
                // so the first state is never removed.
                if (!drawView.bitmapHistory.isEmpty() && drawView.bitmapHistory.size() != 1) {
                    drawView.bitmapHistory.remove(drawView.bitmapHistory.size() - 1);
                    // Only in mode -3 is the canvas reset, redrawn from the new last history
                    // bitmap, and its layer updated. In other modes the view is only invalidated.
                    if (drawView.mode == -3) {
                        drawView.resetCanvas();
                        drawView.canvas.drawBitmap(drawView.bitmapHistory.get(drawView.bitmapHistory.size() - 1), 0.0f, 0.0f, null);
                        drawView.updateLayer();
                    }
                    drawView.invalidate();
                    // saveState runs after the removal. currentBitmap is then rebuilt from
                    // canvasBitmap, so it reflects the canvas after the undo.
                    drawView.saveState();
                    drawView.currentBitmap = Bitmap.createBitmap(drawView.canvasBitmap);
                    return;
                }
                return;
            }
            case 3: {
                TextInputFragment textInputFragment = (TextInputFragment) this.target;
                // The listener hears onCancel before the keyboard is hidden. The keyboard is
                // hidden with the input field's window token, and "input_method" is the value of
                // Context.INPUT_METHOD_SERVICE.
                textInputFragment.listener.onCancel();
                ((InputMethodManager) textInputFragment.getContext().getSystemService("input_method")).hideSoftInputFromWindow(textInputFragment.inputField.getWindowToken(), 0);
                return;
            }
            case 4: {
                MenuAdapter.EditHolder editHolder = (MenuAdapter.EditHolder) this.target;
                MenuAdapter menuAdapter = editHolder.adapter;
                // The clicked position is stored in selectedIndex before the listener runs, so
                // both the listener and the highlight check below read the new index. A null
                // listener is simply skipped.
                menuAdapter.selectedIndex = editHolder.getAdapterPosition();
                MenuAdapter.EditListener editListener = editHolder.adapter.listener;
                if (editListener != null) {
                    editListener.onItemSelected(editHolder.adapter.selectedIndex);
                }
                // The highlight moves only when the index differs from selectedPosition. In "editMain"
                // mode it moves only for the entry whose title equals the localised tools string.
                if (editHolder.adapter.selectedIndex != editHolder.adapter.selectedPosition) {
                    if ((!editHolder.adapter.type.equals("editMain") || editHolder.adapter.items.get(editHolder.adapter.selectedIndex).title.equals(editHolder.adapter.context.getResources().getString(R.string.tools)))) {
                        MenuAdapter menuAdapter2 = editHolder.adapter;
                        menuAdapter2.selectItem(menuAdapter2.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            }
            case 5: {
                TextDrawFragment textDrawFragment = (TextDrawFragment) this.target;
                // colorTarget is set to 0 before the picker opens, so the picker starts with that
                // target already in place.
                textDrawFragment.colorTarget = 0;
                textDrawFragment.showColorPicker();
                return;
            }
            case 6: {
                ColorCalloutAdapter.ColorViewHolder holder = (ColorCalloutAdapter.ColorViewHolder) this.target;
                ColorCalloutAdapter.OnColorSelectListener colorSelectListener = holder.adapter.selectListener;
                // The same adapter position is the first argument and also the index into colors,
                // whose value field is the second argument.
                int adapterPosition = holder.getAdapterPosition();
                colorSelectListener.onColorSelected(adapterPosition, holder.adapter.colors.get(holder.getAdapterPosition()).value);
                return;
            }
            case 7: {
                BorderFragment borderFragment = (BorderFragment) this.target;
                // Border mode -1 is paired with selecting the Outside button and clearing the
                // Inside one. The label is set to the literal text Radius.
                borderFragment.borderView.setMode(-1);
                borderFragment.tvRadius.setText("Radius");
                borderFragment.buttonOutside.setSelected(true);
                borderFragment.buttonInside.setSelected(false);
                return;
            }
            case 8: {
                ColorPickerAdapter.ColorViewHolder colorViewHolder = (ColorPickerAdapter.ColorViewHolder) this.target;
                Context context = colorViewHolder.adapter.context;
                // A new picker dialog is built on each click. It starts at colour -1, which as an
                // ARGB int is 0xFFFFFFFF (white), and uses wheel type 1 and density 12. OK passes
                // the builder and an ActionListener around this holder to
                // ColorPickerClickListener, and Cancel uses DialogClickListener.APPLY.
                ColorPickerBuilder colorpickerbuilder = new ColorPickerBuilder(context);
                colorpickerbuilder.dialogBuilder.setTitle("Color Picker");
                colorpickerbuilder.setInitialColor(-1);
                colorpickerbuilder.setWheelType(1);
                colorpickerbuilder.pickerView.setDensity(12);
                ActionListener handler = new ActionListener(colorViewHolder);
                colorpickerbuilder.dialogBuilder.setPositiveButton("OK", new ColorPickerClickListener(colorpickerbuilder, handler));
                colorpickerbuilder.dialogBuilder.setNegativeButton("Cancel", DialogClickListener.APPLY);
                colorpickerbuilder.build().show();
                return;
            }
            case 9: {
                AlbumAdapter.ShareHolder shareHolder = (AlbumAdapter.ShareHolder) this.target;
                // Nothing happens without an adapter callback. The callback is cast to
                // AlbumGridFragment.AlbumAdapterListener, and the path is read from the first
                // album's selectedNames at the clicked position, so albums must hold at least one
                // entry.
                AlbumAdapter.AlbumAdapterCallback callback = shareHolder.adapter.callback;
                if (callback != null) {
                    int adapterPosition2 = shareHolder.getAdapterPosition();
                    AlbumGridFragment albumGridFragment = ((AlbumGridFragment.AlbumAdapterListener) callback).fragment;
                    String path = albumGridFragment.albums.get(0).selectedNames.get(adapterPosition2);
                    // The chosen path goes under KEY_CHOOSE, and fromAct is set to 1.
                    // ShareActivity is then opened through the fragment helper, which requires the
                    // fragment to be attached to an activity.
                    Intent intent2 = new Intent(albumGridFragment.activity, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_CHOOSE", path);
                    bundle.putInt("fromAct", 1);
                    intent2.putExtras(bundle);
                    startActivityFromFragment(albumGridFragment, intent2);
                    return;
                }
                return;
            }
            case 10: {
                BrushView brushView2 = ((DrawImageFragment) this.target).brushView;
                // Redo: restore the next entry from the full history
                int size = brushView2.undoStack.size();
                // The undo size serves as the index of the next historyStack entry. Example: with
                // 5 history entries and 3 undo entries, entry 3 is appended and the undo size
                // becomes 4. When the two sizes are equal, there is nothing to redo.
                if (size != brushView2.historyStack.size()) {
                    brushView2.undoStack.add(brushView2.historyStack.get(size));
                    // Visibility of both the undo and redo controls is refreshed from the new
                    // stack size before the points are cleared and the layer is restored for
                    // redrawing.
                    brushView2.updateUndoVisibility();
                    brushView2.updateRedoVisibility();
                    brushView2.clearPoints();
                    brushView2.restoreLayer();
                    brushView2.invalidate();
                    return;
                }
                return;
            }
            case 11: {

                FilterAdapter.FilterViewHolder holder2 = (FilterAdapter.FilterViewHolder) this.target;
                // The clicked position is stored as the adapter's offset. That value is then
                // passed to the adapter's selectListener and afterwards to the holder's own
                // listener.
                holder2.adapter.offset = holder2.getAdapterPosition();
                holder2.adapter.selectListener.select(holder2.adapter.offset);
                holder2.listener.change(holder2.adapter.offset);
                return;
            }
            case 12: {
                CropActivity cropActivity = (CropActivity) this.target;
                // Rotates by the negative of the current angle; for example, an angle of 37.5
                // leads to postRotate(-37.5). The image is then fitted to the crop bounds, and the
                // degree label is set from the angle read after that turn.
                cropActivity.cropImageView.postRotate(-cropActivity.cropImageView.getCurrentAngle());
                cropActivity.cropImageView.setImageToWrapCropBounds(true);
                cropActivity.setDegreeText(cropActivity.cropImageView.getCurrentAngle());
                cropActivity.animateToWrapScale();
                return;
            }
            default: {
                // Reached by kind 13, and by any kind without a case.
                HomePagerPresenter presenter = (HomePagerPresenter) this.target;
                StartHomeActivity startHomeActivity = presenter.activity;
                // The shared text ends with a store address built from the running app's package
                // name, so it always follows the installed package id.
                String string = "I really love this app. Try downloading this app here: " + "https://play.google.com/store/apps/details?id=" + startHomeActivity.getApplicationContext().getPackageName();
                // An ACTION_SEND intent of type text/plain, with an empty subject and the text
                // above, is wrapped in a chooser titled with the share_using string.
                Intent createChooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.SUBJECT", "").putExtra("android.intent.extra.TEXT", string), startHomeActivity.getResources().getString(R.string.share_using));
                startActivityFromActivity(startHomeActivity, createChooser);
                return;
            }
        }
    }

    /**
     * This has the same log-then-null-check pattern as the activity helper, but starts the intent
     * from a Fragment.
     */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    /**
     * Kind 13 has no case of its own and is handled by the default share branch.
     */
    public MenuClickListener(HomePagerPresenter homePagerPresenter) {
        this.kind = 13;
        this.target = homePagerPresenter;
    }

    public MenuClickListener(FullscreenAdController adController) {
        this.kind = 0;
        this.target = adController;
    }

    /**
     * Kind 1 routes the click to the activity's back handling.
     */
    public MenuClickListener(StretchActivity stretchActivity) {
        this.kind = 1;
        this.target = stretchActivity;
    }

    public MenuClickListener(CloneImageActivity cloneImageActivity) {
        this.kind = 2;
        this.target = cloneImageActivity;
    }

    public MenuClickListener(BorderFragment borderFragment) {
        this.kind = 7;
        this.target = borderFragment;
    }

    public MenuClickListener(DrawImageFragment drawImageFragment) {
        this.kind = 10;
        this.target = drawImageFragment;
    }

    public MenuClickListener(CropActivity cropActivity) {
        this.kind = 12;
        this.target = cropActivity;
    }

    public MenuClickListener(TextInputFragment textInputFragment) {
        this.kind = 3;
        this.target = textInputFragment;
    }

    public MenuClickListener(MenuAdapter.EditHolder holder) {
        this.kind = 4;
        this.target = holder;
    }

    public MenuClickListener(TextDrawFragment textDrawFragment) {
        this.kind = 5;
        this.target = textDrawFragment;
    }

    public MenuClickListener(ColorCalloutAdapter.ColorViewHolder holder) {
        this.kind = 6;
        this.target = holder;
    }

    public MenuClickListener(ColorPickerAdapter.ColorViewHolder holder) {
        this.kind = 8;
        this.target = holder;
    }

    /**
     * Kind 9 applies to album share rows.
     */
    public MenuClickListener(AlbumAdapter.ShareHolder shareHolder) {
        this.kind = 9;
        this.target = shareHolder;
    }

    public MenuClickListener(FilterAdapter.FilterViewHolder holder) {
        this.kind = 11;
        this.target = holder;
    }
}
