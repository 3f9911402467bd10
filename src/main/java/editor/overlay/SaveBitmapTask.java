/*
 * Decodes captured image bytes and turns the bitmap by the given rotation. It saves the result as
 * a PNG in the folder named by the save_folder string and resolves the saved Uri to a file path.
 * The path goes to the holder's activity, which must be a CameraPreviewActivity or the cast
 * throws. A null activity ends the task before decoding.
 */
package editor.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.CameraPreviewActivity;
import com.drarerix.live.filter.cat.face.inter.check.custom.data.ActivityHolder;
import com.drarerix.live.filter.cat.face.inter.check.custom.pack.AppUtils;

import app.filter.ImageUtils;
import app.gallery.UriPathResolver;

import sweet.snap.face.camera.art.R;

public class SaveBitmapTask implements Runnable {
  public final ActivityHolder holder;
  public final byte[] data;
  public final int rotation;

  public final Context context;
  public SaveBitmapTask(ActivityHolder holder, byte[] data, int rotation, Context context) {
    this.context = context;
    this.holder = holder;
    this.data = data;
    this.rotation = rotation;
  }

  @Override
  public void run() {
    if (holder.activity == null) {
      return;
    }
    try {
      // Default options decode the image at full size.
      BitmapFactory.Options option = new BitmapFactory.Options();


      Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, option);
      bitmap = AppUtils.applyExifRotation(bitmap, rotation);
      Uri mUri;


      // The file name is the current time in milliseconds plus .png.
      mUri = ImageUtils.saveBitmapToGallery(context, bitmap, System.currentTimeMillis() + ".png", "/" + context.getString(R.string.save_folder), true);

      String path = UriPathResolver.getPath(context, mUri);



      ((CameraPreviewActivity) holder.activity).onImageSaved(path);
    } finally {
      // This runs even when decoding or saving throws, so the holder's activity is cleared either
      // way and each holder reports at most once.
      holder.activity = null;
    }
  }
}
