/*
 * Camera picture callback. A null picture is only logged. Otherwise it adds the holder's rotation
 * to the device orientation, folds that into a quarter-turn index, and uses the index and the
 * camera facing to choose an orientation code. It then hands the bytes, the code and the context
 * to SaveBitmapTask on a new thread.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.OrientationSensor;

import editor.overlay.SaveBitmapTask;

import java.util.Date;

public class PhotoCaptureCallback extends ActivityHolder.PictureCallback {

    public final ActivityHolder manager;
    public final Context context;

    public PhotoCaptureCallback(ActivityHolder activity, String path, Context context) {
        super(path);
        this.manager = activity;
        this.context = context;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        if (data == null) {

            Log.e("camera", "Camera picture is null");

        } else {

            @SuppressWarnings("unused") Date now = new Date();
            // The sum can exceed 360 degrees; the modulo below folds it back into range.
            int orientation = OrientationSensor.orientation.getDegrees() + manager.rotation;

            // EXIF orientation value for the saved picture
            int max = 1;
            boolean isFront = manager.state.facing == ActivityHolder.CameraFacing.FRONT;
            // Quarter-turn index 0 to 3. For example, 270 + 180 = 450 gives 450/90 % 4 = 1.
            // Integer division truncates values that are not multiples of 90, so 100 also gives 1.
            int rotation = orientation / 90 % 4;

            // Front and back map the same index differently. Index 0 gives 3 on the front but
            // keeps 1 on the back, and index 2 gives 3 only on the back; indices 1 and 3 give 8
            // and 6 on both.
            if (isFront) {
                if (rotation == 0) {
                    max = 3;
                } else if (rotation == 1) {
                    max = 8;
                } else if (rotation == 3) {
                    max = 6;
                }
            } else {
                if (rotation == 1) {
                    max = 8;
                } else if (rotation == 2) {
                    max = 3;
                } else if (rotation == 3) {
                    max = 6;
                }
            }

            // The save runs on its own thread, so this callback returns without waiting for the
            // file work.
            Thread thread = new Thread(new SaveBitmapTask(manager, data, max, context));
            thread.start();
        }
    }

}
