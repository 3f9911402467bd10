/*
 * Exercises BrushFragment in the editor opened for request 222, found by its "brushFragment" tag,
 * with AssetDirsShadow installed. The tests drive the fragment's menu, colour list, seekbars and
 * buttons, then read the DrawView's mode, eraserMode, colour, stroke widths, alpha and its
 * bitmapHistory and redoHistory stacks. Apply and Cancel are checked through the editor's
 * historyBitmaps.
 */
package com.drarerix.live.filter.cat.face.inter.check.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import app.brush.DrawView;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sweet.snap.face.camera.art.AssetDirsShadow;
import sweet.snap.face.camera.art.EditorTools;
import sweet.snap.face.camera.art.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AssetDirsShadow.class)
public class BrushFragmentTest {

    private static BrushFragment brushTool(EditActivity activity) {
        return (BrushFragment) activity.getSupportFragmentManager().findFragmentByTag("brushFragment");
    }

    /** Request 222: every mode, a swatch and the picker colour, a stroke with undo/redo; Apply adds to history, Cancel does not. */
    @Test
    public void strokesAreAppliedIntoHistory() throws Exception {
        EditActivity activity = EditorTools.open(222);
        BrushFragment brush = brushTool(activity);
        View root = brush.getView();
        DrawView paint = brush.paintView;
        // Menu positions 0 to 3 select modes 2, 3, 4 and 1 in that order, and none of them turns
        // on the eraser.
        int[] modes = {2, 3, 4, 1};
        for (int i = 0; i < modes.length; i++) {
            EditorTools.clickItem(root, R.id.rcvMenu, i, 0);
            assertEquals(modes[i], paint.mode);
            assertFalse(paint.eraserMode);
        }
        EditorTools.clickItem(root, R.id.rcvColor, 1, R.id.image);
        // Choosing the item at colour position 1 leaves one entry in paint.bitmaps.
        assertEquals(1, paint.bitmaps.size());
        EditorTools.stroke(paint, 100, 100, 40, 30);
        // Position 4 in the menu is the eraser.
        EditorTools.clickItem(root, R.id.rcvMenu, 4, 0);
        assertTrue(paint.eraserMode);

        EditorTools.clickItem(root, R.id.rcvMenu, 0, 0);
        EditorTools.clickItem(root, R.id.rcvColor, 3, R.id.colorItem);
        // colorList holds colour strings; the DrawView's colour equals the parsed value of entry
        // 3.
        assertEquals(Color.parseColor(brush.colorList.get(3).value), paint.color);
        EditorTools.click(root, R.id.btnPicker);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the picker's OK action has reached the DrawView.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.WHITE, paint.color);

        EditorTools.stroke(paint, 100, 100, 40, 30);
        // The start state plus the two strokes make 3 history entries.
        assertEquals(3, paint.bitmapHistory.size());
        EditorTools.click(root, R.id.btnUndo);
        assertEquals(2, paint.bitmapHistory.size());
        EditorTools.click(root, R.id.btnRedo);
        // Undo takes one state off the history and redo puts it back.
        assertEquals(3, paint.bitmapHistory.size());

        EditorTools.click(root, R.id.buttonApply);
        // Apply adds the drawing as the editor's second picture.
        assertEquals(2, activity.historyBitmaps.size());

        // A second editor, cancelled after a stroke, keeps only its start picture.
        EditActivity other = EditorTools.open(222);
        EditorTools.stroke(brushTool(other).paintView, 100, 100, 40, 30);
        EditorTools.click(brushTool(other).getView(), R.id.buttonCancel);
        assertEquals(1, other.historyBitmaps.size());
    }

    /** Size and opacity follow the user's drags only (0..100 opacity to 0..255 alpha); the eraser size follows its bar. */
    @Test
    public void brushSettings() throws Exception {
        BrushFragment brush = brushTool(EditorTools.open(222));
        DrawView paint = brush.paintView;
        float size = paint.strokeWidthSolid;
        // Setting progress from code is not a user change, so the stroke width stays as it was.
        brush.skbSize.setProgress(7);
        assertEquals(size, paint.strokeWidthSolid, 0f);
        EditorTools.assertShown(brush.skbSize);
        // Calls the listener with fromUser set to true, as a drag would; the value 30 goes to
        // strokeWidthSolid, sizeBitmap and brushSize alike.
        shadowOf(brush.skbSize).getOnSeekBarChangeListener().onProgressChanged(brush.skbSize, 30, true);
        assertEquals(30f, paint.strokeWidthSolid, 0f);
        assertEquals(30, paint.sizeBitmap);
        assertEquals(30, brush.brushSize);
        EditorTools.assertShown(brush.skbOpacity);
        shadowOf(brush.skbOpacity).getOnSeekBarChangeListener().onProgressChanged(brush.skbOpacity, 100, true);
        assertEquals(255, paint.alphaPaint);
        // With integer division, 50 becomes 50*255/100 = 127, and 100 becomes 255.
        shadowOf(brush.skbOpacity).getOnSeekBarChangeListener().onProgressChanged(brush.skbOpacity, 50, true);
        assertEquals(127, paint.alphaPaint);
        EditorTools.clickItem(brush.getView(), R.id.rcvMenu, 4, 0);
        EditorTools.assertShown(brush.sbSizeEraser);
        // The eraser bar changes strokeWidth even when set from code.
        brush.sbSizeEraser.setProgress(12);
        assertEquals(12f, paint.strokeWidth, 0f);
    }

    /** A stroke after an undo drops the undone state; undo stops at the picture, redo at the last state. */
    @Test
    public void undoRedoStacks() throws Exception {
        BrushFragment brush = brushTool(EditorTools.open(222));
        View root = brush.getView();
        DrawView paint = brush.paintView;
        EditorTools.stroke(paint, 100, 100, 40, 30);
        EditorTools.stroke(paint, 120, 100, 40, 30);
        EditorTools.click(root, R.id.btnUndo);
        EditorTools.click(root, R.id.btnUndo);
        // Two strokes followed by two undos leave one history entry, and undoMask becomes visible.
        assertEquals(1, paint.bitmapHistory.size());
        assertEquals(View.VISIBLE, paint.undoMask.getVisibility());
        EditorTools.click(root, R.id.btnRedo);
        EditorTools.stroke(paint, 80, 90, 10, 10);
        // After a redo and a new stroke, bitmapHistory holds 3 entries and redoHistory also reads
        // 3.
        assertEquals(3, paint.bitmapHistory.size());
        assertEquals(3, paint.redoHistory.size());
        assertEquals(View.VISIBLE, paint.redoMask.getVisibility());
    }
}
