package com.drarerix.live.filter.cat.face.inter.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import app.model.TileEffectFragment;

import java.util.ArrayList;

import sweet.snap.face.camera.art.R;

import util.MatrixUtils;

public class DispersionActivity extends AppCompatActivity {

    public TileEffectFragment.EditCallback listener = new TileEffectFragment.EditCallback() {
        @Override
        public void onImageReady(Bitmap bitmap) {

        }

        @Override
        public void onCancelled() {
            // Cancelling the editor closes this activity.
            finish();
        }
    };


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dispersion);
        // Crop points are joined in intent order: the first starts the path, each later one adds a
        // straight segment.
        Path path = new Path();
        new Matrix();
        String pathImage = "";
        if (getIntent() != null) {
            // Expects the extras bundle and "pathCrop" to be present.
            ArrayList<Point> pathCrop = getIntent().getExtras().getParcelableArrayList("pathCrop");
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
        // Height excludes 156 dp (unit 1 is dip) from the screen height.
        MatrixUtils.createFitMatrix(BitmapFactory.decodeFile(pathImage), widthPixels,
                (int) (heightPixels - TypedValue.applyDimension(1, 156.0f, getResources().getDisplayMetrics())));
        TileEffectFragment fragment = new TileEffectFragment();
        fragment.editCallback = this.listener;
        // Added to the back stack, so Back removes the fragment before leaving the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.rootView, fragment, "fragmentDispersion").addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
