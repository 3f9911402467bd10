// Replacement for the colour-picker dialog library: the positive-button handler that hands the chosen colour on.
package app.ui.picker;

import android.content.DialogInterface;

import app.colorpicker.ColorSelectListener;

public class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerBuilder builder;
    public final ColorSelectListener listener;

    public ColorPickerClickListener(ColorPickerBuilder builder, ColorSelectListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onColorSelected(dialog, builder.pickerView.getSelectedColor(), builder.pickerView.getAllColors());
    }
}
