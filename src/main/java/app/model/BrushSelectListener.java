/*
 * Reacts to a brush shape being picked from the list. It moves the adapter's highlight to the new
 * position, rebuilds the fragment's shape preview from the chosen shape name, the radio button's
 * checked state and the brush view's color and opacity, and then records the index as the
 * fragment's current tool. Any exception is caught and printed.
 */
package app.model;

import android.widget.ImageView;
import android.widget.RadioButton;

import app.gallery2.CalloutAdapter;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

public final class BrushSelectListener implements app.blend.BrushSelectListener {
    public final DrawImageFragment fragment;
    public final CalloutAdapter adapter;
    public final RadioButton radioButton;
    public final ImageView preview;

    public BrushSelectListener(DrawImageFragment drawImageFragment, CalloutAdapter calloutAdapter, RadioButton radioButton2, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.adapter = calloutAdapter;
        this.radioButton = radioButton2;
        this.preview = imageView;
    }

    @Override
    public final void onBrushSelected(int n) {
        try {
            // The old position is read before it is overwritten, so that row can be redrawn
            // without its highlight.
            int previous = adapter.selectedPosition;
            adapter.selectedPosition = n;
            adapter.notifyItemChanged(previous);
            adapter.notifyItemChanged(adapter.selectedPosition);
            // If n is outside shapeNames, get throws here; the adapter selection has already moved,
            // but currentTool keeps its old value.
            preview.setImageBitmap(fragment.applyAlpha(
                    fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeNames.get(n), radioButton.isChecked(), fragment.brushView.getColorShape()),
                    fragment.brushView.getOpacityShape()));
            fragment.currentTool = n;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
