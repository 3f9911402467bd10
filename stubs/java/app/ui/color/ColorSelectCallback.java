// Replacement for the colour-picker dialog library: the listener the picker view calls on each colour pick.
package app.ui.color;

public interface ColorSelectCallback {
    void onColorSelected(int color);
}
