package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The in-app camera's manager: one android.hardware.Camera at a time, its facing and flash, and
 * the capture that hands the picture to a PictureCallback.
 */
public class ActivityHolder {

    // FlashClickListener cycles by ordinal: OFF, AUTO, ON, OFF...
    public enum FlashMode {
        OFF, AUTO, ON;

        public String parameter() {
            return this == ON ? Camera.Parameters.FLASH_MODE_ON : this == AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        }
    }

    public enum CameraFacing {BACK, FRONT}

    public static class CameraState {
        public CameraFacing facing = CameraFacing.BACK;
        public FlashMode flashMode = FlashMode.OFF;
    }

    public interface CaptureListener {
        void onCapture(CameraState state);
    }

    /**
     * Receives the JPEG bytes of a capture; path names where the picture goes.
     */
    public abstract static class PictureCallback implements Camera.PictureCallback {
        public final String path;

        public PictureCallback(String path) {
            this.path = path;
        }
    }

    public static class FocusHelper {
        // Focuses on the given areas where the camera supports focus areas.
        public void setFocusAreas(int cameraId, List<Camera.Area> areas) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
                camera.setParameters(parameters);
            }
            camera.autoFocus(null);
        }
    }

    public static ActivityHolder instance;
    public static boolean opened = false;
    public static Camera camera;
    public static final FocusHelper focusHelper = new FocusHelper();

    // Id of the open camera.
    public int cameraHandle = -1;
    // Sensor orientation of the open camera, in degrees.
    public int rotation;
    public final CameraState state = new CameraState();
    public CaptureListener captureListener;
    // The activity waiting for the capture being saved; cleared once it is saved.
    public Activity activity;

    public static synchronized ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    /**
     * Opens the first camera with the given facing, or camera 0 when none faces that way.
     */
    public synchronized void open(CameraFacing facing) {
        release();
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = facing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        Camera.getCameraInfo(id, info);
        camera = Camera.open(id);
        opened = true;
        cameraHandle = id;
        rotation = info.orientation;
        state.facing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? CameraFacing.FRONT : CameraFacing.BACK;
    }

    public synchronized void startPreview(SurfaceHolder holder) {
        if (!opened) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the mode in force: OFF when the camera has no such flash mode.
     */
    public synchronized FlashMode setFlashMode(FlashMode mode) {
        FlashMode applied = FlashMode.OFF;
        if (opened) {
            Camera.Parameters parameters = camera.getParameters();
            List<String> supported = parameters.getSupportedFlashModes();
            if (supported != null && supported.contains(mode.parameter())) {
                parameters.setFlashMode(mode.parameter());
                camera.setParameters(parameters);
                applied = mode;
            }
        }
        state.flashMode = applied;
        return applied;
    }

    public synchronized void takePicture(Activity activity, PictureCallback callback) {
        if (!opened) {
            return;
        }
        this.activity = activity;
        camera.takePicture(new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                new Handler(Looper.getMainLooper()).post(new CaptureNotifier(ActivityHolder.this));
            }
        }, null, callback);
    }

    public synchronized void release() {
        if (opened) {
            camera.stopPreview();
            camera.release();
            camera = null;
            opened = false;
        }
    }
}
