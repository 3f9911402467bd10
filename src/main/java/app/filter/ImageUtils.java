/*
 * Helpers for picking, loading and saving images through Android content URIs. loadRotatedBitmap
 * reads the image bounds first, derives a sample size with calculateInSampleSize, then decodes and
 * optionally rotates. startImagePicker builds a chooser (createImagePickIntent on Android 10 and
 * later, a plain GET_CONTENT chooser otherwise) and launches it through
 * startActivityForResultSafely, which skips a null intent. saveBitmapToGallery inserts a
 * MediaStore row and writes the compressed bitmap into it.
 */
package app.filter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class ImageUtils {

    /**
     * Returns the decoded bitmap, downscaled by the sample size from calculateInSampleSize and
     * rotated by rotate degrees, or null when the URI cannot be opened. The same file descriptor
     * is decoded twice: once for bounds only, then for pixels.
     */
    public static Bitmap loadRotatedBitmap(Context context, Uri uri, float rotate, int MAX_BITMAP_SIZE) {
        Bitmap result;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            // E.g. a 4000×3000 image with MAX_BITMAP_SIZE 1000 gives ratios 4 and 3, so the sample
            // size is 4.
            int sampleSize = calculateInSampleSize(options, MAX_BITMAP_SIZE, MAX_BITMAP_SIZE);
            options = new BitmapFactory.Options();
            // calculateInSampleSize returns 0 when both sides are under half the limit (both
            // ratios round to 0), so the sample size is raised to 1.
            options.inSampleSize = sampleSize > 0 ? sampleSize : 1;
            result = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            parcelFileDescriptor.close();
            if (rotate != 0 && result != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotate);
                Bitmap tmpBitmap = Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
                // createBitmap can hand back the same instance when the transform changes nothing,
                // so the source is recycled only when a new bitmap was made.
                if (tmpBitmap != result) {
                    result.recycle();
                    result = tmpBitmap;
                }
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a chooser with one copy of the gallery ACTION_PICK intent per app that handles it.
     * The last copy becomes the chooser's main target and the rest go in EXTRA_INITIAL_INTENTS.
     * Returns null when no app handles the pick. Each call also leaves an empty Image_Tmp.jpg in
     * the app's DCIM files directory.
     */
    public static Intent createImagePickIntent(Context context) {
        ArrayList<Intent> cameraIntents = new ArrayList<>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        final Intent captureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File out;
        out = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM) + "");
        out.mkdirs();

        out = new File(out, "Image_Tmp.jpg");
        // Deleting and then recreating the file leaves an empty file at the same path on every
        // call.
        if (out.exists()) {
            out.delete();
        }
        try {
            out.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The authority is the package name plus the file_provider_name string, and it has to
        // match a FileProvider declared for this app, or getUriForFile throws.
        final Uri imageCaptureUri = FileProvider.getUriForFile(
                context,
                "sweet.snap.face.camera.art" + context.getString(R.string.file_provider_name),
                out);


        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureUri);
        List<ResolveInfo> listCam = context.getPackageManager().queryIntentActivities(galleryIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(galleryIntent);
            intent.setPackage(packageName);
            cameraIntents.add(intent);
        }

        Intent chooser = null;
        if (cameraIntents.size() > 0) {
            chooser = Intent.createChooser(cameraIntents.remove(cameraIntents.size() - 1), "Please Select Photo");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        }

        return chooser;

    }

    /**
     * Returns the larger of the rounded width and height ratios between the bounds in options and
     * the requested size. E.g. 1500×900 against 1000×1000 gives round(1.5)=2 and round(0.9)=1, so
     * the result is 2. options must come from a bounds-only decode, and the result can be 0.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        int widthRatio = Math.round((float) width / (float) reqWidth);
        int heightRatio = Math.round((float) height / (float) reqHeight);
        inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;

        return inSampleSize;
    }

    public static void startImagePicker(Activity activity, int requestCode) {
        try {
            Intent chooser;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                chooser = createImagePickIntent(activity);
            } else {
                Intent pickImage = new Intent();
                pickImage.setType("image/*");
                pickImage.setAction(Intent.ACTION_GET_CONTENT);
                chooser = Intent.createChooser(pickImage, "Please Select Photo");
            }
            startActivityForResultSafely(activity, chooser, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast t = Toast.makeText(activity, activity.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT);
            t.show();
        }
    }

    public static String getDataString(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return null;
        }
        return uri.toString();
    }


    /**
     * Returns the ORIENTATION column for uri: 0 when the query yields no cursor, -1 when the
     * cursor does not have exactly one row, otherwise the stored value. Each path that opens a
     * cursor closes it.
     */
    public static int readExifOrientation(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();
        int result = cursor.getInt(0);
        cursor.close();
        return result;
    }


    // Save a File bitmap to a particular location.
    public static Uri saveBitmapToGallery(Context context, Bitmap bmp, String fileName, String relativeFolder, boolean isPng) {
        // Returns the new MediaStore URI after writing bmp at quality 100, or null if the insert
        // returns null or any step throws; errors are only logged.
        try {
            String fileType = "image/jpg";
            if (isPng) {
                fileType = "image/png";
            }

            // Get the content resolver instance for this context, and use it
            // to insert the encoded photo into the Media Store.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, fileType);

            // image path save to Gallery
            String mUriPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

            File destination = new File(mUriPath, relativeFolder);
            if (!destination.exists()) {
                destination.mkdirs();
            }

            String dataKey = MediaStore.MediaColumns.DATA;
            // relativeFolder is appended straight onto the Pictures path, so it needs a leading
            // separator; e.g. "/Edits" gives Pictures/Edits.
            String dataValue = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + relativeFolder, fileName).getAbsolutePath();

            // From Android 10, MediaStore places the file by RELATIVE_PATH, e.g. "Pictures/Edits",
            // instead of by an absolute DATA path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dataKey = MediaStore.MediaColumns.RELATIVE_PATH;
                dataValue = Environment.DIRECTORY_PICTURES + relativeFolder;
            }

            values.put(dataKey, dataValue);

            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outStream = context.getContentResolver().openOutputStream(uri);
                bmp.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
                return uri;
            }

        } catch (Exception e) {
            Log.d("onBtnSavePng", String.valueOf(e.getLocalizedMessage()));
        }
        return null;
    }

    // Logs the call and skips it when there is no intent to start.
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // createImagePickIntent returns null when no gallery app exists; that case ends here and
        // nothing is started.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
