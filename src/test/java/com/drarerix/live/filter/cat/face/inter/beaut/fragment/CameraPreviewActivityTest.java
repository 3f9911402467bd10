/*
 * Runs CameraPreviewActivity against Robolectric's camera shadow, with one back-facing camera
 * registered in setUp. One test captures into a FileProvider URI passed as the output extra and
 * compares the saved file with the target. Another opens settings and toggles the flash label. A
 * third denies the camera permission and answers the request by hand to see the screen close.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.TestImages;

import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestMediaStore;

/** The in-app camera, as the home screen starts it (request 510) when no camera app is there. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewActivityTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        TestImages.clearFileProviderRoots();
        application = RuntimeEnvironment.getApplication();
        TestMediaStore.install();
        // Camera id 0 is registered as back-facing, giving the activity one camera to open in
        // every test.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void captureSavesAPhotoIntoTheOutputAndReturnsIt() throws Exception {
        shadowOf(application).grantPermissions("android.permission.CAMERA");
        File target = new File(application.getFilesDir(), "tmppic141218.jpg");
        // getUriForFile throws unless this authority and the files directory are covered by the
        // app's provider configuration.
        Uri output = FileProvider.getUriForFile(application, "sweet.snap.face.camera.art.provider", target);
        // The intent pairs ACTION_IMAGE_CAPTURE with an explicit target class and an output extra,
        // as a capture request to this screen would.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).setClass(application, CameraPreviewActivity.class)
                .putExtra("output", output);
        CameraPreviewActivity a = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();
        EditorTools.click(a.getWindow().getDecorView(), R.id.btnCapture);
        // Capture completes later, so the test polls up to 200 times, 20 ms apart, idling the main
        // looper until the activity finishes.
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The path extra names the saved file. Its length must equal the target's, showing that
        // the photo was written to the URI given as output.
        String saved = shadowOf(a).getResultIntent().getStringExtra("path");
        assertNotNull(saved);
        assertTrue(new File(saved).length() > 0);
        assertEquals(new File(saved).length(), target.length());
    }

    @Test
    public void settingsOpenOnTheFlashAndSwitchCameraButtons() {
        shadowOf(application).grantPermissions("android.permission.CAMERA");
        // No intent is passed here, so the screen opens as a plain launch rather than a capture
        // request.
        CameraPreviewActivity a = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        EditorTools.click(root, R.id.btnSettings);
        EditorTools.assertShown(a.findViewById(R.id.btnSwitchCamera));
        // The flash label before the click is kept, so the test can show the button changed it.
        String flash = a.flashButton.getText().toString();
        EditorTools.click(root, R.id.btnFlash);
        assertNotEquals(flash, a.flashButton.getText().toString());
    }

    @Test
    public void cameraPermissionDeniedCloses() {
        shadowOf(application).denyPermissions("android.permission.CAMERA");
        CameraPreviewActivity a = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        // With the permission denied, setup requests it under REQUEST_CAMERA_PERMISSION. The test
        // answers with -1, which is PackageManager.PERMISSION_DENIED, and the activity must then
        // finish.
        assertEquals(CameraPreviewActivity.REQUEST_CAMERA_PERMISSION, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(CameraPreviewActivity.REQUEST_CAMERA_PERMISSION,
                new String[]{"android.permission.CAMERA"}, new int[]{-1});
        assertTrue(a.isFinishing());
    }
}
