package com.drarerix.live.filter.cat.face.inter.beaut;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.drarerix.live.filter.cat.face.inter.check.custom.data.ActivityHolder;

import java.util.List;

/**
 * The in-app camera's preview surface. The camera opened in ActivityHolder draws its preview here
 * once the surface exists.
 */
public class CamView extends SurfaceView implements SurfaceHolder.Callback {
    // 17 takes pictures in HDR scene mode, 1 in the automatic one (CameraToggleListener).
    public int mode = 1;

    public CamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public ActivityHolder.FlashMode getFlashMode() {
        return ActivityHolder.getInstance().state.flashMode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (!ActivityHolder.opened) {
            return;
        }
        Camera.Parameters parameters = ActivityHolder.camera.getParameters();
        String scene = mode == 17 ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO;
        List<String> supported = parameters.getSupportedSceneModes();
        if (supported != null && supported.contains(scene)) {
            parameters.setSceneMode(scene);
            ActivityHolder.camera.setParameters(parameters);
        }
    }

    // Restarts the preview on this surface, e.g. after the camera was switched.
    public void refresh() {
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            ActivityHolder.getInstance().startPreview(getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ActivityHolder.getInstance().startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ActivityHolder.getInstance().startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (ActivityHolder.opened) {
            ActivityHolder.camera.stopPreview();
        }
    }
}
