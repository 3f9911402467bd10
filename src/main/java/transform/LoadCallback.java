package transform;

import android.graphics.Bitmap;
import android.util.Log;

import com.bramerel.editor.features.picphoto.crop.GestureCropImageView;

/**
 * Puts a decoded image into the crop image view, with the paths and EXIF orientation that the
 * crop step needs later.
 */
public class LoadCallback {
    public final GestureCropImageView view;

    public LoadCallback(GestureCropImageView view) {
        this.view = view;
    }

    public void onBitmapLoaded(Bitmap bitmap, int exifOrientation, String inputPath, String outputPath) {
        view.imageInputPath = inputPath;
        view.imageOutputPath = outputPath;
        view.exifInfo = exifOrientation;
        view.setImageBitmap(bitmap);
    }

    public void onFailure(Exception e) {
        Log.e("LoadCallback", "image not loaded", e);
    }
}
