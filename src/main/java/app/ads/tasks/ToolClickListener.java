/*
 * Dispatches clicks from many screens through one View.OnClickListener. Each constructor stores a
 * target and a kind code chosen by its parameter type, and onClick switches on that code and casts
 * target back before acting. Kinds 0 to 11 have their own cases; kind 12, set by the
 * HomePagerPresenter constructor, reaches the default branch, which shows a dialog offering more
 * apps through AlertDialogs. The other actions include aspect-ratio, colour, effect and frame
 * selection, queuing the stretch result, closing the clone screen with a fade, switching the
 * blender to its eraser, a brush colour picker, a storage permission request from the home pager,
 * brush undo, and a 90-degree crop turn.
 */
package app.ads.tasks;

import android.view.View;

import com.mopub.mobileads.FullscreenAdController;
import com.bramerel.editor.features.picphoto.view.ImageHandleGLSurfaceView;
import com.drarerix.live.filter.cat.face.inter.beaut.StretchActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CloneImageActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StartHomeActivity;
import com.drarerix.live.filter.cat.face.inter.check.ads.BrushFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import app.crop.AlertDialogs;
import app.blend.BlenderFragment;
import app.blend.ColorCalloutAdapter;
import app.brush.BrushView;
import app.editor.DialogClickHandler2;
import app.editor.TintUtils;
import app.editor.ui2.ChoiceClickListener;
import app.editor.ui2.ChoiceValueListener;
import app.editor.ui2.ImageHomeFragment;
import app.filter.ActionListener;
import app.filter.ItemAdapter;
import app.filter.StretchDrawTask;
import app.filter3.BottomEffectAdapter;
import app.gallery2.FrameAdapter;
import app.ui.picker.ColorPickerBuilder;
import app.ui.picker.ColorPickerClickListener;
import org.wysaid.view.ResultBitmapQuery;
import photo.editor.AspectPresetListener;
import photo.editor.HomePagerPresenter;

import sweet.snap.face.camera.art.R;

public final class ToolClickListener implements View.OnClickListener {

    /**
     * Final and set only by the constructors, so each listener always runs the same branch. Any
     * value without a case reaches the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast in onClick according to kind. The constructors only create matching
     * pairs.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FullscreenAdController fullscreenAdController = (FullscreenAdController) this.target;
                fullscreenAdController.b(fullscreenAdController.a, fullscreenAdController.d);
                return;
            }
            case 1: {
                ItemAdapter.RatioViewHolder holder = (ItemAdapter.RatioViewHolder) this.target;
                // The listener reached through getOuter() must be an AspectPresetListener, because
                // it is cast before onRatioSelected receives the clicked position.
                ItemAdapter.RatioSelectListener ratioSelectListener = holder.getOuter().listener;
                int adapterPosition = holder.getAdapterPosition();
                ((AspectPresetListener) ratioSelectListener).onRatioSelected(adapterPosition);
                return;
            }
            case 2: {
                StretchActivity stretchActivity = (StretchActivity) this.target;
                // The apply button is hidden and progress shown before the work is queued, so it
                // cannot be pressed again meanwhile. The surface view's queueEvent receives a
                // ResultBitmapQuery with a StretchDrawTask built around this activity.
                stretchActivity.applyButton.setVisibility(View.INVISIBLE);
                stretchActivity.progressView.setVisibility(View.VISIBLE);
                ImageHandleGLSurfaceView glSurfaceView = stretchActivity.glSurfaceView;
                glSurfaceView.queueEvent(new ResultBitmapQuery(glSurfaceView, new StretchDrawTask(stretchActivity)));
                return;
            }
            case 3: {
                CloneImageActivity cloneImageActivity = (CloneImageActivity) this.target;
                int initialValue = CloneImageActivity.INITIAL_VALUE;
                cloneImageActivity.finish();
                // Called right after finish, so the fade_in and fade_out animations apply to this
                // exit.
                cloneImageActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
            case 4: {
                BlenderFragment blenderFragment = (BlenderFragment) this.target;
                int defaultIndex = BlenderFragment.DEFAULT_INDEX;
                // The reset runs before the eraser's icon gets the selected tint and its text gets
                // selected_main, so the reset does not undo them.
                blenderFragment.resetToolColors();
                TintUtils.applySelectedTint(blenderFragment.getActivity(), blenderFragment.eraserCutIcon);
                blenderFragment.eraserText.setTextColor(blenderFragment.getActivity().getResources().getColor(R.color.selected_main));
                // Sticker mode 2 is set only when an eraser sticker exists. Without one, only the
                // tool's colours change.
                if (blenderFragment.eraserSticker != null) {
                    blenderFragment.eraserSticker.setMode(2);
                    return;
                }
                return;
            }
            case 5: {
                ColorCalloutAdapter.ColorViewHolder holder2 = (ColorCalloutAdapter.ColorViewHolder) this.target;
                ColorCalloutAdapter.OnColorSelectListener colorSelectListener = holder2.adapter.selectListener;
                // The same adapter position is the first argument and also the index into colors,
                // whose value field is the second argument.
                int adapterPosition2 = holder2.getAdapterPosition();
                colorSelectListener.onColorSelected(adapterPosition2, holder2.adapter.colors.get(holder2.getAdapterPosition()).value);
                return;
            }
            case 6: {
                BrushFragment brushFragment = (BrushFragment) this.target;
                int defaultSize = BrushFragment.INITIAL_INDEX;
                // Built like the holder picker in MenuClickListener kind 8, with start colour -1
                // (0xFFFFFFFF, white), wheel type 1 and density 12. Here
                // ChoiceValueListener.BRUSH_VALUE also receives colour changes, OK wraps an
                // ActionListener around the brush fragment, and Cancel uses
                // ChoiceClickListener.BRUSH_CLICK.
                ColorPickerBuilder colorPickerBuilder = new ColorPickerBuilder(brushFragment.getContext());
                colorPickerBuilder.dialogBuilder.setTitle("Color Picker");
                colorPickerBuilder.setInitialColor(-1);
                colorPickerBuilder.setWheelType(1);
                colorPickerBuilder.pickerView.setDensity(12);
                colorPickerBuilder.pickerView.colorChangedListeners.add(ChoiceValueListener.BRUSH_VALUE);
                ColorPickerClickListener colorPickerClickListener = new ColorPickerClickListener(colorPickerBuilder, new ActionListener(brushFragment));
                colorPickerBuilder.dialogBuilder.setPositiveButton("OK", colorPickerClickListener);
                colorPickerBuilder.dialogBuilder.setNegativeButton("Cancel", ChoiceClickListener.BRUSH_CLICK);
                colorPickerBuilder.build().show();
                return;
            }
            case 7: {
                // The fragment's listener is cast directly, so it must be the HomePagerPresenter.
                HomePagerPresenter homePagerPresenter = (HomePagerPresenter) ((ImageHomeFragment) this.target).listener;
                StartHomeActivity startHomeActivity = homePagerPresenter.activity;
                int currentItem = homePagerPresenter.viewPager.getCurrentItem();
                // Only pages 0 to 4 of the pager lead to checkStoragePermission with request code
                // 102. On page 5 or any later page, the click does nothing.
                if (currentItem == 0 || currentItem == 1 || currentItem == 2 || currentItem == 3 || currentItem == 4) {
                    homePagerPresenter.checkStoragePermission(102, startHomeActivity);
                }
                return;
            }
            case 8: {
                BottomEffectAdapter.EffectViewHolder effectViewHolder = (BottomEffectAdapter.EffectViewHolder) this.target;
                BottomEffectAdapter bottomEffectAdapter = effectViewHolder.adapter;
                // currentIndex is set from the click before the listener sees it. With no
                // listener, only currentIndex changes and no item is refreshed.
                bottomEffectAdapter.currentIndex = effectViewHolder.getAdapterPosition();
                BottomEffectAdapter bottomEffectAdapter2 = effectViewHolder.adapter;
                BottomEffectAdapter.ItemSelectListener itemSelectListener = bottomEffectAdapter2.listener;
                if (!(itemSelectListener == null)) {
                    itemSelectListener.onItemSelected(bottomEffectAdapter2.currentIndex);
                    BottomEffectAdapter bottomEffectAdapter3 = effectViewHolder.adapter;
                    int current = bottomEffectAdapter3.currentIndex;
                    // Example: with 2 selected and a click at 5, item 2 is refreshed, then
                    // selectedIndex becomes 5 and item 5 is refreshed. A negative selectedIndex
                    // skips the first refresh, and a negative current index leaves selectedIndex
                    // unchanged.
                    int selected = bottomEffectAdapter3.selectedIndex;
                    // Refresh the previously selected item and then the new one
                    if (selected >= 0) {
                        bottomEffectAdapter3.notifyItemChanged(selected);
                    }
                    if (current >= 0) {
                        bottomEffectAdapter3.selectedIndex = current;
                        bottomEffectAdapter3.notifyItemChanged(current);
                        return;
                    }
                    return;
                }
                return;
            }
            case 9: {
                BrushView brushView2 = ((DrawImageFragment) this.target).brushView;
                // Undo: drop the last entry, the first one is kept
                int size = brushView2.undoStack.size() - 1;
                if (size != 0) {
                    brushView2.undoStack.remove(size);
                    // The path is reset only when erasing or texting is set. The refresh steps
                    // after it run in every undo.
                    if (brushView2.erasing || brushView2.texting) {
                        brushView2.path.reset();
                    }
                    // These are the same refresh steps, in the same order, as the brush redo in
                    // MenuClickListener kind 10.
                    brushView2.updateUndoVisibility();
                    brushView2.updateRedoVisibility();
                    brushView2.clearPoints();
                    brushView2.restoreLayer();
                    brushView2.invalidate();
                    return;
                }
                return;
            }
            case 10: {
                FrameAdapter.FrameViewHolder frameViewHolder = (FrameAdapter.FrameViewHolder) this.target;
                app.filter3.FrameProvider frameProvider = frameViewHolder.adapter.frameProvider;
                // The clicked position goes straight to the adapter's frameProvider.
                frameProvider.onItemSelected(frameViewHolder.getAdapterPosition());
                return;
            }
            case 11: {
                CropActivity cropActivity = (CropActivity) this.target;
                // Each click adds 90 degrees. The image is then fitted to the crop bounds, the
                // label is set from the new angle and the wrap-scale animation runs, the same
                // steps as the rotation reset in MenuClickListener kind 12.
                cropActivity.cropImageView.postRotate(90.0f);
                cropActivity.cropImageView.setImageToWrapCropBounds(true);
                cropActivity.setDegreeText(cropActivity.cropImageView.getCurrentAngle());
                cropActivity.animateToWrapScale();
                return;
            }
            default: {
                // Reached by kind 12, and by any kind without a case.
                HomePagerPresenter homePagerPresenter2 = (HomePagerPresenter) this.target;
                StartHomeActivity activity = homePagerPresenter2.activity;
                final String content = "Would you like to try more apps?";
                // Receives the activity, the fixed question, a note that the action opens the
                // store, an Ok label, two true flags and a DialogClickHandler2 built around the
                // activity.
                AlertDialogs.showAlertDialog(activity,content,
                        "This action will take you to the google play store", "Ok",true, true, new DialogClickHandler2(activity));
            }
        }
    }

    public ToolClickListener(FullscreenAdController fullscreenAdController) {
        this.kind = 0;
        this.target = fullscreenAdController;
    }

    /**
     * Kind 1 applies to aspect-ratio rows, whose adapter listener must be an AspectPresetListener.
     */
    public ToolClickListener(ItemAdapter.RatioViewHolder adapter2) {
        this.kind = 1;
        this.target = adapter2;
    }

    public ToolClickListener(StretchActivity stretchActivity) {
        this.kind = 2;
        this.target = stretchActivity;
    }

    public ToolClickListener(CloneImageActivity cloneImageActivity) {
        this.kind = 3;
        this.target = cloneImageActivity;
    }

    public ToolClickListener(BlenderFragment blenderFragment) {
        this.kind = 4;
        this.target = blenderFragment;
    }

    public ToolClickListener(ColorCalloutAdapter.ColorViewHolder holder) {
        this.kind = 5;
        this.target = holder;
    }

    public ToolClickListener(BrushFragment brushFragment) {
        this.kind = 6;
        this.target = brushFragment;
    }

    public ToolClickListener(ImageHomeFragment imageHomeFragment) {
        this.kind = 7;
        this.target = imageHomeFragment;
    }

    public ToolClickListener(BottomEffectAdapter.EffectViewHolder holder) {
        this.kind = 8;
        this.target = holder;
    }

    public ToolClickListener(DrawImageFragment drawImageFragment) {
        this.kind = 9;
        this.target = drawImageFragment;
    }

    public ToolClickListener(FrameAdapter.FrameViewHolder holder) {
        this.kind = 10;
        this.target = holder;
    }

    public ToolClickListener(CropActivity cropActivity) {
        this.kind = 11;
        this.target = cropActivity;
    }

    /**
     * Kind 12 has no case of its own and is handled by the default branch.
     */
    public ToolClickListener(HomePagerPresenter homePagerPresenter) {
        this.kind = 12;
        this.target = homePagerPresenter;
    }

}
