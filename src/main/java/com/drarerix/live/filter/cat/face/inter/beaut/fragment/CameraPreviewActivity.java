/*
 * The camera screen, built around the ActivityHolder. onCreate wires the buttons and makes this
 * activity the holder's capture listener. onResume opens the camera with the stored facing once
 * CAMERA permission is held, and onPause releases it. A shutter press hands a PhotoCaptureCallback
 * to the holder, and onCapture disables the shutter. onImageSaved posts its work to the main
 * thread, where it copies the file into the caller's "output" Uri when one was given and finishes
 * with a result.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.Manifest;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.editor.CameraToggleListener;
import app.editor.CaptureClickListener;
import app.editor.ExpandToggleCheckListener;
import app.editor.FlashClickListener;
import app.editor.SwitchCameraListener;
import app.filter.DelayedRefresh;
import app.permission.PermissionHelper;

import com.drarerix.live.filter.cat.face.inter.beaut.CamView;
import com.drarerix.live.filter.cat.face.inter.check.custom.ShutterButton;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.ActivityHolder;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.PhotoCaptureCallback;
import com.drarerix.live.filter.cat.face.inter.check.properties.ExpandableView;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.CameraSettings;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.OrientationSensor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sweet.snap.face.camera.art.R;

/**
 * The in-app camera. It takes a photo, saves it to the gallery folder and, like a camera app,
 * also writes it to the "output" Uri of the intent that started it, then returns RESULT_OK with
 * the saved path.
 */
public class CameraPreviewActivity extends AppCompatActivity implements ActivityHolder.CaptureListener {
    /**
     * Only this request code is handled in onRequestPermissionsResult; other codes are ignored.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 14;
    public ActivityHolder holder;
    public CamView cameraView;
    public ExpandableView expandableView;
    public ShutterButton shutterButton;
    public Button flashButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AutoRotateLayout registers with the sensor when the layout attaches.
        if (OrientationSensor.instance == null) {
            OrientationSensor.instance = new OrientationSensor(getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL);
        }
        setContentView(R.layout.activity_camera_preview);
        // Becoming the holder's captureListener is what lets onCapture reach this activity.
        holder = ActivityHolder.getInstance();
        holder.captureListener = this;
        cameraView = findViewById(R.id.cameraView);
        expandableView = findViewById(R.id.settingsPanel);
        shutterButton = findViewById(R.id.btnCapture);
        flashButton = findViewById(R.id.btnFlash);
        shutterButton.setOnClickListener(new CaptureClickListener(this));
        findViewById(R.id.btnSwitchCamera).setOnClickListener(new SwitchCameraListener(this));
        flashButton.setOnClickListener(new FlashClickListener(this));
        ((ToggleButton) findViewById(R.id.btnHdr)).setOnCheckedChangeListener(new CameraToggleListener(this));
        ((ToggleButton) findViewById(R.id.btnSettings)).setOnCheckedChangeListener(new ExpandToggleCheckListener(this));
        // When permission is missing, onResume skips opening the camera, and the camera is opened
        // from onRequestPermissionsResult once the user grants it.
        if (!PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation sensor is enabled here and disabled in onPause, so it only runs while
        // the screen is in front.
        OrientationSensor.getInstance().enable();
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA)) {
            openCamera(CameraSettings.facingSetting.getValue());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        OrientationSensor.getInstance().disable();
        // The camera is released on every pause; onResume opens it again with the stored facing.
        holder.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (PermissionHelper.allGranted(grantResults)) {
            openCamera(CameraSettings.facingSetting.getValue());
        } else {
            // Without the camera permission there is nothing to show, so the screen closes.
            finish();
        }
    }

    public final void openCamera(ActivityHolder.CameraFacing facing) {
        try {
            // Any RuntimeException from opening counts as no camera. The return skips the settings
            // updates below.
            holder.open(facing);
        } catch (RuntimeException e) {
            Toast.makeText(this, "No camera", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Stores the facing the holder reports after opening, so the next onResume and
        // onSwitchCamera start from that one.
        CameraSettings.facingSetting.setValue(holder.state.facing);
        // Reapplies the saved flash mode to the newly opened camera and refreshes the button
        // label.
        updateFlashMode(CameraSettings.flashSetting.getValue());
        cameraView.setMode(cameraView.mode);
        new DelayedRefresh(cameraView).run();
    }

    /**
     * Applies the flash mode and shows it on the flash button; returns the mode in force.
     */
    public ActivityHolder.FlashMode updateFlashMode(ActivityHolder.FlashMode mode) {
        ActivityHolder.FlashMode applied = holder.setFlashMode(mode);
        flashButton.setText("Flash " + applied.name());
        return applied;
    }

    public void onTakePicture(View view) {
        // The callback gets the folder name from R.string.save_folder and the application context.
        holder.takePicture(this, new PhotoCaptureCallback(holder, getString(R.string.save_folder), getApplicationContext()));
    }

    public void onSwitchCamera(View view) {
        // Any facing other than BACK switches to BACK; BACK switches to FRONT.
        openCamera(holder.state.facing == ActivityHolder.CameraFacing.BACK ? ActivityHolder.CameraFacing.FRONT : ActivityHolder.CameraFacing.BACK);
    }

    @Override
    public void onCapture(ActivityHolder.CameraState state) {
        // One capture at a time: the shutter is off until the picture is saved.
        shutterButton.setEnabled(false);
    }

    /**
     * Called on the saving thread with the gallery path of the new photo (null if it could not be
     * resolved).
     */
    public void onImageSaved(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "output" is the Uri a calling app can pass to have the photo written there as
                // well.
                Uri output = getIntent().getParcelableExtra("output");
                // With an output target but no file to copy, the caller is told the capture was
                // cancelled.
                if (output != null && path == null) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                if (output != null && path != null) {
                    // try-with-resources closes both streams, even when the copy throws.
                    try (InputStream in = new FileInputStream(path); OutputStream out = getContentResolver().openOutputStream(output)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1; the check also stops on a
                        // read of 0.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        setResult(RESULT_CANCELED);
                        finish();
                        return;
                    }
                }
                // Without an output Uri this line is reached even when path is null, so the caller
                // gets RESULT_OK with a null "path" extra.
                setResult(RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        });
    }
}
