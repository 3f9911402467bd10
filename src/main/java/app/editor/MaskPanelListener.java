/*
 * Reacts to a change of item in the mask panel: item 0 hides the opacity and hue controls and
 * resets the mask, and any other item shows them and redraws the preview.
 */
package app.editor;

import android.graphics.Bitmap;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.MaskFragment;

import app.gallery2.FilterAdapter;

public class MaskPanelListener implements FilterAdapter.FilterChangeListener {
    public final MaskFragment fragment;
    public MaskPanelListener(MaskFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void change(int position) {
        fragment.opacityView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        fragment.hueView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The footer toggles: when hidden it is shown only for a non-zero item, and when visible
        // any change hides it, so picking item 3 twice shows it and then hides it.
        if (fragment.supportFooter.getVisibility() == View.GONE) {
            fragment.supportFooter.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        } else {
            fragment.supportFooter.setVisibility(View.GONE);
        }
        if(position == 0) {
            // Resetting makes maskBitmap a new mutable ARGB_8888 copy of sourceBitmap, replacing
            // the previous mask.
            fragment.maskBitmap = fragment.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }else {
            fragment.refreshPreview();
        }
    }
}
