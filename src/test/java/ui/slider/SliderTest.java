/*
 * Drives the colour-picker sliders with synthetic touches on a view laid out 300 by 60 px, and
 * checks what reaches the ColorPicker and the value listener. Touch positions are computed from
 * the slider's own padding and bar bitmap, so the tests do not hard-code the handler radius. Each
 * test lays the slider out before touching, except the one checking that a touch before layout is
 * ignored.
 */
package ui.slider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import colorpicker.ColorPicker;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays the slider out 300 px wide; its handler radius is the bar's padding on each side. */
    private static void layOut(SliderView slider) {
        slider.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 300, 60);
    }

    private static void touch(View view, int action, float x) {
        // Every touch is at y 30, the vertical middle of the 60 px slider.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 30, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** x at the given fraction of the bar. */
    private static float along(SliderView slider, float fraction) {
        // For a fraction of 0.5 this is the padding plus half the bar width, which is the bar's
        // midpoint.
        return slider.padding + fraction * slider.barBitmap.getWidth();
    }

    @Test
    public void alphaSliderSetsThePickersAlphaFromThePosition() {
        ColorPicker picker = new ColorPicker(context);
        picker.setInitialColor(0xFF2196F3);
        AlphaSlider slider = new AlphaSlider(context);
        slider.setColorPicker(picker);
        slider.setColor(0xFF2196F3);
        layOut(slider);
        assertEquals(300 - 2 * slider.handlerRadius, slider.barBitmap.getWidth());

        touch(slider, MotionEvent.ACTION_DOWN, along(slider, 0.5f));
        assertEquals(0.5f, slider.fraction, 1e-4f);
        // Alpha 0.5 times 255 is 127.5, which ColorPicker.setAlphaValue rounds to 128.
        assertEquals(128, Color.alpha(picker.getSelectedColor()));
        // Only the alpha byte changes, and the RGB part of the initial colour is kept.
        assertEquals(0x2196F3, picker.getSelectedColor() & 0xFFFFFF);

        // past either end of the bar the value stops at 0 or 1
        touch(slider, MotionEvent.ACTION_MOVE, -40);
        assertEquals(0, Color.alpha(picker.getSelectedColor()));
        touch(slider, MotionEvent.ACTION_MOVE, 400);
        assertEquals(255, Color.alpha(picker.getSelectedColor()));
    }

    @Test
    public void brightnessSliderSetsThePickersValueFromThePosition() {
        ColorPicker picker = new ColorPicker(context);
        picker.setInitialColor(Color.RED);
        BrightnessSlider slider = new BrightnessSlider(context);
        slider.setColorPicker(picker);
        slider.setColor(Color.RED);
        layOut(slider);
        // Pure red has an HSV value of 1, so after setColor the fraction sits at the right end of
        // the bar.
        assertEquals(1f, slider.fraction, 0f);

        touch(slider, MotionEvent.ACTION_DOWN, along(slider, 0.25f));
        float[] hsv = new float[3];
        Color.colorToHSV(picker.getSelectedColor(), hsv);
        assertEquals(0.25f, hsv[2], 0.01f);
        // setLightness replaces only the HSV value, so red's hue of 0 and saturation of 1 are
        // kept.
        assertEquals(0f, hsv[0], 0.5f);
        assertEquals(1f, hsv[1], 0.01f);
    }

    @Test
    public void listenerHearsOnlyTheReleasedValue() {
        AlphaSlider slider = new AlphaSlider(context);
        List<Float> heard = new ArrayList<>();
        slider.setOnValueChangedListener(heard::add);
        layOut(slider);

        touch(slider, MotionEvent.ACTION_DOWN, along(slider, 0.2f));
        touch(slider, MotionEvent.ACTION_MOVE, along(slider, 0.75f));
        // Down and move update the slider but call no listener.
        assertEquals(0, heard.size());
        touch(slider, MotionEvent.ACTION_UP, along(slider, 0.9f));
        assertEquals(1, heard.size());
        // The value heard is the 0.75 from the last move, not the 0.9 where the finger lifted.
        assertEquals(0.75f, heard.get(0), 1e-4f);
    }

    @Test
    public void touchBeforeLayoutChangesNothing() {
        ColorPicker picker = new ColorPicker(context);
        picker.setInitialColor(Color.BLUE);
        AlphaSlider slider = new AlphaSlider(context);
        slider.setColorPicker(picker);
        touch(slider, MotionEvent.ACTION_DOWN, 10);
        // Without a layout pass the touch is ignored: the fraction keeps its initial 1 and the
        // picker keeps blue.
        assertEquals(1f, slider.fraction, 0f);
        assertEquals(Color.BLUE, picker.getSelectedColor());
    }
}
