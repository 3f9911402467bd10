// Replacement for the colour-picker dialog library: the listener its positive button calls with the chosen colour.
package app.colorpicker;

import android.content.DialogInterface;

public interface ColorSelectListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
