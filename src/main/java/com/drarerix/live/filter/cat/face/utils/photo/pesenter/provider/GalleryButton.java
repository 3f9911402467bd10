/*
 * Image button that shows the newest camera photo from the device's media store as its picture. On
 * construction it posts a permission request with itself as the callback. When permission is
 * granted, a background task queries images newest first and takes the first existing file whose
 * path contains DCIM. It decodes that file at the button's measured width and sets it on the
 * button on the UI thread.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.provider;

import app.filter.listeners.StoragePermissionRequester;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import java.io.File;

import app.editor.AppContextHolder;

import geometry.ImageOrientation;

import app.model.PermissionHelper;

import app.editor2.BitmapUtils;

public class GalleryButton extends ImageButton implements PermissionHelper.PermissionCallback {

    public static final int NONE = 0;

    public GalleryButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // post defers the request to the UI thread's queue; until the view is attached, the
        // request is held and runs after attachment.
        post(new StoragePermissionRequester(this));
    }

    @Override
    public void onGranted() {
        // Posting keeps the AsyncTask start on the UI thread, which AsyncTask.execute requires,
        // whatever thread delivered this callback.
        post(new Runnable() {
            @Override
            public void run() {
                new LatestImageLoader().execute();
            }
        });
    }

    // Without storage access the button keeps its own image.
    @Override
    public void onDenied() {
    }

    // Loads the newest camera (DCIM) photo as the button's thumbnail.
    public class LatestImageLoader extends AsyncTask<Void, Void, Bitmap> {

        public int targetWidth = 1;

        @Nullable
        @Override
        public Bitmap doInBackground(Void... voids) {
            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.MIME_TYPE
            };

            ContentResolver cr = AppContextHolder.getContext().getContentResolver();
            final Cursor cur = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC"
            );

            // Sorting by DATE_TAKEN descending makes the first matching row the newest photo; for
            // example, rows Screenshots/a.png then DCIM/Camera/b.jpg give b.jpg.
            if (cur != null && cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    // Index 1 is DATA because of the projection order; continue on a null path
                    // goes straight to the moveToNext condition.
                    String data = cur.getString(1);
                    if (data == null) continue;
                    ImageOrientation.checkPath(data);
                    if (data.contains("DCIM")) {
                        File f = new File(data);
                        if (f.exists()) {
                            cur.close();
                            // The cursor is closed before returning; if no row qualifies, the loop
                            // ends, the cursor closes below and null is returned.
                            return BitmapUtils.decodeSampled(data, targetWidth, true, true);
                        }
                    }
                } while (cur.moveToNext());

                cur.close();
            } else if (cur != null) {
                cur.close();
            }

            return null;
        }

        @Override
        public void onPostExecute(@Nullable Bitmap bitmap) {
            // A null result leaves the current image in place.
            if (bitmap != null) setImageBitmap(bitmap);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // This runs on the UI thread before doInBackground reads targetWidth, and it yields 0
            // if the button has not been measured yet.
            targetWidth = getMeasuredWidth();
        }
    }
}
