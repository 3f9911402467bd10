/*
 * Dispatches touch-up, stroke-color and close callbacks to one stored target, tagged with an int
 * kind by its constructor. Only onClose reads kind; onTouchUp and onColorSelected cast target
 * straight to their own types, so an instance must get only the callbacks that match what it was
 * built with. onClose finishes the screen behind the target, with kinds 0, 1 and 2 named
 * explicitly and the rest handled by the default branch.
 */
package app.ads.tasks;

import android.graphics.Color;

import com.mopub.common.CloseableLayout;
import com.mopub.mobileads.FullscreenAdController;
import com.bramerel.frame.collageFunction.textsticker.BaseData;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.base.VelneViaActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;

import app.ads.callbacks.AdCloseListener;
import app.blend.ColorCalloutAdapter;
import app.decor.DecorateView;
import app.editor.VelneViaController;
import app.filter.listeners.FrameHierarchyListener;
import app.filter3.HeightAdjustTool;

public final class TypedCallbacks implements CloseableLayout.OnCloseListener, AdCloseListener,
        ColorCalloutAdapter.OnColorSelectListener, DecorateView.TouchUpListener {
    public final Object target;
    // Selects which kind of target the shared callbacks act on.
    public final int kind;

    public TypedCallbacks(FrameHierarchyListener target) {
        this.kind = 5;
        this.target = target;
    }

    public TypedCallbacks(FullscreenAdController target) {
        this.kind = 0;
        this.target = target;
    }

    public TypedCallbacks(VelneViaActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public TypedCallbacks(TextFragment target) {
        this.kind = 3;
        this.target = target;
    }

    public TypedCallbacks(VelneViaController target) {
        this.kind = 1;
        this.target = target;
    }

    public TypedCallbacks(HeightAdjustTool target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public void onTouchUp(BaseData baseData) {
        FrameHierarchyListener obj = (FrameHierarchyListener) target;
        // When a touch ends, the fragment's transform matrix is rebuilt and pushed into the
        // touched data, so the data takes the matrix as it stands at release.
        baseData.update(obj.fragment.buildTransformMatrix());
    }

    @Override
    public void onColorSelected(int position, String color) {
        TextFragment obj = (TextFragment) target;
        // Without selected text data nothing changes, not even the color highlight.
        if (obj.selectedText.getTextData() == null) {
            return;
        }
        if (color.equals("none")) {
            // For "none" the stroke color becomes -1, opaque white as an ARGB int; any other
            // string must parse through Color.parseColor, which throws on bad input.
            obj. selectedText.getTextData().strokeColor = -1;
        } else {
            obj.selectedText.getTextData().strokeColor = Color.parseColor(color);
        }
        obj.selectedText.invalidate();
        ColorCalloutAdapter adapter = obj.strokeColorAdapter;
        // The old index is saved before the new one is stored: moving from 1 to 3 redraws rows 3
        // and 1.
        adapter.previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(adapter.previousIndex);
    }

    @Override
    public void onClose() {
        switch (kind) {
            case 0: {
                FullscreenAdController controller = (FullscreenAdController) target;
                // destroy runs before finish is called.
                controller.destroy();
                controller.a.finish();
                break;
            }
            case 1: {
                VelneViaController controller = (VelneViaController) target;
                controller.activity.finish();
                break;
            }
            case 2: {
                VelneViaActivity velneViaActivity = (VelneViaActivity) target;
                velneViaActivity.finish();
                break;
            }
            default: {
                // The default branch casts to HeightAdjustTool, the target type of kind 4, and
                // finishes its activity.
                HeightAdjustTool heightAdjustTool = (HeightAdjustTool) target;
                heightAdjustTool.activity.finish();
            }
        }
    }
}
