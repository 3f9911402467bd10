/*
 * Click handler for the stroke option in the drawing fragment. It checks its own radio and
 * unchecks the other, then reloads the current tool's shape bitmap. The stroke flag comes from the
 * other radio. The preview shows the result with the brush opacity, and the brush gets that same
 * flag.
 */
package app.model;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.util.Objects;

public final class StrokeOptionListener
implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton selectedRadio;  // selected radio
    public final RadioButton otherRadio;  // other radio
    public final ImageView preview;    // preview ImageView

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
        Bitmap loaded = drawImageFragment.loadShapeBitmap(
                drawImageFragment.shapeNames.get(drawImageFragment.currentTool),
                other.isChecked(),
                drawImageFragment.brushView.getColorShape());
        drawImageFragment.previewBitmap = loaded;
        imageView.setImageBitmap(
                drawImageFragment.applyAlpha(drawImageFragment.previewBitmap, drawImageFragment.brushView.getOpacityShape()));
        drawImageFragment.brushView.setIsStrokeShape(other.isChecked());
    }

    public StrokeOptionListener(DrawImageFragment drawImageFragment, RadioButton selected, RadioButton other, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.selectedRadio = selected;
        this.otherRadio = other;
        this.preview = imageView;
    }
}
