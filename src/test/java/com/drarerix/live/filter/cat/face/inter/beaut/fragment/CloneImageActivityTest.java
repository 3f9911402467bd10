/*
 * Checks that the editor launches CloneImageActivity, then opens it on a 120 x 80 temp file. It
 * switches tools through the rcvMenu list and strokes the paint view, counting
 * paintView.bitmapHistory after each step. Apply then writes the picture back to temp, and the
 * editor receives the result as a second history entry.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** Clone: request 206 opens CloneImageActivity; Apply hands the cloned picture back. */
@RunWith(RobolectricTestRunner.class)
public class CloneImageActivityTest {

    /**
     * Sends a down event, one move at the midpoint and an up event, 10 ms apart. x1 and y1 are the
     * end point, not an offset: a stroke from (0, 0) to (10, 20) passes through (5, 10).
     */
    public static void stroke(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Taps the given row of rcvMenu and settles, so the chosen tool is active before the next
     * stroke.
     */
    static void tool(CloneImageActivity clone, int position) throws Exception {
        EditorTools.clickItem(clone.getWindow().getDecorView(), R.id.rcvMenu, position, 0);
        CropActivityTest.settle();
    }

    @Test
    public void cloneEndsWithThePictureInTheEditorHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(206);
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(CloneImageActivity.class.getName(), sent.getComponent().getClassName());
        File temp = TestImages.writePng(new File(editor.getFilesDir(), "temp"), 120, 80);
        CloneImageActivity clone = Robolectric.buildActivity(CloneImageActivity.class,
                new Intent(editor, CloneImageActivity.class).putExtra("path", temp.getPath())).setup().get();
        CropActivityTest.settle();
        View canvas = clone.paintView;
        View root = clone.getWindow().getDecorView();

        tool(clone, 1);
        EditorTools.stroke(canvas, 100, 140, 20, 0); // brush before a source is chosen: nothing kept
        // The single entry is the starting state; the brush stroke before a source is set adds
        // nothing.
        assertEquals(1, clone.paintView.bitmapHistory.size());
        tool(clone, 0);
        EditorTools.stroke(canvas, 40, 100, 0, 0); // the source point
        tool(clone, 1);
        // Once a source is set, the brush stroke and the stroke with tool 2 each add one entry: 1
        // + 2 = 3.
        EditorTools.stroke(canvas, 160, 140, 20, 0);
        tool(clone, 2);
        EditorTools.stroke(canvas, 160, 140, 10, 0);
        assertEquals(3, clone.paintView.bitmapHistory.size());
        // Undo removes the latest entry, bringing the count from 3 to 2.
        EditorTools.click(root, R.id.btnUndo);
        assertEquals(2, clone.paintView.bitmapHistory.size());
        // Selecting tool 3 takes the history back to the single starting entry, from 2 to 1.
        tool(clone, 3);
        assertEquals(1, clone.paintView.bitmapHistory.size());
        tool(clone, 1);
        EditorTools.stroke(canvas, 160, 140, 20, 0);

        // A final brush stroke is made before apply, so the picture written back differs from the
        // untouched start.
        EditorTools.click(root, R.id.button_apply_action);
        CropActivityTest.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(clone).getResultCode());
        assertTrue(clone.isFinishing());
        // Apply overwrites the same temp file, and it still decodes at the source width of 120.
        assertEquals(120, BitmapFactory.decodeFile(temp.getPath()).getWidth());
        // RESULT_OK is delivered to the editor by hand with no data, and the editor takes the
        // picture as its second history entry.
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, null);
        assertEquals(2, editor.historyBitmaps.size());
    }
}
