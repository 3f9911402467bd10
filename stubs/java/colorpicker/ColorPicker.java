// Replacement for the colour-picker dialog library: the picker view, a grid of colour swatches (the caller's
// initial colour, then a fixed palette); tapping one selects it and tells every listener in colorChangedListeners.
package colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.color.ColorSelectCallback;

public class ColorPicker extends LinearLayout {
    private static final int[] PALETTE = {
            0xFFFFFFFF, 0xFFBDBDBD, 0xFF757575, 0xFF424242, 0xFF000000, 0xFF795548,
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3,
            0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFFB71C1C, 0xFF1A237E,
    };

    public final List<ColorSelectCallback> colorChangedListeners = new ArrayList<>();
    // Swatches per row.
    private int density = 6;
    // 1 draws round swatches, any other value square ones.
    private int wheelType;
    private int initialColor = Color.WHITE;
    private int selectedColor = Color.WHITE;
    private final List<Integer> colors = new ArrayList<>();
    private final List<View> swatches = new ArrayList<>();

    public ColorPicker(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        fillSwatches();
    }

    public void setDensity(int density) {
        this.density = Math.max(1, density);
        fillSwatches();
    }

    public void setWheelType(int wheelType) {
        this.wheelType = wheelType;
        fillSwatches();
    }

    public void setInitialColor(int color) {
        initialColor = color;
        selectedColor = color;
        fillSwatches();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors.toArray(new Integer[0]);
    }

    private void setSelectedColor(int color) {
        selectedColor = color;
        for (int i = 0; i < swatches.size(); i++) {
            swatches.get(i).setBackground(swatchDrawable(colors.get(i)));
        }
        for (ColorSelectCallback listener : colorChangedListeners) {
            listener.onColorSelected(color);
        }
    }

    // Called by the alpha slider with the alpha on a 0..1 scale.
    public void setAlphaValue(float alpha) {
        setSelectedColor(Color.argb(Math.round(alpha * 255), Color.red(selectedColor),
                Color.green(selectedColor), Color.blue(selectedColor)));
    }

    // Called by the brightness slider with the HSV value on a 0..1 scale.
    public void setLightness(float lightness) {
        float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);
        hsv[2] = lightness;
        setSelectedColor(Color.HSVToColor(Color.alpha(selectedColor), hsv));
    }

    // The initial colour comes first; palette colours equal to it are not repeated.
    private void fillSwatches() {
        removeAllViews();
        colors.clear();
        swatches.clear();
        colors.add(initialColor);
        for (int color : PALETTE) {
            if (color != initialColor) {
                colors.add(color);
            }
        }
        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % density == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int color = colors.get(i);
            View swatch = new View(getContext());
            swatch.setBackground(swatchDrawable(color));
            swatch.setOnClickListener(v -> setSelectedColor(color));
            LayoutParams params = new LayoutParams(0, dp(32), 1f);
            params.setMargins(dp(2), dp(2), dp(2), dp(2));
            row.addView(swatch, params);
            swatches.add(swatch);
        }
        // Blank cells keep the last row's swatches as wide as the others.
        for (int i = colors.size(); i % density != 0; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, dp(32), 1f));
        }
    }

    // The selected colour gets a thick outline.
    private GradientDrawable swatchDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(wheelType == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setStroke(color == selectedColor ? dp(3) : dp(1), Color.DKGRAY);
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
