/*
 * Handles a colour pick in the drawing fragment. It paints the colour button, sets the brush's
 * shape colour and re-tints the fragment's preview bitmap. The preview view then shows that bitmap
 * with the brush's current opacity applied.
 */
package app.model;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.DrawImageFragment;

import java.util.Objects;

public final class ColorPickListener
implements DrawImageFragment.ColorListener {
    public final DrawImageFragment fragment;
    public final ImageButton colorButton;
    public final RadioButton strokeRadio;
    public final ImageView preview;

    /**
     * The tinted bitmap is stored back into previewBitmap before applyAlpha reads it, so the
     * preview shows the new colour and later tints start from it.
     */
    @Override
    public final void onColorChanged(int color) {
        DrawImageFragment drawImageFragment = this.fragment;
        ImageButton imageButton = this.colorButton;
        RadioButton radioButton = this.strokeRadio;
        ImageView imageView = this.preview;
        int offset = DrawImageFragment.INITIAL_OFFSET;
        Objects.requireNonNull(drawImageFragment);
        imageButton.setBackgroundColor(color);
        drawImageFragment.brushView.setColorShape(color);
        Bitmap bitmap = drawImageFragment.previewBitmap;
        radioButton.isChecked();
        Bitmap tinted = drawImageFragment.tintBitmap(bitmap, color);
        drawImageFragment.previewBitmap = tinted;
        imageView.setImageBitmap(
                drawImageFragment.applyAlpha(drawImageFragment.previewBitmap, drawImageFragment.brushView.getOpacityShape()));
    }

    public ColorPickListener(DrawImageFragment drawImageFragment, ImageButton imageButton, RadioButton radioButton, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.colorButton = imageButton;
        this.strokeRadio = radioButton;
        this.preview = imageView;
    }
}
