/*
 * Base class for operations that can save the edited image. A SaveTask gets its bitmap from a
 * subclass and writes it as a PNG into a subfolder of Pictures through MediaStore. It then
 * schedules the loading dialog to close, returns the content URI as the result of
 * PhotoEditorActivity and finishes that activity. DummyPreview provides an EditorPreview built
 * without constructor arguments.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.util.Objects;

import app.brush.UiTaskRunnable;
import app.ui.editor.LoadingDialog;
import sweet.snap.face.camera.art.R;

public abstract class SaveOperation extends Operation {

    /**
     * Supplies the preview paint, the context and the save callback that the task reads.
     */
    public EditorPreview preview;

    public abstract class SaveTask implements Runnable {

        @Override
        public final void run() {
            EditorPreview preview = SaveOperation.this.preview;
            // The bitmap is fetched even when no save callback is set and nothing is written.
            Bitmap bitmap = getSourceBitmap();
            Objects.requireNonNull(preview);
            // The name is the current time in milliseconds, so two saves in the same millisecond
            // get the same name.
            String fileName = System.currentTimeMillis() + ".png";
            // Saving only happens while a save callback is set; it is cleared at the end, so
            // running again does nothing.
            if (preview.saveCallback != null) {
                preview.savedBitmap = bitmap;
                Context context = preview.getContext();
                String folder = "/" + preview.getContext().getString(R.string.save_folder);
                Uri uri;
                try {
                    ContentValues values = new ContentValues();
                    // These are the MediaStore column names for display name and MIME type.
                    values.put("_display_name", fileName);
                    values.put("mime_type", "image/png");
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File dir = new File(picturesDir, folder);
                    // The folder is created up front because the older path below writes to an
                    // absolute file location.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Android 10+ uses a relative path, older versions an absolute file path
                    String key;
                    String value;
                    if (Build.VERSION.SDK_INT >= 29) {
                        key = "relative_path";
                        value = Environment.DIRECTORY_PICTURES + folder;
                    } else {
                        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                + folder, fileName);
                        key = "_data";
                        value = target.getAbsolutePath();
                    }
                    values.put(key, value);
                    // insert returns null on failure; then nothing is written, but the activity
                    // still finishes without a path.
                    uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    if (uri != null) {
                        OutputStream stream = context.getContentResolver().openOutputStream(uri);
                        // PNG is lossless, so the quality value of 100 is ignored.
                        bitmap.compress(format, 100, stream);
                        stream.close();
                    }
                } catch (Exception e) {
                    // Any failure clears the URI, so the result intent carries no path.
                    Log.v("JvL", "Android11 save Error: " + e.getLocalizedMessage());
                    uri = null;
                }
                // The save callback must be a PhotoEditorActivity, or this cast throws.
                PhotoEditorActivity activity = (PhotoEditorActivity) preview.saveCallback;
                LoadingDialog loadingDialog = activity.editorHelper;
                if (loadingDialog.dialog != null) {
                    // The dialog is closed 500 ms later on its own handler.
                    loadingDialog.handler.postDelayed(new UiTaskRunnable(loadingDialog), 500L);
                }
                Intent intent = new Intent();
                if (uri != null) {
                    intent.putExtra("path", uri.toString());
                }
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
                activity.finish();
                preview.saveCallback = null;
            }
        }

        // Supplies the image to be saved.
        protected abstract Bitmap getSourceBitmap();
    }

    /**
     * An EditorPreview with null for both constructor arguments; the protected constructor limits
     * creation to subclasses and this package.
     */
    public static class DummyPreview extends EditorPreview {

        public static final int PLACEHOLDER_ID = 0;

        protected DummyPreview() {
            super(null, null);
        }
    }
}
