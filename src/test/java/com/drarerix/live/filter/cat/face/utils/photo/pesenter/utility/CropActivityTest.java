/*
 * Robolectric tests that drive the crop screen as a user would and check what it hands back. The
 * editor, opened with request 201, starts CropActivity for a result. Each test builds CropActivity
 * itself on a PNG written to a file named "temp", works the ratio list, the custom-size dialog and
 * the degree wheel, then taps Done or Cancel. Done writes the crop back over that same file and
 * finishes with RESULT_OK, and feeding that result to the editor adds one picture to its history.
 * The static helpers settle, openEditor and drag are public so other tests can reuse them.
 */
package com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** Crop: EditActivity's request 201 opens CropActivity; Done hands the cropped picture back. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Runs the main looper, delayed tasks included, while background tasks finish. */
    public static void settle() throws InterruptedException {
        // Six rounds of 300 ms of looper time plus 50 ms of real sleep give worker threads about
        // 300 ms of wall time to post back, and run tasks posted with delays of up to about 1.8 s.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // A last idle runs whatever a worker thread posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    public static EditActivity openEditor(int request) throws Exception {
        // The 120 x 80 picture goes to the cache dir, apart from the "temp" file in the files dir
        // that the crop tests overwrite.
        File png = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 120, 80);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("path", png.getPath()).putExtra("fromFile", true).putExtra("request", request);
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Lets the editor finish loading the picture before the caller inspects its history.
        settle();
        return editor;
    }

    public static void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Only x changes and y stays at 10, so the view sees a purely horizontal drag of to − from
        // pixels; for example, 200 to 116 is −84 px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void cropEndsWithTheCroppedPictureInTheEditorHistory() throws Exception {
        EditActivity editor = openEditor(201);
        // The intent is kept so the crop's result can be delivered against it later.
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), sent.getComponent().getClassName());
        // One history entry: the picture the editor opened with.
        assertEquals(1, editor.historyBitmaps.size());

        // Robolectric records started activities but does not launch them, so the test builds
        // CropActivity itself on a file at files/temp and passes that path.
        File temp = new File(editor.getFilesDir(), "temp");
        TestImages.writePng(temp, 120, 80);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(editor, CropActivity.class).putExtra("path", temp.getPath())).setup().get();
        settle();
        View root = crop.getWindow().getDecorView();
        // Each preset row, scrolled into view and tapped, gives the crop rectangle its ratio.
        for (int i = 1; i < CropActivity.RATIOS.length; i++) {
            EditorTools.clickItem(root, R.id.rcyRatio, i, 0);
            android.graphics.RectF rect = crop.overlayView.getCropViewRect();
            // Each preset is checked against the adapter's ratios array at the same row, within
            // 0.02; for example, row 7 (1:1) must give a square window.
            assertEquals(crop.ratioAdapter.ratios[i], rect.width() / rect.height(), 0.02f);
        }
        // Free (row 0) asks for a custom size; 60 x 30 gives a 2:1 rectangle.
        EditorTools.clickItem(root, R.id.rcyRatio, 0, 0);
        // Free opens a framework AlertDialog, fetched as the latest dialog shown.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtWidth)).setText("60");
        ((EditText) dialog.findViewById(R.id.edtHeight)).setText("30");
        // tap checks that the button is on screen before clicking, then runs 300 ms of looper
        // time.
        EditorTools.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        settle();
        android.graphics.RectF custom = crop.overlayView.getCropViewRect();
        // 60 / 30 = 2, so the window must be twice as wide as it is tall, whatever its size in
        // pixels.
        assertEquals(2f, custom.width() / custom.height(), 0.02f);

        // The degree wheel: a drag of 84 px turns the picture by 2 degrees.
        EditorTools.assertShown(crop.findViewById(R.id.progress_degree));
        // From x 200 to 116 is −84 px, and the picture must turn +2°. That is 42 px per degree,
        // with a leftward drag counting as positive.
        drag(crop.findViewById(R.id.progress_degree), 200, 116);
        assertEquals(2f, crop.cropImageView.getCurrentAngle(), 0.01f);
        // The expected text is formatted with the default locale, as the label is, so the check
        // also holds where the decimal mark is a comma.
        assertEquals(String.format(java.util.Locale.getDefault(), "%.1f°", 2f), ((android.widget.Button) crop.findViewById(R.id.textDegree)).getText().toString());
        // Rotate adds 90° to the 2° already set by the wheel, giving 92°.
        EditorTools.click(root, R.id.btnRotate);
        settle();
        assertEquals(92f, crop.cropImageView.getCurrentAngle(), 0.01f);
        // Reset brings the angle back to 0 after both the wheel and Rotate.
        EditorTools.click(root, R.id.btnReset_Crop);
        settle();
        assertEquals(0f, crop.cropImageView.getCurrentAngle(), 0.01f);

        // settle lets the save and the finish complete before the checks.
        EditorTools.click(root, R.id.btnDone);
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // The crop is written back over the input file, so decoding temp gives the result.
        Bitmap saved = BitmapFactory.decodeFile(temp.getPath());
        // The 0.1 tolerance allows for integer pixel sizes. Inside a 120 x 80 picture, the largest
        // 2:1 crop is 120 x 60.
        assertEquals(2f, saved.getWidth() / (float) saved.getHeight(), 0.1f);
        assertTrue(saved.getWidth() <= 120 && saved.getHeight() <= 80);

        // No data intent is passed, so the matching width two lines down shows that the editor
        // read the cropped file itself.
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals(2, editor.historyBitmaps.size());
        assertEquals(saved.getWidth(), editor.historyBitmaps.get(1).getWidth());
    }

    /**
     * Allows 0.01 px of float slack at each edge and prints the rectangle when the bounds check
     * fails.
     */
    static void assertInside(android.graphics.RectF rect, View overlay, float ratio) {
        assertTrue(rect.toString(), rect.left >= -0.01f && rect.top >= -0.01f
                && rect.right <= overlay.getWidth() + 0.01f && rect.bottom <= overlay.getHeight() + 0.01f);
        assertEquals(ratio, rect.width() / rect.height(), 0.02f);
    }

    @Test
    public void theCropWindowStaysInsideTheViewAndKeepsItsRatio() throws Exception {
        File temp = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp"), 120, 80);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("path", temp.getPath())).setup().get();
        settle();
        View overlay = crop.overlayView;
        // The rectangle is the overlay's live one, so it follows every later stroke and each
        // stroke starts from the current edge.
        android.graphics.RectF rect = crop.overlayView.getCropViewRect(); // the live window
        // The 1:1 preset, then each handle dragged far outside the view.
        EditorTools.clickItem(crop.getWindow().getDecorView(), R.id.rcyRatio, 7, 0);
        // Pulls the right edge to x = 1000, far past the view. The window must stop at the view's
        // edge and stay square.
        EditorTools.stroke(overlay, rect.right, rect.centerY(), 1000 - rect.right, 0); // right edge
        assertInside(rect, overlay, 1f);
        EditorTools.stroke(overlay, rect.centerX(), rect.top, 0, -500 - rect.top); // top edge
        assertInside(rect, overlay, 1f);
        // The corner is dragged to (−500, −500), past both the left and the top of the view.
        EditorTools.stroke(overlay, rect.left, rect.top, -500 - rect.left, -500 - rect.top); // top-left corner
        assertInside(rect, overlay, 1f);
        EditorTools.stroke(overlay, rect.right, rect.bottom, 1000 - rect.right, 1000 - rect.bottom); // bottom-right corner
        assertInside(rect, overlay, 1f);
        // Dragging the top-left corner inwards shrinks the window, still square.
        android.graphics.RectF now = new android.graphics.RectF(crop.overlayView.getCropViewRect());
        // Moves the corner 20 px right and 20 px down, into the window.
        EditorTools.stroke(overlay, now.left, now.top, 20, 20);
        assertTrue(crop.overlayView.getCropViewRect().width() < now.width());
        assertInside(crop.overlayView.getCropViewRect(), overlay, 1f);
    }

    @Test
    public void aSquareCropOfAPictureDecodedAfterLayoutTakesThePicturesRatio() throws Exception {
        // A portrait picture, 120 wide and 200 tall.
        File temp = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp"), 120, 200);
        // The decoding AsyncTask runs on a paused executor, so the view is laid out before any
        // picture exists.
        PausedExecutorService decoder = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("path", temp.getPath())).setup().get();
        // Layout happens with no bitmap yet.
        ShadowLooper.idleMainLooper(); // laid out first
        // Only now does the decode run and post its result.
        decoder.runAll();
        // Restores the normal AsyncTask executor so later tests decode as usual.
        ShadowPausedAsyncTask.reset();
        settle();
        View root = crop.getWindow().getDecorView();
        EditorTools.clickItem(root, R.id.rcyRatio, 7, 0); // 1:1
        EditorTools.click(root, R.id.btnDone);
        settle();
        Bitmap saved = BitmapFactory.decodeFile(temp.getPath());
        // A 1:1 crop of a 120 x 200 picture is at most 120 x 120. The window must use the
        // picture's full width even though the picture arrived after layout.
        assertEquals(120, saved.getWidth());
        assertEquals(120, saved.getHeight());
    }

    @Test
    public void cancelAndAFailedCropLeaveTheHistory() throws Exception {
        // Done with no picture loaded: the crop fails, the screen stays and Done comes back.
        CropActivity empty = Robolectric.buildActivity(CropActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("path", new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing").getPath())).setup().get();
        settle();
        // The path names a file that was never written, so there is no picture to crop.
        EditorTools.click(empty.getWindow().getDecorView(), R.id.btnDone);
        settle();
        // After the failed crop, Done is shown again and the save progress is hidden, ready for
        // another try.
        assertEquals(View.VISIBLE, empty.doneButton.getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.progressSave).getVisibility());
        assertTrue(!empty.isFinishing());

        // The second half checks Cancel: the editor's history must not grow.
        EditActivity editor = openEditor(201);
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        File temp = TestImages.writePng(new File(editor.getFilesDir(), "temp"), 120, 80);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(editor, CropActivity.class).putExtra("path", temp.getPath())).setup().get();
        settle();
        EditorTools.click(crop.getWindow().getDecorView(), R.id.btnCancel_crop);
        settle();
        assertTrue(crop.isFinishing());
        // Whatever result code Cancel set is handed back to the editor.
        shadowOf(editor).receiveResult(sent, shadowOf(crop).getResultCode(), null);
        // Still only the opening picture.
        assertEquals(1, editor.historyBitmaps.size());
    }
}
