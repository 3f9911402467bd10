/*
 * A button with an animated pressed background that places itself between the view and any click
 * listener set on it. setOnClickListener registers this object with the view and stores the
 * caller's listener. Each click runs that listener, then posts a ShutterRestartTask for this
 * button to the view's message queue.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.gallery.ShutterRestartTask;

import sweet.snap.face.camera.art.R;

public class ShutterButton extends Button implements View.OnClickListener {
    @NonNull
    public final AnimationDrawable pressAnimation;
    public OnClickListener clickListener;

    public ShutterButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        this.setBackgroundResource(R.drawable.im_button_shutter_pressed_animation);
        // The cast throws ClassCastException unless the background resource is an
        // AnimationDrawable.
        this.pressAnimation = (AnimationDrawable)this.getBackground();
    }

    @Override
    public void onClick(View view) {
        this.clickListener.onClick(view);
        this.post(new ShutterRestartTask(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(this);
        this.clickListener = listener;
    }
}
