/*
 * Drives VelneViaActivity under Robolectric, both when EditActivity launches it for requests 217
 * and 232 and when it is built directly on a generated 120x80 PNG. Tools are opened from the
 * rcvMenu list through tool(), then applied or cancelled. The tests check the activity's history
 * list, historyIndex and resultBitmap, and Save's result intent is fed back to the editor to check
 * its historyBitmaps. The Refine tests reach the VelneViaController through openRefine() and check
 * its brushEngine mesh vertices and its own history against undo and redo.
 * CropActivityTest.settle() follows each step whose result the next assertion reads.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import java.io.File;

import app.editor.VelneViaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;
import sweet.snap.face.camera.art.TestImages;

/** Beauty, slim and hair: request 217 opens VelneViaActivity; Save hands the picture back (case 88). */
@RunWith(RobolectricTestRunner.class)
public class VelneViaActivityTest {

    @Test
    public void beautyEndsWithThePictureInTheEditorHistory() throws Exception {
        // Request 217 makes the editor start VelneViaActivity for a result; the started intent is
        // kept so the result can be routed back to it later.
        EditActivity editor = CropActivityTest.openEditor(217);
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VelneViaActivity.class.getName(), sent.getComponent().getClassName());
        // A 120x80 PNG in the editor's files dir is passed as the "path" extra, with HairColor set
        // to false.
        File temp = TestImages.writePng(new File(editor.getFilesDir(), "temp"), 120, 80);
        VelneViaActivity beauty = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(sent).putExtra("path", temp.getPath()).putExtra("HairColor", false)).setup().get();
        CropActivityTest.settle();

        View root = beauty.getWindow().getDecorView();
        // Refine, then a cancelled refine: only the first is kept.
        tool(beauty, 0);
        EditorTools.click(root, R.id.mDoneButton);
        tool(beauty, 0);
        EditorTools.click(root, R.id.mCancelButton);
        CropActivityTest.settle();
        // History holds the start picture plus the one kept Refine, so 2; the cancelled Refine
        // adds nothing and closes the tool.
        assertEquals(2, beauty.history.size());
        assertFalse(beauty.toolOpened);

        // Height: the slider stretches the marked band, so the picture grows taller.
        tool(beauty, 1);
        View slider = beauty.findViewById(R.id.SWTI_seekbar);
        // Starts at the slider's midpoint, 5 px down, and moves right by half the width less one
        // pixel, so it ends just inside the right edge.
        EditorTools.stroke(slider, slider.getWidth() / 2f, 5, slider.getWidth() / 2f - 1, 0);
        EditorTools.click(root, R.id.mDoneButton);
        CropActivityTest.settle();
        // The picture started 80 px tall, so a stretched band shows as a height above 80.
        int taller = beauty.resultBitmap.getHeight();
        assertTrue("height " + taller, taller > 80);

        // Hips, then skin colour painted with the second swatch.
        tool(beauty, 2);
        EditorTools.click(root, R.id.mDoneButton);
        tool(beauty, 3);
        EditorTools.click(root, R.id.btn_editor_skin_color);
        EditorTools.clickItem(root, R.id.rcl_skin_color, 2, R.id.containerColor);
        EditorTools.stroke(beauty.scaleImage, 40, 40, 20, 10);
        EditorTools.click(root, R.id.mDoneButton);
        CropActivityTest.settle();
        // Start picture, Refine, Height, Hips and skin colour make 5 entries, at indices 0 to 4.
        assertEquals(5, beauty.history.size());

        // Undo back past the height step, and further than the first step; redo to the end and past it.
        for (int i = 0; i < 6; i++) EditorTools.click(root, R.id.mUndoButton);
        assertEquals(0, beauty.historyIndex);
        assertEquals(80, beauty.resultBitmap.getHeight());
        // Likewise, six redos stop at the last index, 4, which brings back the stretched height.
        for (int i = 0; i < 6; i++) EditorTools.click(root, R.id.mRedoButton);
        assertEquals(4, beauty.historyIndex);
        assertEquals(taller, beauty.resultBitmap.getHeight());

        EditorTools.click(root, R.id.btnSave);
        CropActivityTest.settle();
        Intent result = shadowOf(beauty).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(beauty).getResultCode());
        // Delivers Save's result to the editor as the reply to the captured request; the editor
        // then holds its start picture plus the returned one.
        shadowOf(editor).receiveResult(sent, Activity.RESULT_OK, result);
        assertEquals(2, editor.historyBitmaps.size());
        assertEquals(taller, editor.historyBitmaps.get(1).getHeight());
        // Result_Image_URI names a file relative to the editor's files dir, and that file must no
        // longer exist once the editor has taken the result.
        assertFalse(new File(editor.getFilesDir(), result.getStringExtra("Result_Image_URI")).exists());
    }

    @Test
    public void hairOpensOnTheColourToolAndCancelLeavesTheHistory() throws Exception {
        // Request 232 sets HairColor to true on the launch intent, and the screen then starts with
        // a tool already open.
        EditActivity editor = CropActivityTest.openEditor(232);
        Intent sent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(sent.getBooleanExtra("HairColor", false));
        File temp = TestImages.writePng(new File(editor.getFilesDir(), "temp"), 120, 80);
        VelneViaActivity hair = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(sent).putExtra("path", temp.getPath())).setup().get();
        CropActivityTest.settle();
        assertTrue(hair.toolOpened);
        View root = hair.getWindow().getDecorView();
        EditorTools.assertShown(hair.findViewById(R.id.sps_slim_hair_color_transparent));
        EditorTools.click(root, R.id.btn_editor_skin_color);
        // Picks the swatch at position 3 and then cancels, so history keeps only the start
        // picture.
        EditorTools.clickItem(root, R.id.rcl_skin_color, 3, R.id.containerColor);
        EditorTools.click(root, R.id.mCancelButton);
        CropActivityTest.settle();
        assertEquals(1, hair.history.size());
        hair.finish();
        // With a null result intent and the activity's own result code, the editor's history stays
        // at its single start picture.
        shadowOf(editor).receiveResult(sent, shadowOf(hair).getResultCode(), null);
        assertEquals(1, editor.historyBitmaps.size());
    }

    @Test
    public void refineWarpsTheMeshAndUndoRedoStopAtTheEnds() throws Exception {
        VelneViaController refine = openRefine();
        VelneViaActivity beauty = refine.activity;
        // verts is a flat array of x,y vertex pairs; it is cloned so that later changes to the
        // live array leave the snapshot as it was.
        float[] before = refine.brushEngine.verts.clone();

        // A drag of 10 picture pixels to the right from the middle of the picture.
        float[] drag = {60, 40, 70, 40};
        // Maps the drag from picture coordinates (60,40 to 70,40) to view coordinates through the
        // ImageView's matrix, so the touch lands on those picture pixels at any scale.
        beauty.scaleImage.getImageMatrix().mapPoints(drag);
        EditorTools.stroke(beauty.scaleImage, drag[0], drag[1], drag[2] - drag[0], drag[3] - drag[1]);
        float[] warped = refine.brushEngine.verts.clone();
        int moved = 0;
        // Steps over x,y pairs two at a time; each vertex that moved must lie within the brush
        // radius of the press point (60,40) and must have moved right.
        for (int i = 0; i < before.length; i += 2) {
            float distance = (float) Math.hypot(before[i] - 60, before[i + 1] - 40);
            if (warped[i] != before[i] || warped[i + 1] != before[i + 1]) {
                moved++;
                assertTrue("only vertices inside the brush move", distance < refine.brushEngine.radius);
                assertTrue("they move along the drag", warped[i] > before[i]);
            }
        }
        assertTrue(moved > 0);

        View undo = beauty.findViewById(R.id.mUndoButton), redo = beauty.findViewById(R.id.mRedoButton);
        EditorTools.tap(undo);
        // One undo puts the mesh back to its vertices from before the drag.
        assertArrayEquals(before, refine.brushEngine.verts, 0.001f);
        EditorTools.tap(undo);
        // A second undo finds nothing left: historyIndex stops at -1 and the mesh stays unchanged.
        assertEquals(-1, refine.historyIndex);
        assertArrayEquals(before, refine.brushEngine.verts, 0.001f);
        EditorTools.tap(redo);
        EditorTools.tap(redo);
        // Two redos reach only index 0, the single stroke, so the mesh equals the warped snapshot.
        assertEquals(0, refine.historyIndex);
        assertArrayEquals(warped, refine.brushEngine.verts, 0.001f);
    }

    @Test
    public void refineStrokeStartingBelowThePictureBringsBackDoneAndCancel() throws Exception {
        VelneViaController refine = openRefine();
        VelneViaActivity beauty = refine.activity;

        // A drag upwards that starts below the picture, farther than the brush reaches.
        float[] drag = {60, 80 + 2 * refine.brushEngine.radius, 60, 70};
        beauty.scaleImage.getImageMatrix().mapPoints(drag);
        // The mapped start point must still fall on the view, or the touch would not reach it.
        assertTrue("start " + drag[1] + " on the view", drag[1] < beauty.scaleImage.getHeight());
        EditorTools.stroke(beauty.scaleImage, drag[0], drag[1], drag[2] - drag[0], drag[3] - drag[1]);

        assertEquals(View.VISIBLE, beauty.findViewById(R.id.mBottomUtils).getVisibility());
        // No refine step is recorded, yet the bottom bar with Done is visible again.
        assertEquals(0, refine.history.size());
        EditorTools.click(beauty.getWindow().getDecorView(), R.id.mDoneButton);
        CropActivityTest.settle();
        // Done with nothing recorded still closes the tool.
        assertFalse(beauty.toolOpened);
    }

    /** The beauty screen on a 120x80 picture, with Refine open. */
    static VelneViaController openRefine() throws Exception {
        // The activity is built straight from an Intent rather than through the editor, so no
        // result is routed anywhere.
        File temp = TestImages.writePng(new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp"), 120, 80);
        VelneViaActivity beauty = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VelneViaActivity.class).putExtra("path", temp.getPath())).setup().get();
        CropActivityTest.settle();
        tool(beauty, 0);
        // Refine is at menu position 0, and its controller is the activity's currentTool.
        return (VelneViaController) beauty.currentTool;
    }

    static void tool(VelneViaActivity beauty, int position) throws Exception {
        // Clicks the item at the given rcvMenu position and waits; the assertion fails any caller
        // whose position opens no tool.
        EditorTools.clickItem(beauty.getWindow().getDecorView(), R.id.rcvMenu, position, 0);
        CropActivityTest.settle();
        assertTrue(beauty.toolOpened);
    }
}
