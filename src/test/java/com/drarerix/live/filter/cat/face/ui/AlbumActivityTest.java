/*
 * Writes images into the app's save folder under the public Pictures directory with chosen
 * modification times, then starts the album activity. The activity must group them by day, open
 * the share screen with the tapped file's URI, and finish on cancel. A second test starts the
 * activity with nothing written and expects the empty view.
 */
package com.drarerix.live.filter.cat.face.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** The saved pictures by day: the groups, a tap to share one, cancel, and the empty folder. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @Test
    public void savedPicturesGroupedByDayTapOpensShare() throws Exception {
        System.setProperty("ads.base.url", "http://127.0.0.1:1/");
        // The folder is the public Pictures directory plus the app's save_folder string, the same
        // place the activity lists.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                RuntimeEnvironment.getApplication().getString(R.string.save_folder));
        // One day in milliseconds: 86,400,000.
        long day = 24L * 3600 * 1000;
        // a.png falls on day 10; b.png and c.png fall on day 12, a minute apart, so they share a
        // day.
        File older = TestImages.writePng(new File(folder, "a.png"), 20, 20);
        older.setLastModified(10 * day);
        TestImages.writePng(new File(folder, "b.png"), 20, 20).setLastModified(12 * day);
        TestImages.writePng(new File(folder, "c.png"), 20, 20).setLastModified(12 * day + 60000);
        // A text-named file in the same folder must not count as a photo: three photos give 1 + 2
        // across the groups.
        TestImages.writePng(new File(folder, "notes.txt"), 1, 1);

        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Lets loading work posted to the main looper finish before the groups are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Group 0 is day 10 with a.png alone, and group 1 is day 12 with two photos.
        assertEquals(2, a.groups.size());
        assertEquals(1, a.groups.get(0).photos.size());
        assertEquals(2, a.groups.get(1).photos.size());
        assertEquals(View.GONE, a.findViewById(R.id.imv_album_nodata).getVisibility());

        RecyclerView groups = a.findViewById(R.id.reGroupPhoto);
        // First photo of the first group, which is a.png.
        EditorTools.clickItem(groups.findViewHolderForAdapterPosition(0).itemView, R.id.reDetails, 0, R.id.imvPhoto);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the tapped file's URI as a string in KEY_CHOOSE.
        assertEquals(Uri.fromFile(older).toString(), share.getStringExtra("KEY_CHOOSE"));

        EditorTools.click(a.getWindow().getDecorView(), R.id.btnCancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noSavedPicturesShowsTheEmptyView() {
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // With no pictures written in this test, the empty view is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_album_nodata).getVisibility());
    }
}
