package app.gallery2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.View;

import app.perspective.StickerView;

import com.drarerix.live.filter.cat.face.inter.beaut.ShareActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.EditorRequests;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

@RunWith(RobolectricTestRunner.class)
public class BackgroundFragmentTest {

    private static BackgroundFragment backgroundFragment(EditActivity activity) {
        return (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("backgroundFragment");
    }

    /** The chosen asset is decoded on a worker thread, which posts it back to the main looper. */
    private static void awaitBackground(BackgroundFragment fragment, Bitmap previous) throws InterruptedException {
        for (int i = 0; i < 100 && fragment.editView.getSrcBitmap() == previous; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void saveComposesThePhotoOnTheChosenBackground() throws Exception {
        EditActivity activity = EditorRequests.open(227);
        BackgroundFragment background = backgroundFragment(activity);
        awaitBackground(background, background.sourceBitmap);
        // The gallery button lists the categories; the second one opens its images.
        EditorTools.tap(background.galleryButton);
        assertEquals(2, background.adapter.getItemCount());
        EditorTools.clickItem(background.getView(), R.id.reBg, 1, R.id.imv);
        assertEquals("bg/bg2/1.png", background.imagePaths.get(0));
        Bitmap shown = background.editView.getSrcBitmap();
        EditorTools.clickItem(background.getView(), R.id.reBg, 0, R.id.imv);
        awaitBackground(background, shown);
        assertEquals(200, background.editView.getSrcBitmap().getWidth());

        // Or a photo from the picker: categories again, then the picker (request 835).
        EditorTools.tap(background.galleryButton);
        EditorTools.tap(background.galleryButton);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(835, request.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Bitmap asset = background.editView.getSrcBitmap();
        File photo = TestImages.writePng(new File(activity.getCacheDir(), "bg.png"), 160, 120);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        shadowOf(activity).clearNextStartedActivities();
        Bitmap picked = background.editView.getSrcBitmap();
        assertNotSame(asset, picked);
        // The editor's photo lies on it as a sticker; a drag places it.
        StickerView photoSticker = (StickerView) background.stickerLayout.getChildAt(1);
        float[] at = {photoSticker.getSavedStickerBitmap().getWidth() / 2f, photoSticker.getSavedStickerBitmap().getHeight() / 2f};
        photoSticker.getCanvasMatrix().mapPoints(at);
        float[] before = new float[9];
        photoSticker.getCanvasMatrix().getValues(before);
        EditorTools.stroke(photoSticker, at[0], at[1], 30, 10);
        float[] after = new float[9];
        photoSticker.getCanvasMatrix().getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 1e-3f);

        EditorTools.tap(background.saveButton);
        assertEquals(2, activity.historyBitmaps.size());
        Bitmap result = activity.historyBitmaps.get(1);
        // The composite has the background's size (under Robolectric the picked file, read a second
        // time from the same descriptor, decodes at its default 100x100).
        assertEquals(picked.getWidth(), result.getWidth());
        assertEquals(picked.getHeight(), result.getHeight());
        assertFalse(background.isAdded());
        Intent share = EditorRequests.awaitNextScreen(activity);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundFitsTheFreeAreaAndCancelKeepsHistory() throws Exception {
        EditActivity activity = EditorRequests.open(104);
        BackgroundFragment background = backgroundFragment(activity);
        // Robolectric's screen: 320x470 px at density 1, less 96 dp for the bars: 320x374.
        float[] values = new float[9];
        background.setOriginBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        background.editView.getCanvasMatrix().getValues(values);
        // Wide: fits the width, centred in the height.
        assertEquals(0.16f, values[Matrix.MSCALE_X], 1e-5f);
        assertEquals(107f, values[Matrix.MTRANS_Y], 0f);
        background.setOriginBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888));
        background.editView.getCanvasMatrix().getValues(values);
        // Tall: fits the height, centred in the width (113.25 cut to 113).
        assertEquals(0.935f, values[Matrix.MSCALE_X], 1e-5f);
        assertEquals(113f, values[Matrix.MTRANS_X], 0f);
        background.setOriginBitmap(Bitmap.createBitmap(300, 350, Bitmap.Config.ARGB_8888));
        background.editView.getCanvasMatrix().getValues(values);
        // Taller than wide but less so than the area: fits the width.
        assertEquals(320f / 300f, values[Matrix.MSCALE_X], 1e-5f);
        assertEquals(0f, values[Matrix.MTRANS_X], 0f);

        Bitmap current = activity.bitmap;
        EditorTools.tap(background.cancelButton);
        assertFalse(background.isAdded());
        assertEquals(1, activity.historyBitmaps.size());
        assertSame(current, activity.bitmap);
        // Opened from the menu (104): back in the editor.
        assertFalse(activity.isFinishing());
    }
}
