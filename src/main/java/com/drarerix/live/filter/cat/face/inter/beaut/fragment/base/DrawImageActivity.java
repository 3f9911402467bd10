/*
 * Shows the activity_draw_image layout on creation; this class reads no intent data and adds no
 * other behavior.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sweet.snap.face.camera.art.R;

public class DrawImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_image);
    }
}
