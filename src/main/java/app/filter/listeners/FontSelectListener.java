/*
 * Applies a font picked in the list to the selected callout, plays a short two-stage animation and
 * moves the list highlight. onFontSelected sets the adapter's selectedPosition and then calls the
 * adapter's listener with the old and new rows, and onSelectionChanged is that second step,
 * repainting the two rows.
 */
package app.filter.listeners;

import android.animation.ValueAnimator;

import app.editor.AnimatorUpdateDispatcher;
import app.ui.font.FontAdapter;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider.CalloutDetailsFragment;

import java.util.Objects;

import sweet.snap.face.camera.art.R;

public class FontSelectListener implements FontAdapter.FontSelectListener {
    public final CalloutDetailsFragment fragment;

    public FontSelectListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int i) {
        CalloutDetailsFragment call = fragment;
        // With no callout selected nothing happens, and the highlight does not move either.
        if (call.currentCallout != null) {
            call.currentCallout.setTypeface(call.fontAdapter.getTypeface(call.fontNames[i]));
            CalloutDetailsFragment d = fragment;
            Objects.requireNonNull(d);
            // Runs from 0 to 20 over 200 ms, and PulseAnimationListener starts a second 200 ms run
            // when this one ends.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 20.0f);
            ofFloat.setDuration(200L);
            ofFloat.addUpdateListener(new AnimatorUpdateDispatcher(d));
            ofFloat.addListener(new PulseAnimationListener(d));
            ofFloat.start();
            FontAdapter p = fragment.fontAdapter;
            // The old position is read before it is overwritten, so onSelectionChanged can clear the
            // old row and mark the new one.
            int i2 = p.selectedPosition;
            p.selectedPosition = i;
            FontAdapter.FontSelectListener fontSelectListener = p.listener;
            if (fontSelectListener != null) {
                fontSelectListener.onSelectionChanged(i2, i);
            }
        }
    }

    @Override
    public void onSelectionChanged(int i, int i2) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so those
        // rows are skipped here.
        FontAdapter.FontItemHolder fontItemHolder = (FontAdapter.FontItemHolder) fragment.reFont.findViewHolderForAdapterPosition(i);
        if (fontItemHolder != null) {
            // Color 0 is fully transparent, which clears the old row's highlight.
            fontItemHolder.itemLayout.setBackgroundColor(0);
        }
        FontAdapter.FontItemHolder fontItemHolder2 = (FontAdapter.FontItemHolder) fragment.reFont.findViewHolderForAdapterPosition(i2);
        if (fontItemHolder2 != null) {

            fontItemHolder2.itemLayout.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
