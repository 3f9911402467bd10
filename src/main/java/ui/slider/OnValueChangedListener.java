package ui.slider;

/**
 * Hears the fraction a slider is released at, on a 0..1 scale.
 */
public interface OnValueChangedListener {
    void onValueChanged(float value);
}
