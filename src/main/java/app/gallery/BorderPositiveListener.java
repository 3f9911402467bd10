/*
 * Applies the colour confirmed in the outer border picker to the border view and redraws it.
 */
package app.gallery;

import android.content.DialogInterface;

import app.colorpicker.ColorSelectListener;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * The outer border picker's OK: keeps the chosen colour.
 */
public class BorderPositiveListener implements ColorSelectListener {
    public final BorderFragment fragment;

    public BorderPositiveListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Only selectedColor is used; dialog and allColors are ignored, and invalidate makes the
        // new outer colour show.
        fragment.borderView.outerColor = selectedColor;
        fragment.borderView.invalidate();
    }
}
