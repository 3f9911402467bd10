/*
 * Applies the colour confirmed in the inner border picker to the border view and redraws it.
 */
package app.gallery;

import android.content.DialogInterface;

import app.colorpicker.ColorSelectListener;

import com.drarerix.live.filter.cat.face.inter.check.custom.BorderFragment;

/**
 * The inner border picker's OK: keeps the chosen colour.
 */
public class BorderPositiveListener2 implements ColorSelectListener {
    public final BorderFragment fragment;

    public BorderPositiveListener2(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        // Only selectedColor is used; dialog and allColors are ignored, and invalidate makes the
        // new inner colour show.
        fragment.borderView.innerColor = selectedColor;
        fragment.borderView.invalidate();
    }
}
