/*
 * Click handler for the shape option in the drawing fragment. It checks its own radio and unchecks
 * the other, then reloads the current tool's shape bitmap. The stroke flag for that bitmap comes
 * from its own radio. The preview shows the result with the brush opacity, and the brush gets the
 * same stroke flag.
 */
package app.model;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.util.Objects;

public final class ShapeOptionListener
implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton selectedRadio;
    public final RadioButton otherRadio;
    public final ImageView preview;

    @Override
    public final void onClick(View view) {
        DrawImageFragment drawImageFragment = this.fragment;
        RadioButton selected = this.selectedRadio;
        RadioButton other = this.otherRadio;
        ImageView imageView = this.preview;
        int offset = DrawImageFragment.INITIAL_OFFSET;
        Objects.requireNonNull(drawImageFragment);
        selected.setChecked(true);
        other.setChecked(false);
        // The selected radio was just checked, so this flag is true here.
        Bitmap loaded = drawImageFragment.loadShapeBitmap(
                drawImageFragment.shapeNames.get(drawImageFragment.currentTool),
                selected.isChecked(),
                drawImageFragment.brushView.getColorShape());
        drawImageFragment.previewBitmap = loaded;
        imageView.setImageBitmap(
                drawImageFragment.applyAlpha(drawImageFragment.previewBitmap, drawImageFragment.brushView.getOpacityShape()));
        // The brush receives the same flag as the preview bitmap, so the drawn shape matches what
        // the preview shows.
        drawImageFragment.brushView.setIsStrokeShape(selected.isChecked());
    }

    public ShapeOptionListener(DrawImageFragment drawImageFragment, RadioButton selected, RadioButton other, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.selectedRadio = selected;
        this.otherRadio = other;
        this.preview = imageView;
    }
}
