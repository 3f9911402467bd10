/*
 * Click listener that unchecks the radio button, then rebuilds the fragment's shape preview for
 * the current tool. The rebuild reads that now-unchecked state along with the brush view's color
 * and opacity, and the brush view's stroke shape is set to match.
 */
package app.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

public final class StrokeToggleClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton radioButton;
    public final ImageView preview;

    public StrokeToggleClickListener(DrawImageFragment drawImageFragment, RadioButton radioButton2, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.radioButton = radioButton2;
        this.preview = imageView;
    }

    @Override
    public final void onClick(View view) {
        radioButton.setChecked(false);
        preview.setImageBitmap(fragment.applyAlpha(
                fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeNames.get(fragment.currentTool), radioButton.isChecked(), fragment.brushView.getColorShape()),
                fragment.brushView.getOpacityShape()));
        // The same checked state feeds both the preview and the brush view, so the two agree.
        fragment.brushView.setIsStrokeShape(radioButton.isChecked());
    }
}
