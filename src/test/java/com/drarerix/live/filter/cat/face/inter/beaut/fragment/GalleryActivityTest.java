/*
 * Robolectric tests for GalleryActivity with a fake media store. setUp installs TestMediaStore and
 * inserts two empty rows into the external images table. gallery() builds the activity and drains
 * the main looper so the image query has loaded before assertions. The tests compare the grid
 * adapter's count and the no-data image's visibility under granted and denied read permission.
 * They also check that a tap on a grid photo opens ShareActivity and that the cancel button
 * finishes the screen.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestMediaStore;

/** My creations: the grid of the images saved in the app's folder, and a tap to share one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() {
        // The ads base URL property is set before any activity is built, so code that reads it
        // sees a local address.
        System.setProperty("ads.base.url", "http://127.0.0.1:1/");
        // The media store holds two pictures the app saved in its folder.
        TestMediaStore.install();
        // The two rows carry no values; only their count and row Uris matter to the tests.
        for (int i = 0; i < 2; i++) {
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private GalleryActivity gallery() {
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Lets the posted query and adapter update run before the test reads the grid.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void gridOfSavedImagesTapOpensShare() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        GalleryActivity a = gallery();
        RecyclerView grid = a.findViewById(R.id.rcv_collection);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imv_album_nodata).getVisibility());
        EditorTools.clickItem(a.getWindow().getDecorView(), R.id.rcv_collection, 1, R.id.imvPhoto);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Tapping grid position 1 must share the content Uri of media row 1, with fromAct 1.
        assertEquals("content://media/external/images/media/1", share.getStringExtra("KEY_CHOOSE"));
        assertEquals(1, share.getIntExtra("fromAct", 0));

        EditorTools.click(a.getWindow().getDecorView(), R.id.btnCancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutReadPermissionOrSavedImagesTheGridIsEmpty() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        GalleryActivity a = gallery();
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rcv_collection)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_album_nodata).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        // The rows inserted by setUp are cleared, so this second gallery has permission but finds
        // no images and must show the no-data image.
        TestMediaStore.rows.clear();
        GalleryActivity b = gallery();
        assertEquals(0, ((RecyclerView) b.findViewById(R.id.rcv_collection)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, b.findViewById(R.id.imv_album_nodata).getVisibility());
    }
}
