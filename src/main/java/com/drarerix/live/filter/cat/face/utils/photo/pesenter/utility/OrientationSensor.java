/*
 * Turns raw orientation-sensor angles into one of four screen orientations and tells registered
 * listeners when that orientation changes. Each reading enters onOrientationChanged, which may
 * swap in the system's fixed user rotation when auto-rotate is off. It then shifts the angle by a
 * cached default rotation, sorts it into a band, and on a change updates the static orientation
 * and notifies the static listener list. All orientation state is static and shared.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.util.Iterator;

import app.editor.AppContextHolder;
import app.filter3.SafeIterableSet;

public class OrientationSensor extends OrientationEventListener {

    /**
     * When true, the auto-rotate setting is ignored and sensor angles are always used; it starts
     * false.
     */
    public static boolean rotationLocked = !true;

    /**
     * -1 means not yet computed; getDefaultRotation fills it once with 0 or -90.
     */
    public static int defaultRotation = -1;
    public static OrientationSensor instance;
    public static ScreenOrientation orientation = ScreenOrientation.PORTRAIT;
    public static OrientationListenerList listeners;
    /**
     * Starts far below any sensor angle, so the first real reading always passes the
     * more-than-10-degree check.
     */
    public int lastAngle = -1073741824;

    public enum ScreenOrientation {
        REVERSED_LANDSCAPE, LANDSCAPE, PORTRAIT, REVERSED_PORTRAIT;

        /**
         * Maps by ordinal, so reordering the constants would change the degrees returned.
         */
        public int getDegrees() {
            switch (ordinal()) {
                case 3:
                    return 180;
                case 1:
                    return 90;
                case 0:
                    return 270;
                default:
                    return 0;
            }
        }
    }

    public interface OrientationListener {
        void onChanged(ScreenOrientation screenOrientation);
    }

    public static class OrientationListenerList extends SafeIterableSet<OrientationListener> implements OrientationListener {
        public OrientationListenerList() {
        }

        @Override
        public void onChanged(ScreenOrientation newOrientation) {
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                ((OrientationListener) iterator.next()).onChanged(newOrientation);
            }
        }
    }

    public OrientationSensor(Context context, int rate) {
        super(context, rate);
        // Each construction replaces the shared static list, so listeners added earlier are no
        // longer notified.
        listeners = new OrientationListenerList();
    }

    public void addListener(OrientationListener listener) {
        SafeIterableSet<OrientationListener> set = listeners;
        // Takes the set's lock and then its items' lock, the same order removeListener uses.
        synchronized (set) {
            synchronized (set.items) {
                set.items.add(listener);
            }
        }
    }

    public void removeListener(OrientationListener listener) {
        SafeIterableSet<OrientationListener> set = listeners;
        synchronized (set) {
            synchronized (set.items) {
                set.items.remove(listener);
            }
        }
    }

    public static int getDefaultRotation() {
        // Cached after the first call; later display or configuration changes are not read again.
        if (defaultRotation == -1) {
            Context ctx = AppContextHolder.getContext();
            Configuration conf = ctx.getResources().getConfiguration();
            int rotation = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            // Rotation 0 or 2 with a landscape configuration (2), or 1 or 3 with a portrait one
            // (1), gives -90; for example, rotation 0 with configuration 2 yields -90.
            boolean isTablet = (rotation == 0 || rotation == 2) && conf.orientation == 2;
            if (isTablet || ((rotation == 1 || rotation == 3) && conf.orientation == 1)) {
                defaultRotation = -90;
            } else {
                defaultRotation = 0;
            }
        }
        return defaultRotation;
    }

    public static OrientationSensor getInstance() {
        if(instance == null)
            throw new RuntimeException("Init Sensor before getInstance an");
        else
            return instance;
    }

    @Override
    public void onOrientationChanged(int orgAngle) {
        int angle = orgAngle;
        // With auto-rotate off, use the user's fixed rotation instead of the sensor angle
        if (!rotationLocked && Settings.System.getInt(AppContextHolder.getContext().getContentResolver(), "accelerometer_rotation", 0) == 0) {
            int rotation = Settings.System.getInt(AppContextHolder.getContext().getContentResolver(), "user_rotation", 0);

            ScreenOrientation screenOrientation;
            // Settings rotation 1, 2 and 3 become LANDSCAPE, REVERSED_PORTRAIT and
            // REVERSED_LANDSCAPE, and anything else becomes PORTRAIT; for example, 1 gives an
            // angle of 90.
            switch (rotation) {
                case 1:
                    screenOrientation = ScreenOrientation.LANDSCAPE;
                    break;
                case 2:
                    screenOrientation = ScreenOrientation.REVERSED_PORTRAIT;
                    break;
                case 3:
                    screenOrientation = ScreenOrientation.REVERSED_LANDSCAPE;
                    break;
                default:
                    screenOrientation = ScreenOrientation.PORTRAIT;
                    break;
            }
            angle = screenOrientation.getDegrees();
        }
        // -1 is the listener's unknown-orientation value; moves of 10 degrees or less are ignored.
        if (angle != -1 && Math.abs(lastAngle - angle) > 10) {
            // Adding 360 keeps the sum non-negative before the modulo: with -90, a raw 30 becomes
            // 300.
            angle = (getDefaultRotation() + 360 + angle) % 360;
            lastAngle = angle;
            ScreenOrientation newOrientation = ScreenOrientation.PORTRAIT;
            // Earlier bands win at shared edges (140, 220, 300); angles below 60 or above 300 stay
            // PORTRAIT.
            if (angle >= 60 && angle <= 140) {
                newOrientation = ScreenOrientation.REVERSED_LANDSCAPE;
            } else if (angle >= 140 && angle <= 220) {
                newOrientation = ScreenOrientation.REVERSED_PORTRAIT;
            } else if (angle >= 220 && angle <= 300) {
                newOrientation = ScreenOrientation.LANDSCAPE;
            }
            // Listeners hear only real transitions, not every reading past the threshold.
            if (newOrientation != orientation) {
                orientation = newOrientation;
                listeners.onChanged(newOrientation);
            }
        }
    }
}
