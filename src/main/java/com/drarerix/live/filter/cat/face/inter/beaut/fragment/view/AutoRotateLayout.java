/*
 * RelativeLayout that turns itself to match the screen orientation reported by OrientationSensor.
 * On attach it snaps to the current orientation without animation. Outside the layout editor it
 * also registers as a listener. On detach it unregisters, so the sensor keeps no reference to
 * detached views. Each change animates the rotation property over 400 ms along the shorter arc.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.OrientationSensor;

import editor.overlay.LayerAnimatorListener;

public class AutoRotateLayout extends RelativeLayout implements OrientationSensor.OrientationListener {

    public AutoRotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setRotation(OrientationSensor.orientation.getDegrees());
        if (isInEditMode()) {
            return;
        }
        OrientationSensor.getInstance().addListener(this);
    }

    @Override
    public void onChanged(@NonNull OrientationSensor.ScreenOrientation newOrientation) {
        int newRotation = newOrientation.getDegrees();
        boolean isLandscape = newRotation % 180 != 0;
        // Taking the value modulo 360 keeps the start angle within (-360, 360), since an earlier
        // animation may have ended at a target plus or minus 360.
        float currentRotation = getRotation() % 360;
        float targetRotation;
        // rotate along the shorter direction
        if (Math.abs(currentRotation - newRotation) <= 180) {
            targetRotation = newRotation;
        } else if (currentRotation > newRotation) {
            targetRotation = newRotation + 360;
        } else {
            targetRotation = newRotation - 360;
        }
        if (isLandscape) {
            getHeight();
            getWidth();
        }

        // The stored rotation is compared with the new degrees; when they already match, no
        // animator is built.
        if (getRotation() != newRotation) {
            AnimatorSet animatorSet = new AnimatorSet();
            // The explicit start and end values make the animation begin from the reduced angle,
            // not from the view's stored rotation.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", new float[]{currentRotation, targetRotation});
            animatorSet.playTogether(rotate);
            animatorSet.addListener(new LayerAnimatorListener(this));
            animatorSet.setDuration(400);
            animatorSet.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            OrientationSensor.getInstance().removeListener(this);
        }
    }
}
