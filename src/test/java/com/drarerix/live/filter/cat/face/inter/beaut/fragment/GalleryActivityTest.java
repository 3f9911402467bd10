package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sweet.snap.face.camera.art.R;

/** My creations: the grid of the images saved in the app's folder, and a tap to share one. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The system media store, holding two pictures the app saved in its folder. */
    public static class SavedImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (long id : new long[]{12, 11}) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": row[i] = id; break;
                        case "bucket_display_name": row[i] = "PhotoEditor"; break;
                        case "bucket_id": row[i] = 77; break;
                        case "orientation": row[i] = 0; break;
                        default: row[i] = "/sdcard/Pictures/PhotoEditor/" + id + ".png";
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        System.setProperty("ads.base.url", "http://127.0.0.1:1/");
        Robolectric.setupContentProvider(SavedImages.class, "media");
    }

    private GalleryActivity gallery() {
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class).setup().get();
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
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imvPhoto).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("content://media/external/images/media/11", share.getStringExtra("KEY_CHOOSE"));
        assertEquals(1, share.getIntExtra("fromAct", 0));

        a.findViewById(R.id.btnCancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutReadPermissionTheGridIsEmpty() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        GalleryActivity a = gallery();
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rcv_collection)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_album_nodata).getVisibility());
    }
}
