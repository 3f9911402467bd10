/*
 * Click listener for the draw fragment's shape controls; which constructor was used fixes its
 * behavior. Mode 0 opens the fragment's color picker with a ColorPickListener bound to the button,
 * radio button and preview. Mode 1 unchecks the other radio button, rebuilds the preview bitmap
 * from the stroke button's checked state, and passes that same state to the brush view.
 */
package app.model;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

public final class FragmentActionClickListener implements View.OnClickListener {
    // 0: pick a color for the button, 1: toggle the stroke option
    public final int mode;
    /**
     * Holds the ImageButton in mode 0 and the stroke RadioButton in mode 1. onClick casts it
     * according to mode, so the field and the mode must stay paired.
     */
    public final Object view;
    public final DrawImageFragment fragment;
    public final ImageView preview;
    public final RadioButton radioButton;

    public FragmentActionClickListener(DrawImageFragment drawImageFragment, ImageButton imageButton, RadioButton radioButton2, ImageView imageView) {
        this.mode = 0;
        this.fragment = drawImageFragment;
        this.view = imageButton;
        this.radioButton = radioButton2;
        this.preview = imageView;
    }

    public FragmentActionClickListener(DrawImageFragment drawImageFragment, RadioButton radioButton2, RadioButton radioButton3, ImageView imageView) {
        this.mode = 1;
        this.fragment = drawImageFragment;
        this.radioButton = radioButton2;
        this.view = radioButton3;
        this.preview = imageView;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (mode) {
            case 0: {
                ImageButton button = (ImageButton) this.view;
                fragment.showColorPicker(new ColorPickListener(fragment, button, radioButton, preview));
                return;
            }
            default: {
                RadioButton strokeButton = (RadioButton) this.view;
                radioButton.setChecked(false);
                // currentTool must be a valid index into shapeNames, or get throws here.
                preview.setImageBitmap(fragment.applyAlpha(
                        fragment.previewBitmap = fragment.loadShapeBitmap(fragment.shapeNames.get(fragment.currentTool), strokeButton.isChecked(), fragment.brushView.getColorShape()),
                        fragment.brushView.getOpacityShape()));
                // The brush view receives the same stroke flag that built the preview, so drawing
                // matches what the preview shows.
                fragment.brushView.setIsStrokeShape(strokeButton.isChecked());
            }
        }
    }

}
