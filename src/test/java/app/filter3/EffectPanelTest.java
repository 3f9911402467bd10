package app.filter3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestMediaStore;

/** The in-app album picker returns the picked image; without read access it has no albums. */
@RunWith(RobolectricTestRunner.class)
public class EffectPanelTest {

    @Before
    public void loadThumbnailsWithinTheTest() {
        // Thumbnail loads run on the calling thread, so none is still running when the next test starts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void pickingAPhotoReturnsItsUri() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        TestMediaStore.install();
        for (int i = 0; i < 3; i++) {
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        EffectPanel a = Robolectric.buildActivity(EffectPanel.class).setup().get();
        GridView grid = a.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        EditorTools.click(a.getWindow().getDecorView(), R.id.header);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rcv_data).getVisibility());

        EditorTools.assertShown(grid.getChildAt(1));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("content://media/external/images/media/2", shadowOf(a).getResultIntent().getDataString());
    }

    @Test
    public void withoutReadPermissionThereAreNoAlbums() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        EffectPanel a = Robolectric.buildActivity(EffectPanel.class).setup().get();
        assertEquals(0, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_album_nodata).getVisibility());
    }
}
