// Replacement for the colour-picker dialog library: builds an AlertDialog around a ColorPicker palette view.
package app.ui.picker;

import android.app.AlertDialog;
import android.content.Context;

import colorpicker.ColorPicker;

public class ColorPickerBuilder {
    // Callers set the title and the buttons on it directly.
    public final AlertDialog.Builder dialogBuilder;
    public final ColorPicker pickerView;

    public ColorPickerBuilder(Context context) {
        dialogBuilder = new AlertDialog.Builder(context);
        pickerView = new ColorPicker(context);
    }

    public void setInitialColor(int color) {
        pickerView.setInitialColor(color);
    }

    public void setWheelType(int wheelType) {
        pickerView.setWheelType(wheelType);
    }

    public AlertDialog build() {
        dialogBuilder.setView(pickerView);
        return dialogBuilder.create();
    }
}
