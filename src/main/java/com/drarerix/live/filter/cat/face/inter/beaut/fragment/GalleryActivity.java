/*
 * Shows a banner and hosts an album grid fragment. It reuses the fragment found under the
 * "album_grid" tag, which the fragment manager restores after the activity is recreated, instead
 * of adding a duplicate. The fragment's listener is assigned on every onCreate, so a restored
 * fragment also gets one bound to the current activity.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.tasks.ActionClickListener;
import app.ads.tasks.ActionHandlers;
import app.gallery2.AlbumGridFragment;

import com.bramerel.frame.ads.AdManager;

import sweet.snap.face.camera.art.R;

public class GalleryActivity extends AppCompatActivity {

    public static final int INITIAL_VALUE = 0;

    private static final String TAG_ALBUM_GRID = "album_grid";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // INITIAL_VALUE + 1 gives 1, the same value the clone screen passes for its banner.
        AdManager.showDefaultBanner(this, (FrameLayout) findViewById(R.id.fml_list_photo_sponsored),INITIAL_VALUE+1);

        FragmentManager manager = getSupportFragmentManager();
        AlbumGridFragment fragment = (AlbumGridFragment) manager.findFragmentByTag(TAG_ALBUM_GRID);
        if (fragment == null) {
            fragment = new AlbumGridFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.gallery_fragment_container, fragment, TAG_ALBUM_GRID);
            // Unlike commit, this does not throw if the activity's state has already been saved.
            transaction.commitAllowingStateLoss();
        }
        // For a new fragment the commit only schedules the transaction, so this listener is set
        // before the fragment's lifecycle callbacks run.
        fragment.listener = new ActionHandlers(this, fragment);
        // The cancel button's handler receives this activity.
        findViewById(R.id.btnCancel).setOnClickListener(new ActionClickListener(this));
    }
}
