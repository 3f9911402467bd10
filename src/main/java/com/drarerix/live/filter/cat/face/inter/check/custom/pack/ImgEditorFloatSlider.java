/*
 * Slider widget that maps a float between minValue and maxValue onto the integer progress, 0 to
 * steps, of an inflated SeekBar. Each setter stores its field and calls syncSeekBar, which
 * rebuilds the bar's max and progress. Progress changes flow back through onProgressChanged into
 * value and then to the optional listener. Touches anywhere on the layout are forwarded to the
 * bar.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.pack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import sweet.snap.face.camera.art.R;

import math.scale.RatioMath;

public class ImgEditorFloatSlider extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    public SliderListener listener;
    public float minValue = 0.0f;
    public float maxValue = 1.0f;
    public int steps = 1000;
    public float value = 0.0f;
    @NonNull
    public final SeekBar seekBar;

    public interface SliderListener {
        void onStartTracking(ImgEditorFloatSlider slider);

        void onStopTracking(ImgEditorFloatSlider slider);

        void onValueChanged(ImgEditorFloatSlider slider, float value, boolean fromUser);
    }

    public ImgEditorFloatSlider(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Inflating with this as root attaches the layout to the slider and returns the slider
        // itself, so the seek bar is looked up among its children.
        View inflate = RelativeLayout.inflate(context, R.layout.im_widget_slider, this);
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.seekBarSlider);
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(this);
    }

    public final void syncSeekBar() {
        // Clamping maxValue to the range gives steps whenever max exceeds min, so with the
        // defaults the bar's max is 1000 and a value of 0.4 becomes progress 400.
        this.seekBar.setMax(valueToProgress(this.maxValue, this.minValue, this.maxValue, this.steps));
        this.seekBar.setProgress(valueToProgress(this.value, this.minValue, this.maxValue, this.steps));
    }

    // Maps a value clamped to [min, max] onto the 0..steps progress range.
    public static int valueToProgress(float value, float min, float max, int steps) {
        return Math.round(((Math.min(Math.max(value, min), max) - min) / (max - min)) * steps);
    }

    public float getMax() {
        return this.maxValue;
    }

    public float getMin() {
        return this.minValue;
    }

    public int getSteps() {
        return this.steps;
    }

    public float getValue() {
        return this.value;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float min = this.minValue;
        // The progress is clamped to 0..steps and divided by steps to get a fraction, which is
        // passed to RatioMath together with the range width and minValue.
        float newValue = RatioMath.scaleAndOffset(this.maxValue - min, (float) Math.min(Math.max(progress, 0), this.steps) / this.steps, 1f, min);
        this.value = newValue;
        SliderListener sliderListener = this.listener;
        if (sliderListener != null) {
            sliderListener.onValueChanged(this, newValue, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        SliderListener sliderListener = this.listener;
        if (sliderListener != null) {
            sliderListener.onStartTracking(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SliderListener sliderListener = this.listener;
        if (sliderListener != null) {
            sliderListener.onStopTracking(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // Shifting x by the bar's offset puts the event in the bar's own coordinates, and
        // returning true keeps the whole gesture on this layout.
        motionEvent.offsetLocation(-this.seekBar.getX(), 0.0f);
        this.seekBar.onTouchEvent(motionEvent);
        return true;
    }

    public synchronized void setMax(float maxValue) {
        this.maxValue = maxValue;
        syncSeekBar();
    }

    public synchronized void setMin(float minValue) {
        this.minValue = minValue;
        syncSeekBar();
    }

    public void setOnSeekBarChangeListener(SliderListener sliderListener) {
        this.listener = sliderListener;
    }

    public void setSteps(int steps) {
        this.steps = steps;
        syncSeekBar();
    }

    public void setValue(float value) {
        // The raw value is stored unclamped, but if syncSeekBar changes the progress, the bar
        // reports it back through onProgressChanged, which then overwrites value from that
        // progress.
        this.value = value;
        syncSeekBar();
    }
}
