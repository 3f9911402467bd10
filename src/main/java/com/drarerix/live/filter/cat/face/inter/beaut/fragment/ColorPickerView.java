/*
 * Combines a hue strip, an alpha strip and a selection view inflated from one layout, and
 * registers itself as the listener of all three. notifyListener merges the selection view's RGB
 * channels with the alpha view's alpha into one ARGB color and writes it straight into the
 * listener, which it casts to ColorPanel, so any listener set here must be a ColorPanel.
 * setSelectedColor pushes a color back into the three views.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.inter.check.custom.AlphaView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.listener.HueView;

import app.editor2.ColorPanel;

import sweet.snap.face.camera.art.R;

public class ColorPickerView extends LinearLayout implements HueView.HueChangeListener, AlphaView.AlphaChangeListener, SelectView.SelectListener {

    @NonNull
    public final HueView hueView;
    @NonNull
    public final AlphaView alphaView;
    @NonNull
    public final SelectView selectView;
    /**
     * Null until setListener is called; while null, notifyListener does nothing.
     */
    public ColorChangeListener listener;

    public ColorPickerView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        inflate(context, R.layout.im_widget_color_picker, this);
        hueView = findViewById(R.id.color_picker_hue);
        alphaView = findViewById(R.id.color_picker_alpha);
        selectView = findViewById(R.id.color_picker_select);
        hueView.setListener(this);
        alphaView.setListener(this);
        selectView.setListener(this);
    }

    public final void notifyListener() {
        if (listener != null) {
            int color = selectView.getColorSelection();
            int alpha = alphaView.getAlphaSelection();
            // Keeps the RGB of the selection and replaces its alpha, e.g. color 0xFF336699 with
            // alpha 128 becomes 0x80336699.
            color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
            ColorPanel panel = (ColorPanel) listener;
            panel.colorTarget.applyColor(color);
            panel.selectedColor = color;
        }
    }

    /**
     * Sets a listener that will be called when the selected color is changed.
     */
    public void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueView.setHueSelection(hsv[0]);
        selectView.setColor(color);
        alphaView.setColor(color);
        // Alpha is reset to fully opaque (255) no matter what alpha the given color had.
        alphaView.updateAlpha(255, false);
    }

    /**
     * Declares no methods; colors are delivered by casting the listener to ColorPanel in
     * notifyListener.
     */
    public interface ColorChangeListener {

    }
}
