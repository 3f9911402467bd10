/*
 * Tests bitmap loading in two forms: a direct decode from a URI with an optional rotation, and a
 * load task that reads a named private file and returns its result through a callback on the main
 * thread. A missing file gives null in both forms.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.TestImages;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {

    @Test
    public void pickedImageIsDecodedAndRotatedAndAMissingOneGivesNull() throws Exception {
        // A 400×200 PNG, wider than tall, so a quarter turn visibly swaps the sides.
        File file = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 400, 200);
        Uri uri = Uri.fromFile(file);
        // Both decodes use the same 1400 limit, so the only difference between them is the
        // 90-degree rotation.
        Bitmap plain = UriBitmapDecoder.decodeSampled(RuntimeEnvironment.getApplication(), uri, 0, 1400);
        Bitmap turned = UriBitmapDecoder.decodeSampled(RuntimeEnvironment.getApplication(), uri, 90, 1400);
        assertEquals(plain.getHeight(), turned.getWidth());
        assertEquals(plain.getWidth(), turned.getHeight());
        // A URI pointing at a file that does not exist decodes to null instead of throwing.
        assertNull(UriBitmapDecoder.decodeSampled(RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File(file.getParent(), "none.png")), 0, 100));
    }

    @Test
    public void bitmapLoaderDeliversAMutableBitmapOrNullOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestImages.writePng(new File(activity.getFilesDir(), "temp"), 40, 30);
        List<Bitmap> results = new ArrayList<>();
        BitmapLoader.BitmapCallback callback = (bitmap, width, height) -> results.add(bitmap);
        // The name "temp" refers to the 40×30 file just written in the activity's files directory,
        // and the 7 and 9 do not change the decoded width.
        new LoadTask(callback, 7, 9, activity, "temp").run();
        new LoadTask(callback, 7, 9, activity, "missing").run();
        // Results are posted to the main looper, so the list is empty until it is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        assertTrue(results.get(0).isMutable());
        assertEquals(40, results.get(0).getWidth());
        assertNull(results.get(1));
    }
}
