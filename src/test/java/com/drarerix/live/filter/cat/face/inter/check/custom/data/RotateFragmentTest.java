/*
 * Drives two editor tools through Robolectric, each opened by CropActivityTest.openEditor with a
 * request code. The rotate test clicks each turn and flip button. After each click it checks the
 * source bitmap's size and where the last step's matrix sends two corners, then checks that Done
 * appends that exact bitmap to the editor's history. The fit test checks that the tool shows the
 * editor's current bitmap and that its buttons leave it open. Back, then the dialog's positive
 * button, removes it and finishes the editor with only the original in history.
 */
package com.drarerix.live.filter.cat.face.inter.check.custom.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;
import com.drarerix.live.filter.cat.face.utils.photo.pesenter.utility.CropActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

/** Rotate (request 214) and Fit (request 221). */
@RunWith(RobolectricTestRunner.class)
public class RotateFragmentTest {

    /** Where the transform of the last step sends the picture's top-left and top-right corners. */
    static float[] corners(RotateFragment rotate, float w) {
        // Two points packed as x, y pairs, (0,0) and (w,0); mapPoints overwrites them in place, so
        // the returned array holds the mapped corners.
        float[] p = {0, 0, w, 0};
        rotate.transform.mapPoints(p);
        return p;
    }

    @Test
    public void rotateAndFlipEndWithTheTurnedPictureInTheHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(214);
        RotateFragment rotate = (RotateFragment) editor.getSupportFragmentManager().findFragmentByTag("rotateFragment");
        View root = rotate.getView();

        EditorTools.click(root, R.id.btnRight);
        // The picture starts 120 wide and 80 high, so a quarter turn swaps it to 80 by 120.
        assertEquals(80, rotate.sourceBitmap.getWidth());
        assertEquals(120, rotate.sourceBitmap.getHeight());
        // +90 about the centre of 120 x 80: top-left (0,0) goes to (100,-20), which createBitmap moves to the top-right.
        assertArrayEquals(new float[]{100, -20, 100, 100}, corners(rotate, 120), 0.01f);
        // The corners are taken with w = 80, the width of the picture this step turned. -90 about
        // its centre (40,60) sends (0,0) to (-20,100) and (80,0) to (-20,20).
        EditorTools.click(root, R.id.btnLeft);
        assertEquals(120, rotate.sourceBitmap.getWidth());
        assertArrayEquals(new float[]{-20, 100, -20, 20}, corners(rotate, 80), 0.01f);
        // A horizontal flip of the 120-wide picture swaps the two top corners: (0,0) goes to
        // (120,0) and (120,0) goes to (0,0).
        EditorTools.click(root, R.id.btnHorizontal);
        assertArrayEquals(new float[]{120, 0, 0, 0}, corners(rotate, 120), 0.01f);
        // A vertical flip of the 80-high picture moves the top edge to y = 80 and keeps x.
        EditorTools.click(root, R.id.btnVertical);
        assertArrayEquals(new float[]{0, 80, 120, 80}, corners(rotate, 120), 0.01f);
        // Flips leave the size as it was after the left turn restored 120 by 80.
        assertEquals(120, rotate.sourceBitmap.getWidth());
        assertEquals(80, rotate.sourceBitmap.getHeight());

        EditorTools.click(root, R.id.buttonDone);
        // Index 0 is the original picture; Done adds exactly one entry.
        assertEquals(2, editor.historyBitmaps.size());
        // assertSame, not equality: the history holds the fragment's own bitmap object.
        assertSame(rotate.sourceBitmap, editor.historyBitmaps.get(1));
    }

    @Test
    public void fitOpensAndClosesLeavingTheHistory() throws Exception {
        EditActivity editor = CropActivityTest.openEditor(221);
        FitFragment fit = (FitFragment) editor.getSupportFragmentManager().findFragmentByTag("fitFragment");
        View root = fit.getView();
        ImageView picture = root.findViewById(R.id.imageRoot);
        EditorTools.assertShown(picture);
        // The fit tool shows the editor's current bitmap object itself.
        assertSame(editor.bitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        for (int id : new int[]{R.id.btnEraser, R.id.buttonDone, R.id.buttonCancel}) {
            EditorTools.click(root, id);
        }
        // None of the three buttons removed or replaced the fragment under its tag.
        assertSame(fit, editor.getSupportFragmentManager().findFragmentByTag("fitFragment"));
        editor.onBackPressed();
        // Back shows a discard dialog; its positive button confirms.
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm before the checks read the fragment and activity
        // state.
        ShadowLooper.idleMainLooper();
        assertFalse(fit.isAdded());
        assertTrue(editor.isFinishing());
        assertEquals(1, editor.historyBitmaps.size());
    }
}
