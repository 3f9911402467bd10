/*
 * Runs the motion editor screen from end to end. The test outlines a subject, sets the number of
 * copies, hands the cut-out to CutActivity, and feeds its file result back. It then drags a trail,
 * checks the drawn output on a shadow canvas, and confirms the result into the editor's history. A
 * second test checks reset and close. Fragment views and draw-view fields are read directly after
 * each click.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.gallery.FreeCropFragmentTest;
import com.drarerix.live.filter.cat.face.inter.check.ads.CutActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** Motion (request 208): outline the subject, drag its trail of copies, refine it in CutActivity, check. */
@RunWith(RobolectricTestRunner.class)
public class MotionFragmentTest {

    /**
     * Sends a single touch at (5, 5) with the same down and event time, enough for press and
     * release handlers.
     */
    static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    @Test
    public void motionEndsWithTheTrailPictureInTheHistory() throws Exception {
        // Opens the editor for request 208, which shows the fragment tagged "motionFragment".
        EditActivity editor = CropActivityTest.openEditor(208);
        MotionFragment motion = (MotionFragment) editor.getSupportFragmentManager().findFragmentByTag("motionFragment");
        View root = motion.getView();
        EditorTools.click(root, R.id.btnEraser); // no outline yet: nothing starts
        assertEquals(null, shadowOf(editor).getNextStartedActivityForResult());

        // Closing the lasso marks the path done and shows the footer with the copy-count bar.
        FreeCropFragmentTest.lasso(motion.drawView);
        assertTrue(motion.drawView.doneDrawingPath);
        assertEquals(View.VISIBLE, root.findViewById(R.id.footer).getVisibility());
        SeekBar copies = root.findViewById(R.id.seekBar);
        EditorTools.assertShown(copies);
        copies.setProgress(3);
        assertEquals("3", ((TextView) root.findViewById(R.id.tvCount)).getText().toString());
        // Progress 0 still gives one copy, so the count never drops below 1.
        copies.setProgress(0);
        assertEquals(1, motion.drawView.imageCount);
        // Four copies are used by the drag check further down.
        copies.setProgress(4);

        // The eraser hands the cut-out to CutActivity (request 2312) and takes back the private file temp.
        EditorTools.click(root, R.id.btnEraser);
        Intent cut = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        // The cut screen gets one crop_path entry per outline point.
        assertEquals(motion.drawView.getPointsList().size(), cut.getParcelableArrayListExtra("crop_path").size());
        CutActivity cutScreen = Robolectric.buildActivity(CutActivity.class, cut).setup().get();
        cutScreen.finish();
        // The result is read from the private file temp, so a 30×20 PNG written there becomes the
        // cropped subject once RESULT_OK arrives.
        TestImages.writePng(editor.getFileStreamPath("temp"), 30, 20);
        shadowOf(editor).receiveResult(cut, Activity.RESULT_OK, new Intent());
        assertEquals(30, motion.drawView.croppedBitmap.getWidth());

        // A drag of (40, 20) lays 4 copies along it, the nearest at a quarter of the way.
        View canvas = motion.drawView;
        EditorTools.stroke(canvas, 100, 100, 40, 20);
        assertTrue(motion.drawView.touchPainting);
        EditorTools.assertShown(root.findViewById(R.id.btnDemo));
        // Demo mode lasts only while btnDemo is held: down turns it on, up turns it off.
        touch(root.findViewById(R.id.btnDemo), MotionEvent.ACTION_DOWN);
        assertTrue(motion.drawView.demoMode);
        touch(root.findViewById(R.id.btnDemo), MotionEvent.ACTION_UP);
        assertFalse(motion.drawView.demoMode);
        // The shadow canvas records each draw call as text, which the checks below read.
        Canvas screen = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        motion.drawView.draw(screen);
        String drawn = ((ShadowLegacyCanvas) Shadow.extract(screen)).getDescription();
        // A drag of 40 by 20 gives a dx/dy ratio of 2.
        assertEquals(2f, motion.drawView.dragDx / motion.drawView.dragDy, 0.01f);
        assertEquals(5, drawn.split("Bitmap at").length - 1); // 4 copies, then the subject in its place
        // The subject is drawn last, at the draw view's bound left and top, and is followed
        // directly by a Path; the whole description is the failure message.
        assertTrue(drawn, drawn.contains("Bitmap at (" + motion.drawView.getBoundLeft() + "," + motion.drawView.getBoundTop() + ")\nPath"));

        EditorTools.click(root, R.id.btn_check);
        // Checking adds one picture to the history, which is 120 wide.
        assertEquals(2, editor.historyBitmaps.size());
        assertEquals(120, editor.historyBitmaps.get(1).getWidth());
    }

    @Test
    public void resetClearsTheOutlineAndCloseLeavesTheHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(208);
        MotionFragment motion = (MotionFragment) editor.getSupportFragmentManager().findFragmentByTag("motionFragment");
        View root = motion.getView();
        FreeCropFragmentTest.lasso(motion.drawView);
        // Reset removes the outline points, clears the done flag and hides the footer again.
        EditorTools.click(root, R.id.btnReset);
        assertFalse(motion.drawView.doneDrawingPath);
        assertTrue(motion.drawView.points.isEmpty());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.footer).getVisibility());
        EditorTools.click(root, R.id.btn_close);
        // Close removes the fragment without adding anything, so the history keeps only its first
        // picture.
        assertFalse(motion.isAdded());
        assertEquals(1, editor.historyBitmaps.size());
    }
}
