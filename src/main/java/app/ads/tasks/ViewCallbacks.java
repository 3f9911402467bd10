/*
 * Routes close, shadow-color, dialog-color and crop callbacks to one stored target, with no tag
 * recording its type. Each method casts target to the single type it needs, so an instance must
 * get only the callbacks that fit the object passed to its constructor, or the cast throws.
 */
package app.ads.tasks;

import android.content.DialogInterface;
import android.graphics.Color;

import com.mopub.common.CloseableLayout;
import com.mopub.mobileads.FullscreenAdController;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.StickerFragment;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.TextFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivity;

import app.blend.ColorCalloutAdapter;
import app.perspective.StickerView;
import cropping.CropPanel;
import app.colorpicker.ColorSelectListener;

public final class ViewCallbacks implements CloseableLayout.OnCloseListener, StickerView.ActionListener,
        ColorCalloutAdapter.OnColorSelectListener, ColorSelectListener,
        CropPanel.Listener {
    public final Object target;

    public ViewCallbacks(FullscreenAdController obj) {
        this.target = obj;
    }

    public ViewCallbacks(StickerFragment obj) {
        this.target = obj;
    }

    public ViewCallbacks(TextFragment obj) {
        this.target = obj;
    }

    public ViewCallbacks(CalloutDetailsFragment obj) {
        this.target = obj;
    }

    public ViewCallbacks(CropActivity obj) {
        this.target = obj;
    }

    @Override
    public void onColorSelected(int position, String color) {
        TextFragment frag = (TextFragment) this.target;
        if (frag.selectedText.getTextData() == null) {
            return;
        }

        // Unlike the stroke and fill handlers, "none" here sets the shadow to fully transparent
        // (0), not white.
        if (color.equals("none")) {
            frag.selectedText.getTextData().shadowColor = Color.TRANSPARENT;
        } else {
            frag. selectedText.getTextData().shadowColor = Color.parseColor(color);
        }
        frag.selectedText.invalidate();
        ColorCalloutAdapter adapter = frag.shadowColorAdapter;
        // The previous index is saved before the new one is set, so both rows redraw: moving from
        // 0 to 6 notifies rows 6 and 0.
        adapter.previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(adapter.previousIndex);
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int which, Integer[] items) {
        CalloutDetailsFragment frag =   (CalloutDetailsFragment) this.target;

        // Without a current callout the picked color is dropped.
        if (frag.currentCallout == null) {
            return;
        }

        // The dialog's which value is used as the color int itself: colorTarget 4 sets the fill, 3
        // sets the text color, and any other value does nothing. Unlike the string-based handler,
        // this one updates no adapter selection.
        if (frag.colorTarget == 4) {
            frag.currentCallout.setColorFill(which);
        } else if (frag.colorTarget== 3) {
            frag.currentCallout.getAutoResizeTextView().setTextColor(which);
            frag.currentCallout.getAutoResizeTextView().invalidate();
            frag.currentCallout.invalidate();
        }
    }

    public void invokeCrop() {
        CropActivity act = (CropActivity) this.target;
        act.animateToWrapScale();
    }

    @Override
    public void onClose() {
        FullscreenAdController obj = (FullscreenAdController) this.target;

        // The controller is destroyed before finish is called.
        obj.destroy();
        obj.a.finish();
    }
}
