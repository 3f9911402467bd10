/*
 * Receives a crop outline and an image file path in its intent extras, decodes the image, fits it
 * to the screen area and opens TileEffectFragment on the cropped region. The listener field is
 * handed to the fragment, so the fragment's callbacks are what end this activity. RESULT_OK is set
 * only after the edited bitmap has been written to a private file.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import app.model.TileEffectFragment;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

import app.util.MatrixUtils;

public class DispersionActivity extends AppCompatActivity {

    /**
     * Shared with the fragment in onCreate, and both callbacks finish the activity. The caller
     * therefore gets RESULT_OK only when the PNG was written, and the default canceled result in
     * every other case.
     */
    public TileEffectFragment.EditCallback listener = new TileEffectFragment.EditCallback() {
        /** The result goes to the private file "temp", as the other editor screens leave theirs. */
        @Override
        public void onImageReady(Bitmap bitmap) {
            try (OutputStream stream = openFileOutput("temp", Context.MODE_PRIVATE)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output; the
                // full bitmap is stored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after a successful write and after an IOException alike; by this point
            // try-with-resources has already closed the stream.
            finish();
        }

        @Override
        public void onCancelled() {
            finish();
        }
    };


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dispersion);
        Path path = new Path();
        new Matrix();
        String pathImage = "";
        if (getIntent() != null) {
            ArrayList<Point> pathCrop = getIntent().getExtras().getParcelableArrayList("pathCrop");
            // The first point starts the outline and each later point adds a straight edge to it.
            // The path is not closed here, and an empty list leaves the path empty.
            for (int i = 0; i < pathCrop.size(); i++) {
                float x = (float) pathCrop.get(i).x;
                float y = (float) pathCrop.get(i).y;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            getIntent().getExtras().getInt("widthCropView");
            getIntent().getExtras().getInt("heightCropView");
            pathImage = getIntent().getExtras().getString("pathImage");
        } else {
            finish();
        }
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        Bitmap image = BitmapFactory.decodeFile(pathImage);
        // Unit 1 of applyDimension is dp, so the fit height is the screen height less 156 dp. For
        // example, a 2000 px tall screen at density 3 keeps 2000 - 468 = 1532 px.
        Matrix fitMatrix = MatrixUtils.createFitMatrix(image, widthPixels,
                (int) (heightPixels - TypedValue.applyDimension(1, 156.0f, getResources().getDisplayMetrics())));
        TileEffectFragment fragment = new TileEffectFragment();
        fragment.editCallback = this.listener;
        // The crop points are screen points over the fitted image; the fragment wants the path
        // in image pixels, shown through the fit matrix.
        Matrix toImage = new Matrix();
        fitMatrix.invert(toImage);
        path.transform(toImage);
        fragment.clipPath = path;
        fragment.transformMatrix = fitMatrix;
        // The fragment gets its own mutable ARGB_8888 copy, so its edits do not reach the bitmap
        // decoded above.
        fragment.sourceBitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        // Because the fragment is added to the back stack, the first back press removes it instead
        // of closing the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.rootView, fragment, "fragmentDispersion").addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
