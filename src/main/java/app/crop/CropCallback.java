package app.crop;

import android.graphics.Bitmap;

/**
 * Result of a crop task, delivered on the main thread.
 */
public interface CropCallback {
    void onBitmapCropped(Bitmap bitmap);

    void onCropFailure(Throwable t);
}
