/*
 * Drives DispersionActivity twice on the same generated cut picture. The apply run must finish
 * with RESULT_OK and leave a decodable, 120-pixel-wide file named temp in the files directory. The
 * cancel run must finish with RESULT_CANCELED. start builds the launch intent that both runs use.
 */
package com.drarerix.live.filter.cat.face.inter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** DispersionActivity: the dispersion tool on a cut path, with its result in the private file temp. */
@RunWith(RobolectricTestRunner.class)
public class DispersionActivityTest {

    /**
     * Writes a fresh 120 x 80 PNG to cut.png in the cache directory, overwriting it on each call.
     * Returns an intent carrying that file's path under pathImage and three points under pathCrop.
     */
    static Intent start() throws Exception {
        File png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png"), 120, 80);
        ArrayList<Point> points = new ArrayList<>();
        points.add(new Point(100, 100));
        points.add(new Point(200, 100));
        points.add(new Point(200, 200));
        return new Intent(RuntimeEnvironment.getApplication(), DispersionActivity.class)
                .putParcelableArrayListExtra("pathCrop", points).putExtra("pathImage", png.getPath());
    }

    @Test
    public void applyWritesTheDispersedPictureAndCancelJustCloses() throws Exception {
        DispersionActivity apply = Robolectric.buildActivity(DispersionActivity.class, start()).setup().get();
        // Each run settles after setup and before any click, so the activity's pending work has
        // run before the buttons are tapped.
        CropActivityTest.settle();
        EditorTools.click(apply.getWindow().getDecorView(), R.id.btnSize);
        EditorTools.click(apply.getWindow().getDecorView(), R.id.button_apply_action);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertTrue(apply.isFinishing());
        // The saved file decodes to the 120-pixel width of the source, so the dispersed result
        // keeps the picture's size.
        assertEquals(120, BitmapFactory.decodeFile(new File(apply.getFilesDir(), "temp").getPath()).getWidth());

        // A second, separate activity on a freshly written picture checks cancel, so nothing left
        // over from the apply run can affect it.
        DispersionActivity cancel = Robolectric.buildActivity(DispersionActivity.class, start()).setup().get();
        CropActivityTest.settle();
        EditorTools.click(cancel.getWindow().getDecorView(), R.id.button_cancel_action);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }
}
