/*
 * Inflates the settings layout and hands each of its three buttons to a click listener built on
 * this activity. What each click does lives in those listener classes; the activity itself only
 * wires the views.
 */
package com.drarerix.live.filter.cat.face.inter.check;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.editor.ui.ClickRouter;
import app.editor.ui.DialogActionClickListener;
import app.editor.ui.MultiActionClickListener;

import sweet.snap.face.camera.art.R;

/**
 * Settings: share the app, read the privacy policy, see the maker's other apps.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_ID = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.btnApp).setOnClickListener(new MultiActionClickListener(this));
        findViewById(R.id.btnMyRate).setOnClickListener(new DialogActionClickListener(this));
        findViewById(R.id.btnMore).setOnClickListener(new ClickRouter(this));
    }
}
