/*
 * Activity that only inflates the activity_cut layout when created and adds no logic of its own.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sweet.snap.face.camera.art.R;

public class CutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);

    }
}
